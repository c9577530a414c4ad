package com.landeza.simpleerp.common;

import android.content.Context;

/**
 * Keeps the application context for the app's helpers.
 */
public class XFrame {

	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
