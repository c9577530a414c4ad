/*
 * Collects string fields in a JSON object, then records them as an AppCrash tracking event and
 * writes them as key=value text joined by ampersands, encoded in GBK.
 */
package com.landeza.simpleerp.common;

import com.landeza.sdk.behaviortrack.BehaviorTrack;
import com.landeza.simpleerp.utils.FileUtils;

import io.dcloud.common.util.ReflectUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public class UploadContent {

	JSONObject postMap = new JSONObject();

	public void AddParams(String sName, String sValue)
	{
		try 
		{
			// The first value for a name wins; later adds of the same name are ignored.
			if (postMap.has(sName))
				return ;
			postMap.put(sName, sValue);
		} catch (Exception ex) {  }

	}

	/**
	 * 将数组中的内容转换为URL Post格式的字符串
	 */
	public String GetPostData() 
	{
		try 
		{
			String sData = "";
			//范例：a=1&b=2&c=<xml></xml>
			for (Iterator<String> it = postMap.keys(); it.hasNext();) 
			{
				String sKey = it.next();
				String sValue = postMap.get(sKey).toString();
				// The separator goes in only when another key follows, so type and version give
				// type=Crash&version=x.
				sData += (sKey + "=" + sValue + (it.hasNext() ? "&" : ""));
			}
			return sData;
		} 
		catch (Exception ex) {  }
		// Reached only when reading the map throws.
		return null;
	}
	
	public void Upload()
	{
		try 
		{
            BehaviorTrack.getInstance().track("AppCrash", postMap);
            File file = FileUtils.createCaptureFile(".txt",
                    "云小批" + "错误", ReflectUtils.getApplicationContext());
            // A null result from GetPostData throws here and is swallowed, so no file is written,
            // though the tracking event was already sent.
            byte[] returnText = GetPostData().getBytes("GBK");
            FileUtils.writeData(returnText, file);
		} 
		catch (Exception ex) {  }
	}
}
