/*
 * Formats boxed numbers as text, dropping the ".0" when the value is whole.
 */
package com.landeza.simpleerp.utils;

public class NumberUtils {


    public static String formatDouble(Double value) {
        // A whole value prints without ".0": 3.0 gives "3", and 1e10 gives "10000000000".
        if (value.longValue() - value == 0) {
            return String.valueOf(value.longValue());
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Works like formatDouble but truncates through int. 2.0f gives "2" and 2.5f gives "2.5".
     * Above int range intValue saturates, so 1e10f fails the whole-number test and prints as
     * "1.0E10".
     */
    public static String formatFloat(Float value) {
        if (value.intValue() - value == 0) {
            return String.valueOf(value.intValue());
        } else {
            return String.valueOf(value);
        }
    }

}
