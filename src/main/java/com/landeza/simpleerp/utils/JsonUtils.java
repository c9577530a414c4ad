/*
 * Null-tolerant helpers for reading and writing fastjson objects. The getters check for the key
 * first and return a fixed default when it is missing: an empty string, "0", 0, false or null,
 * depending on the getter. A JSONException is printed and also mapped to that default, so callers
 * get a value and no exception. Some getters accept a null object and others need a non-null one.
 * clone copies top-level entries through putItem.
 */
package com.landeza.simpleerp.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

/**
 * Json 工具包
 */
public class JsonUtils {

    // 插入数据
    public static boolean putItem(JSONObject data, String title, Object value) {
        try {
            // Boxed String, Boolean, Integer, Long and Double values are turned into text and
            // parsed back, which yields the same type and value. Any other value, nested JSON
            // included, is stored by reference.
            if (value instanceof String) {
                data.put(title, String.valueOf(value));
            } else if (value instanceof Boolean) {
                data.put(title, Boolean.valueOf(String.valueOf(value)));
            } else if (value instanceof Integer) {
                data.put(title, Integer.valueOf(String.valueOf(value)));
            } else if (value instanceof Long) {
                data.put(title, Long.valueOf(String.valueOf(value)));
            } else if (value instanceof Double) {
                data.put(title, Double.valueOf(String.valueOf(value)));
            } else {
                data.put(title, value);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取字符串的值。如果不存在，则返回空字符串。
     */
    public static String getStringItem(JSONObject data, String title) {
        if (data == null) {
            return "";
        }
        try {
            if (data.containsKey(title)) {
                return data.getString(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * 获取字符串的值。如果不存在，则返回0。
     */
    public static String getStringItemInt(JSONObject data, String title) {
        if (data == null) {
            return "0";
        }
        try {
            if (data.containsKey(title)) {
                return data.getString(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
        return "0";
    }


    //合并属性值，采纳一个非零值
    public static String getStringItemString(JSONObject data, String title, String titled) {
        // Reads title and then titled, keeping a value only when it is non-empty and not "0", so
        // titled wins when both qualify. Examples: title "5" and titled "0" gives "5"; title "5"
        // and titled "7" gives "7"; neither key present gives "0".
        if (data == null) {
            return "0";
        }
        String value = "0";
        try {
            if (data.containsKey(title)) {
                if (!android.text.TextUtils.isEmpty(data.getString(title))) {
                    if (!data.getString(title).equals("0")) {
                        value = data.getString(title);
                    }
                }
            }
            if (data.containsKey(titled)) {
                if (!android.text.TextUtils.isEmpty(data.getString(titled))) {
                    if (!data.getString(titled).equals("0")) {
                        value = data.getString(titled);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
        return value;
    }


    /**
     * 获取整型数值，不存在时返回0。
     *
     * @param data  数据
     * @param title 标签
     * @return 整型
     */
    public static int getIntItem(JSONObject data, String title) {
        if (data == null) {
            return 0;
        }
        try {
            if (data.containsKey(title)) {
                return data.getIntValue(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * 获取整型数值，不存在时返回0。
     *
     * @param data  数据
     * @param title 标签
     * @return 字符串整形
     */
    public static String getIntItemString(JSONObject data, String title) {
        // Example: a missing key or a null object gives "0", and 12 gives "12".
        return String.valueOf(getIntItem(data, title));
    }

    /**
     * 获取double值并转为字符串，为整数时不保留小数部分。
     */
    public static String getZeroNoKeepFloat(JSONObject data, String title) {
        // The double result is boxed for formatDouble. For example, 2.0 gives "2", 2.5 gives
        // "2.5", and a missing key gives "0".
        Double value = getDoubleItem(data, title);

        return NumberUtils.formatDouble(value);
    }

    /**
     * 获取长整型数值，不存在时返回0。
     *
     * @param data  数据
     * @param title 标签
     * @return 整型
     */
    public static long getLongItem(JSONObject data, String title) {
        if (data == null) {
            return 0L;
        }
        try {
            if (data.containsKey(title)) {
                return data.getLongValue(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0L;
        }
        return 0L;
    }


    public static double getDoubleItem(JSONObject data, String title) {
        if (data == null) {
            return 0.0d;
        }
        try {
            if (data.containsKey(title)) {
                return data.getDoubleValue(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0D;
        }
        return 0.00d;
    }

    //获取double，并判断是否有小数位
    public static String getDoubleItemString(JSONObject data, String title, long shu) {
        if (data == null) {
            return "0";
        }
        try {
            if (data.containsKey(title)) {
                // NumberFormat uses the default locale and grouping. In an English or Chinese
                // locale, 1234.567 with shu = 2 becomes "1,234.57", and shu = 0 gives "1,235". The
                // long is narrowed to int for setMaximumFractionDigits.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits((int) shu);        //小数位数
                return nf.format(data.getDoubleValue(title));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
        return "0";
    }


    /**
     * 获取布尔值。
     *
     * @param data  Json
     * @param title 标签
     * @return 获取到true或false.
     */
    public static Boolean getBooleanItem(JSONObject data, String title) {
        try {
            // Unlike the string and number getters, this has no null check, so data must be
            // non-null.
            if (data.containsKey(title)) {
                return data.getBoolean(title);
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取json对象，不存在时返回null。
     *
     * @param data  数据
     * @param title 标签
     * @return Json
     */
    public static JSONObject getJsonItem(JSONObject data, String title) {

        try {
            // data must be non-null. A missing key gives null, so callers must check the result.
            if (data.containsKey(title)) {
                return data.getJSONObject(title);
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断json中是否有关键字。
     *
     * @param data
     * @param key
     * @return
     */
    public static boolean hasKey(JSONObject data, String key) {
        if (data == null) {
            return false;
        }
        if (data.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取json对象数组中的json对象。
     */
    public static JSONObject getJsonArrayItem(List<JSONObject> array, int index) {
        // Only the upper bound is checked, so index must not be negative; an index at or past size
        // gives null.
        if (array.size() > index) {

            return array.get(index);

        } else {
            return null;
        }
    }

    /**
     * 获取json对象数组中的json对象
     */
    public static JSONObject getJsonArrayItem(JSONArray array, int index) {
        // Same bounds rule as the List overload. An element that is not an object ends up in the
        // catch and gives null.
        if (array.size() > index) {
            try {
                return array.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取Json数组，不存在时返回null。
     */
    public static JSONArray getJsonArray(JSONObject data, String titie) {
        try {
            // data must be non-null; a missing key gives null.
            if (data.containsKey(titie)) {
                return data.getJSONArray(titie);
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 转为JSONObject对象
     *
     * @param content
     */
    public static JSONObject convertToJSONObject(String content) {
        try {
            // A parse failure is printed and turned into null.
            return JSONObject.parseObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转为Json字符串
     *
     * @param jsonObject
     */
    public static String convertToString(JSONObject jsonObject) {
        // A null object becomes an empty string instead of "null".
        if (jsonObject == null)
            return "";
        return jsonObject.toString();
    }

    /**
     * 克隆一个新对象
     *
     * @param jsonObject
     */
    public static JSONObject clone(JSONObject jsonObject) {
        // The copy is shallow: putItem stores nested objects and arrays by reference, so changes
        // inside them show up in both copies. jsonObject must be non-null.
        Iterator<String> keys = jsonObject.keySet().iterator();
        JSONObject cloneData = new JSONObject();
        String key = null;
        while (keys.hasNext()) {
            key = keys.next();
            try {
                putItem(cloneData, key, jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cloneData;
    }
}
