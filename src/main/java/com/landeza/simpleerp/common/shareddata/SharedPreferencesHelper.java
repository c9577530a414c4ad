/*
 * Wraps the default SharedPreferences of the given context. The typed getters fall back to fixed
 * defaults when a key is missing: "", false, 0, 0L and 0f. setEditorString picks the put method
 * from the value's runtime type, and a JSONObject makes a round trip as a string through
 * JsonUtils. A static slot, separate from storage, hands one JSONObject between callers. Every
 * write opens a fresh editor and applies it, and any exception is swallowed.
 */
package com.landeza.simpleerp.common.shareddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.landeza.simpleerp.utils.JsonUtils;

public class SharedPreferencesHelper {

	private Context mContext;

	private SharedPreferences mSharedPreferences;
	/**
	 * Static, so one value is shared by every instance. It stays null until set and keeps the last
	 * value until replaced.
	 */
	private static JSONObject mIntentParam = null;

	private SharedPreferences.Editor mSharedPreferencesEditor;

	public static void setIntentParam(JSONObject data) {
		SharedPreferencesHelper.mIntentParam = data;
	}

	public static JSONObject getIntentParam() {
		return mIntentParam;
	}

	public SharedPreferencesHelper(Context context) {

		mContext = context;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

	}

	public String getString(String name) {

		// A missing key yields "" rather than null, so an absent entry and an empty string look
		// the same.
		return mSharedPreferences.getString(name, "");
	}

	public Boolean getBoolean(String name) {
		return mSharedPreferences.getBoolean(name, false);
	}

	/**
	 * SharedPreferences throws ClassCastException when a key was stored with a different type.
	 * Each key must always be read with the same type it was written with.
	 */
	public int getInt(String name) {
		return getInt(name, 0);
	}

	public int getInt(String name, int defValue) {
		return mSharedPreferences.getInt(name, defValue);
	}

	public long getLong(String name) {
		return mSharedPreferences.getLong(name, 0);
	}

	public float getFloat(String name) {
		return mSharedPreferences.getFloat(name, 0);
	}

	/**
	 * Expects the string form written by setEditorString for a JSONObject. A missing key passes ""
	 * to the converter.
	 */
	public JSONObject getJSONObject(String name) {
		return JsonUtils.convertToJSONObject(mSharedPreferences.getString(name, ""));
	}

	public void remove(String key) {
		try {
			mSharedPreferencesEditor = mSharedPreferences.edit();
			mSharedPreferencesEditor.remove(key);
			mSharedPreferencesEditor.apply();
		} catch (Exception e) {

		}
	}

	/**
	 * A value of any other type, such as Double or null, matches no branch. The empty edit is
	 * still applied, so nothing is stored.
	 */
	public void setEditorString(String name, Object value) {
		try {
			mSharedPreferencesEditor = mSharedPreferences.edit();
			if (value instanceof String) {
				mSharedPreferencesEditor.putString(name, (String) value);
			} else if (value instanceof Boolean) {
				mSharedPreferencesEditor.putBoolean(name, (Boolean) value);
			} else if (value instanceof Integer) {
				mSharedPreferencesEditor.putInt(name, (Integer) value);
			} else if (value instanceof Long) {
				mSharedPreferencesEditor.putLong(name, (Long) value);
			} else if (value instanceof Float) {
				mSharedPreferencesEditor.putFloat(name, (Float) value);
			} else if (value instanceof JSONObject) {
				String jsonData = JsonUtils.convertToString((JSONObject) value);
				mSharedPreferencesEditor.putString(name, jsonData);
			}
			// apply updates memory at once and writes to disk in the background. A getter called
			// right after sees the new value.
			mSharedPreferencesEditor.apply();
		} catch (Exception e) {

		}
	}

	/**
	 * Removes every key in the default preferences file, including any not named in
	 * SharedPreferencesConstData.
	 */
	public void clear() {
		try {
			mSharedPreferencesEditor = mSharedPreferences.edit();
			mSharedPreferencesEditor.clear();
			mSharedPreferencesEditor.apply();
		} catch (Exception e) {

		}
	}
}
