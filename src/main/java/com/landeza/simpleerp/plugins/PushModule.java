/*
 * Lets the page register its push callback: the callback id from the first array item and the
 * calling webview go into shared static fields, which PushIntentService reads when push data
 * arrives.
 */
package com.landeza.simpleerp.plugins;

import com.landeza.simpleerp.common.CommonJSCallback;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class PushModule extends StandardFeature {

    /**
     * 注册推送回调.
     * @param pWebview 父view
     * @param array 数据
     */
    public void push(IWebview pWebview, JSONArray array) {
        try {
            CommonJSCallback.pushCall = array.getString(0);
            CommonJSCallback.pushJSCallback = pWebview;
        } catch (Exception e) {

        }
    }
}
