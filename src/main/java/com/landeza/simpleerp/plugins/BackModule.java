/*
 * Handles the back key for the web layer. A press that comes within two seconds of the last
 * recorded press sends the main activity's task to the background. Any other press only records
 * its time.
 */
package com.landeza.simpleerp.plugins;

import com.landeza.simpleerp.SunpleerpPandoraEntry;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class BackModule extends StandardFeature {

    long waitTime = 2000;
    long touchTime = 0;


    /**
     * 监听返回键.
     * @param pWebview 父view
     * @param array 数据
     */
    public void back(IWebview pWebview, JSONArray array) {
        appExit();
    }

    private void appExit() {
        long currentTime = System.currentTimeMillis();
        // Example: the first press at 5000 ms is 5000 ms after 0, so it is recorded. A press at
        // 6000 ms is 1000 ms later, so the task moves back.
        if ((currentTime - touchTime) >= waitTime) {
            touchTime = currentTime;
        } else {
            SunpleerpPandoraEntry.main.moveTaskToBack(false);
        }


    }

}
