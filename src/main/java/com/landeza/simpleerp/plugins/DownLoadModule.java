/*
 * Starts a download from the web layer. downLoadApp reads a URL at index 1 of the argument array
 * and starts DownloadService with it as the "url" extra. A missing index 1 throws inside the try
 * and is swallowed, so no service starts.
 */
package com.landeza.simpleerp.plugins;

import android.content.Intent;

import com.landeza.simpleerp.services.DownloadService;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class DownLoadModule extends StandardFeature {

    static final int BUFFER_SIZE = 500000000;

    public void downLoadApp(IWebview pWebview, JSONArray _array) {

        try {
            // Index 0 is not read here. Only the payload at index 1 is used.
            String url = _array.getString(1);
            openSTORAGE(url);
        } catch (Exception e) {

        }

    }

    public void downLoad(IWebview pWebview, JSONArray _array) {

    }

    /**
     * 开启下载服务.
     * @param url 服务地址
     */
    public void openSTORAGE(String url) {
        Intent it = new Intent(getDPluginContext(), DownloadService.class);
        it.putExtra("url", url);
        // 开启service
        getDPluginContext().startService(it);
    }


}
