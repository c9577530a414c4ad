package com.landeza.simpleerp.utils;

public class NumberUtils {


    public static String formatDouble(Double value) {
        // A whole value prints without ".0": 3.0 gives "3". intValue() clamps large values, so
        // 1e10 gives "1.0E10".
        if (value.intValue() - value == 0) {
            return String.valueOf(value.intValue());
        } else {
            return String.valueOf(value);
        }
    }

    public static String formatFloat(Float value) {
        if (value.intValue() - value == 0) {
            return String.valueOf(value.intValue());
        } else {
            return String.valueOf(value);
        }
    }

}
