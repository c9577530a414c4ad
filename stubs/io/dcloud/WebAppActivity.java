package io.dcloud;

import android.app.Activity;

/**
 * Stand-in for the HTML5 runtime's web app screen (the runtime that hosts the page is not rebuilt):
 * a plain Activity.
 */
public class WebAppActivity extends Activity {

    public boolean isStreamAppMode() {
        return false;
    }
}
