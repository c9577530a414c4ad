/*
 * Opens the scan screen for the page. The callback id from the first array item and the calling
 * webview go into shared static fields, then SimpleCaptureActivity is started from the main
 * screen.
 */
package com.landeza.simpleerp.plugins;

import android.content.Intent;

import com.landeza.simpleerp.SunpleerpPandoraEntry;
import com.landeza.simpleerp.common.CommonJSCallback;
import com.landeza.simpleerp.scan.SimpleCaptureActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class ScanModule extends StandardFeature {

    /**
     * 打开扫描界面.
     * @param pWebview 父view
     * @param array 数据
     */
    public void scan(IWebview pWebview, JSONArray array) {
        try {
            // Both are set before the screen starts, so a code the screen delivers has a page
            // callback to go to.
            CommonJSCallback.scanCall = array.getString(0);
            CommonJSCallback.scanJSCallback = pWebview;
            SunpleerpPandoraEntry.main.startActivity(new Intent(SunpleerpPandoraEntry.main, SimpleCaptureActivity.class));
        } catch (Exception e) {

        }
    }
}
