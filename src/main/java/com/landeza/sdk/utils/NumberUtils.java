/*
 * Formats boxed numbers as text and writes whole values without a fraction: 3.0 becomes "3" while
 * 2.5 stays "2.5".
 */
package com.landeza.sdk.utils;

public class NumberUtils {
    public static String formatDouble(Double value) {
        return (value.longValue()- value.doubleValue())==0.0d ? String.valueOf(value.longValue()) : String.valueOf(value);
    }

    public static String formatFloat(Float value) {
        return (value.intValue()- value.floatValue())==0.0f ? String.valueOf(value.intValue()) : String.valueOf(value);
    }

}
