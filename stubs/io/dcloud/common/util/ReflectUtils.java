package io.dcloud.common.util;

import android.content.Context;

/**
 * Stand-in for the HTML5 runtime's reflection helper: the running Application, found through the
 * platform's hidden ActivityThread.currentApplication().
 */
public class ReflectUtils {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
