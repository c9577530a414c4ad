package io.dcloud.common.DHInterface;

/**
 * Stand-in for the HTML5 runtime's webview, the page that calls the plugins. It gets each callback
 * that JSUtil.execCallback hands to the page.
 */
public interface IWebview {

    void onCallback(String callbackId, String message, int status, boolean keepCallback);
}
