/*
 * Static helpers that read and write org.json objects and swallow JSONException by printing its
 * stack trace. Each getter checks has(name) first and returns a fixed fallback when the key is
 * absent or the value cannot be converted: an empty string, "0", 0, false or null. Getters that
 * test for a null object return the same fallback for it. putItem stores values, and clone copies
 * an object's top-level entries into a new one through putItem. getZeroNoKeepFloat formats through
 * NumberUtils.formatDouble, and getStringItemString skips blank values with TextUtils.isEmpty.
 */
package com.landeza.sdk.utils;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Rebuilds String, Boolean, Integer, Long and Double values from their string form, so the
     * stored value keeps its boxed type, and puts any other type as given. It returns true once
     * the put succeeds and false when put throws JSONException, for example for a NaN or infinite
     * Double.
     */
    public static boolean putItem(JSONObject data, String name, Object value) {
        try {
            if (value instanceof String) {
                data.put(name, String.valueOf(value));
            } else if (value instanceof Boolean) {
                data.put(name, Boolean.valueOf(String.valueOf(value)));
            } else if (value instanceof Integer) {
                data.put(name, Integer.valueOf(String.valueOf(value)));
            } else if (value instanceof Long) {
                data.put(name, Long.valueOf(String.valueOf(value)));
            } else if (value instanceof Double) {
                data.put(name, Double.valueOf(String.valueOf(value)));
            } else {
                data.put(name, value);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "" when data is null, the key is absent, or getString throws.
     */
    public static String getStringItem(JSONObject data, String name) {
        if (data == null) return "";
        String result = "";
        try {
            if (data.has(name)) {
                result = data.getString(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as getStringItem, but the fallback is "0", so callers that parse the result as a
     * number get zero instead of an empty string.
     */
    public static String getStringItemInt(JSONObject data, String name) {
        if (data == null) return "0";
        String result = "0";
        try {
            if (data.has(name)) {
                result = data.getString(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Picks between two keys and prefers name2. The result starts as "0" and takes name1's value
     * if that value is present, non-empty and not "0", then name2's value under the same test. For
     * example, {a:"5", b:"0"} read with (a, b) gives "5", while {a:"5", b:"7"} gives "7".
     */
    public static String getStringItemString(JSONObject data, String name1, String name2) {
        if (data == null) return "0";
        String result = "0";

        try {

            if (data.has(name1) && !TextUtils.isEmpty(data.getString(name1)) && !data.getString(name1).equals("0")) {
                result = data.getString(name1);
            }
            if (data.has(name2) && !TextUtils.isEmpty(data.getString(name2)) && !data.getString(name2).equals("0")) {
                result = data.getString(name2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any exception discards a value already taken from name1 and falls back to "0".
            result = "0";
        }
        return result;
    }


    /**
     * Returns 0 for a null object, a missing key, or a value getInt cannot convert.
     */
    public static int getIntItem(JSONObject data, String name) {
        if (data == null) return 0;
        int result = 0;
        try {
            if (data.has(name)) {
                result = data.getInt(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Goes through getIntItem, so every failure case becomes the string "0".
     */
    public static String getIntItemString(JSONObject data, String name) {

        int value = getIntItem(data, name);
        return String.valueOf(value);
    }

    
    /**
     * The double, 0 when missing, is boxed and passed to formatDouble, so whole values drop their
     * decimal part: 3.0 gives "3" and 2.5 gives "2.5".
     */
    public static String getZeroNoKeepFloat(JSONObject data, String name) {
        Double value = getDoubleItem(data, name);
        return NumberUtils.formatDouble(value);
    }

    /**
     * Returns 0 for a null object, a missing key, or an unconvertible value.
     */
    public static long getLongItem(JSONObject data, String name) {
        if (data == null) return 0;
        long result = 0;
        try {
            if (data.has(name)) {
                result = data.getLong(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 for a null object, a missing key, or an unconvertible value.
     */
    public static double getDoubleItem(JSONObject data, String name) {
        if (data == null) return 0;
        double result = 0;
        try {
            if (data.has(name)) {
                result = data.getDouble(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the default locale's number format, so grouping and decimal separators follow the
     * locale. With shu = 2, 1234.5678 gives "1,234.57" in an English locale. shu is narrowed to
     * int before use. It returns "0" for a null object, a missing key, or a failed getDouble.
     */
    public static String getDoubleItemString(JSONObject data, String name, long shu) {
        if (data == null) return "0";
        try {
            if (data.has(name)) {
                NumberFormat nf = NumberFormat.getNumberInstance();
                // 最多保留shu位小数，且不用科学计数法
                nf.setMaximumFractionDigits((int) shu);
                return nf.format(data.getDouble(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Returns false when the key is absent or the value is not a boolean.
     */
    public static Boolean getBooleanItem(JSONObject data, String name) {
        Boolean result = false;
        try {
            if (data.has(name)) {
                result = data.getBoolean(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns null when the key is absent or its value is not an object, so callers must check for
     * null.
     */
    public static JSONObject getJsonItem(JSONObject data, String name) {
        JSONObject result = null;
        try {
            if (data.has(name)) {
                result = data.getJSONObject(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns false for a null object as well as for a missing key.
     */
    public static boolean hasKey(JSONObject data, String name) {
        boolean result = false;
        if (data == null) return false;
        if (data.has(name)) {
            result = true;
        }
        return result;
    }

    /**
     * An index at or past the end yields null instead of an exception.
     */
    public static JSONObject getJsonArrayItem(List<JSONObject> array, int index) {
        JSONObject result = null;
        if (array.size() > index) {
            result = array.get(index);
        }
        return result;
    }

    /**
     * Returns null when the index is at or past the end, or when the element there is not a JSON
     * object.
     */
    public static JSONObject getJsonArrayItem(JSONArray array, int index) {
        JSONObject result = null;
        if (array.length() > index) {
            try {
                result = array.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null when the key is absent or its value is not an array.
     */
    public static JSONArray getJsonArray(JSONObject data, String name) {
        JSONArray result = null;
        try {
            if (data.has(name)) {
                result = data.getJSONArray(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null after printing the stack trace when the text does not parse as a JSON object.
     */
    public static JSONObject convertToJSONObject(String content) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns "" for a null object.
     */
    public static String convertToString(JSONObject jsonObject) {
        if (jsonObject == null) return "";
        return jsonObject.toString();
    }

    /**
     * Shallow copy. Nested JSONObject and JSONArray values fall through to putItem's final branch,
     * so the copy shares them with the source. get declares JSONException, which is why the loop
     * catches it for each key.
     */
    @SuppressWarnings("unchecked")
    public static JSONObject clone(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        JSONObject cloneData = new JSONObject();
        while (keys.hasNext()) {
            String k = keys.next();
            try {
                putItem(cloneData, k, jsonObject.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cloneData;
    }

}
