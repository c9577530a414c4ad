/*
 * Wraps the default SharedPreferences of the given Context. Reads return fixed defaults (an empty
 * string, false or 0) for missing keys. Each write creates a fresh editor and commits it with
 * apply, and any exception it throws is ignored. JSONObject values are stored as their text and
 * parsed back through JsonUtils. A static field separately holds a JSONObject set through
 * setIntentParam; all instances share it and it is never written to storage.
 */
package com.landeza.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONObject;

public class SharedPreferencesHelper {
    /**
     * intent发来的参数
     */
    private static JSONObject mIntentParam = null;

    public static void setIntentParam(JSONObject param) {
        mIntentParam = param;
    }

    public static JSONObject getIntentParam() {
        return mIntentParam;
    }

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEditor;
    private Context mContext;

    /**
     * Every instance built from the same application's Context reads and writes the same default
     * preference file.
     */
    public SharedPreferencesHelper(Context context) {
        this.mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public String getString(String k) {
        return mSharedPreferences.getString(k, "");
    }

    public Boolean getBoolean(String k) {
        return mSharedPreferences.getBoolean(k, false);
    }

    public int getInt(String k) {
        return getInt(k, 0);
    }

    public int getInt(String k, int defaultValue) {
        return mSharedPreferences.getInt(k, defaultValue);
    }

    public long getLong(String k) {
        return mSharedPreferences.getLong(k, 0);
    }

    public float getFloat(String k) {
        return mSharedPreferences.getFloat(k, 0);
    }

    /**
     * Returns null when the stored text, or the "" read for a missing key, does not parse as a
     * JSON object.
     */
    public JSONObject getJSONObject(String k) {
        String jsonStr = mSharedPreferences.getString(k, "");
        return JsonUtils.convertToJSONObject(jsonStr);
    }

    /**
     * Failures are silently ignored, and apply commits the change asynchronously.
     */
    public void remove(String key) {
        try {
            mSharedPreferencesEditor = mSharedPreferences.edit();
            mSharedPreferencesEditor.remove(key);
            mSharedPreferencesEditor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Writes String, Boolean, Integer, Long, Float and JSONObject values, the last as its JSON
     * text. A value of any other type, or null, matches no branch, so apply commits an empty edit
     * and nothing changes.
     */
    public void setEditorString(String k, Object val) {
        try {
            mSharedPreferencesEditor = mSharedPreferences.edit();
            if (val instanceof String) {
                mSharedPreferencesEditor.putString(k, (String) val);
            } else if (val instanceof Boolean) {
                mSharedPreferencesEditor.putBoolean(k, (Boolean) val);
            } else if (val instanceof Integer) {
                mSharedPreferencesEditor.putInt(k, (Integer) val);
            } else if (val instanceof Long) {
                mSharedPreferencesEditor.putLong(k, (Long) val);
            } else if (val instanceof Float) {
                mSharedPreferencesEditor.putFloat(k, (Float) val);
            } else if (val instanceof JSONObject) {
                String jsonData = JsonUtils.convertToString((JSONObject) val);
                mSharedPreferencesEditor.putString(k, jsonData);
            }
            mSharedPreferencesEditor.apply();
        } catch (Exception e) {
        }
    }


    /**
     * Removes every key in the default preference file, not only keys written through this class.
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
