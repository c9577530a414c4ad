/*
 * Static slots holding the callback ids and webviews for scan and push results, plus a push
 * listener, shared across the app.
 */
package com.landeza.simpleerp.common;

import com.landeza.simpleerp.listeners.OnPushMessageListener;

import io.dcloud.common.DHInterface.IWebview;

public class CommonJSCallback {
	//扫描
	public static String scanCall;
	public static IWebview scanJSCallback;
	
	public static String scanCall1;
	public static IWebview scanJSCallback1;
	
	//推送
	public static String pushCall;
	public static IWebview pushJSCallback;
	public static OnPushMessageListener pushMessageListener;
}
