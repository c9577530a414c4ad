package com.landeza.simpleerp.common;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The app's one shared HTTP client, made on the first call.
 */
public class BaseCommon {

	private static OkHttpClient mOkHttpClient;

	public static synchronized OkHttpClient getOKHttp(Context context) {
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient();
		}
		return mOkHttpClient;
	}
}
