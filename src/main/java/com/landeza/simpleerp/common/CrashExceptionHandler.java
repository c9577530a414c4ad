package com.landeza.simpleerp.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import io.dcloud.common.util.ReflectUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

//实现uncaughtException 接口
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler{

    public String versionName = "";//版本号

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Reads the version once here, so the application context must already be available when this
     * is constructed. The default handler of this moment is kept to hand each exception on to.
     */
    public CrashExceptionHandler(){
        this.versionName = getVersionName();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    /**
     * Builds and uploads the report, then hands the exception on to the previous default handler,
     * which on Android ends the process.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex){
        //获取崩溃的信息
        String stacks = getStackTraceInfo(ex);
        
        uploadException(stacks);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
    
    private void uploadException(String stackTraceInfo)
    {
    	UploadContent upContent = new UploadContent();
    	//设置数据
    	upContent.AddParams("type", "Crash");
    	upContent.AddParams("version", versionName);
    	// Device fields come first, then the stack trace, all in one content value.
    	upContent.AddParams("content", getSystemInfo() + "\n" + stackTraceInfo);
    	//提交数据
    	upContent.Upload();
    }
    
    private String getSystemInfo()
    {
        // Every field starts with a newline, so content begins with a line break.
        String info = "";
        info += "\nBOARD:" + Build.BOARD;
        info += "\nBRAND:" + Build.BRAND;
        info += "\nDEVICE:" + Build.DEVICE;
        info += "\nDISPLAY:" + Build.DISPLAY;
        info += "\nHARDWARE:" + Build.HARDWARE;
        info += "\nMANUFACTURER:" + Build.MANUFACTURER;
        info += "\nMODEL:" + Build.MODEL;
        info += "\nPRODUCT:" + Build.PRODUCT;
        info += "\nSDK_INT:" + Build.VERSION.SDK_INT;
        return info;
    }
    /**
     * Returns an empty string if printing the trace fails.
     */
    public String getStackTraceInfo(Throwable throwable) {  
        try {
        	Writer writer = new StringWriter();  
            PrintWriter printWriter = new PrintWriter(writer);  
            throwable.printStackTrace(printWriter);
            String toString = writer.toString();
            printWriter.close();

            return toString;
        } catch (Exception e) {
            return "";
        }  
    } 
    
    /**
     * 得到当前应用的版本号
     */
    public String getVersionName()
    {
        String packageName = ReflectUtils.getApplicationContext().getPackageName(); 
        // Returned when the package lookup throws NameNotFoundException.
        String versionName = "4.2.4"; 
        try { 
            PackageInfo packageInfo = ReflectUtils.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0); 
            versionName = packageInfo.versionName; 
        } catch (PackageManager.NameNotFoundException e) { 
            e.printStackTrace(); 
        }
        return versionName;
    }
}
