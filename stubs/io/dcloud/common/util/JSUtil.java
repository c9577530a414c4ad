package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

/**
 * Stand-in for the HTML5 runtime's callback helper: hands the page's callback id, the status, the
 * message as the page reads it (text, a number or JSON) and the keep flag to the webview.
 */
public class JSUtil {

    public static final int OK = 1;

    public static void execCallback(IWebview webview, String callbackId, Object message, int status,
            boolean keepCallback) {
        if (webview != null) {
            webview.onCallback(callbackId, String.valueOf(message), status, keepCallback);
        }
    }
}
