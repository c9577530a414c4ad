/*
 * Static holders for the current Wi-Fi and Bluetooth printer objects, the webviews and callback
 * ids that connection results go to, and device identifiers.
 */
package com.landeza.simpleerp.common;

import com.landeza.simpleerp.common.print.BluePrint;
import com.landeza.simpleerp.common.print.WifiPrint;

import io.dcloud.common.DHInterface.IWebview;

public class PrintValue {
	//WIFI连接回调
	public static WifiPrint wifiPrint;
	
	public static IWebview wifiCallback;
	
	public static String wifiCall;
	
	public static IWebview connectCallback;
	
	public static String connectCall;
	
	public static BluePrint bluePrint;
	
	public static String mac;
    
    public static String deviceId;
}
