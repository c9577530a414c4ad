/*
 * Forwards push events to the page. The client id and each message body are wrapped as a one-key
 * JSON object and sent to the callback id and webview that PushModule stored.
 */
package com.landeza.simpleerp.services;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.landeza.simpleerp.common.CommonJSCallback;

import io.dcloud.common.util.JSUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推消息: the client id and each message go to the page's push callback, which stays open.
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        sendToPage("clientid", clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, String data) {
        sendToPage("data", data);
    }

    private void sendToPage(String name, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(name, value);
            // The final true keeps the page callback open, so later messages reach the same
            // callback.
            JSUtil.execCallback(CommonJSCallback.pushJSCallback, CommonJSCallback.pushCall, jsonObject, JSUtil.OK, true);
        } catch (JSONException e) {

        }
    }
}
