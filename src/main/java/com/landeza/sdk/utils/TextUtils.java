/*
 * Character and string helpers: an emptiness test, a Unicode-block check for CJK ideographs and
 * punctuation, and parsing of the run of digits at the end of a string.
 * StringRightNumberStructure.convert splits a string into its prefix, trailing number and digit
 * count. paddingFormat zero-pads a number back to that count, so "A007" splits into "A", 7 and 3,
 * and paddingFormat(8, 3) rebuilds the number as "008".
 */
package com.landeza.sdk.utils;

import java.util.Stack;

public class TextUtils {
    /**
     * 判断字符串是否为空
     *
     * @param content String
     * @return boolean
     */
    public static boolean isEmpty(String content) {
        if (content == null) {
            return true;
        }
        if (content.isEmpty()) {
            return true;
        }
        return false;

    }

    /**
     * Besides CJK ideographs, the check accepts CJK symbols, general punctuation and halfwidth or
     * fullwidth forms, so fullwidth Latin letters and general punctuation such as an em dash also
     * return true.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    /**
     * 数字
     *
     * @param c char
     * @return boolean
     */
    public static boolean isNumer(char c) {
        // Character.isDigit accepts any Unicode decimal digit, fullwidth digits included, not only
        // ASCII 0–9.
        return Character.isDigit(c);
    }

    /**
     * Holds the result of splitting a string into a non-digit prefix and its trailing digits, with
     * the digit count kept so the number can be zero-padded back to its width.
     */
    public static class StringRightNumberStructure {
        private int number;
        private int numberPaddingLength;
        private String prefixNumber;

        public int getNumber() {
            return number;
        }

        /**
         * Never reports less than 1, so the 0 stored when there are no digits still gives
         * paddingFormat a usable width.
         */
        public int getNumberPaddingLength() {
            if (numberPaddingLength < 1) return 1;
            return numberPaddingLength;
        }

        public String getPrefixNumber() {
            return prefixNumber;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setNumberPaddingLength(int numberPaddingLength) {
            this.numberPaddingLength = numberPaddingLength;
        }

        public void setPrefixNumber(String prefixNumber) {
            this.prefixNumber = prefixNumber;
        }

        /**
         * Scans from the end and pushes digits until the first non-digit. It then pops them back
         * into reading order, parses them, and takes the rest of the string as the prefix.
         * "item0042" gives prefix "item", number 42 and padding 4. With no trailing digits, or
         * when the digits overflow an int, the result is number 0, padding 0 and the whole target
         * as prefix.
         */
        public static StringRightNumberStructure convert(String target) {
            StringRightNumberStructure stringCutNumberStructure = new StringRightNumberStructure();
            try {
                // The digits are read right to left, and popping the stack restores their
                // left-to-right order.
                Stack<String> numStack = new Stack<>();
                StringBuilder numStr = new StringBuilder();
                int rightEndPoint = target.length() - 1;
                //切割右侧数字
                for (int i = rightEndPoint; i >= 0; i--) {
                    char f = target.charAt(i);
                    if (!isNumer(f)) {
                        break;
                    }
                    numStack.push(String.valueOf(f));
                }
                if (numStack.isEmpty()) {
                    //实际没有数字
                    stringCutNumberStructure.setNumber(0);
                    stringCutNumberStructure.setNumberPaddingLength(0);
                    stringCutNumberStructure.setPrefixNumber(target);
                    return stringCutNumberStructure;
                }
                // The digit count is recorded before the popping loop empties the stack.
                stringCutNumberStructure.setNumberPaddingLength(numStack.size());
                //切割出数字
                while (!numStack.isEmpty()) {
                    numStr.append(numStack.pop());
                }
                stringCutNumberStructure.setNumber(Integer.valueOf(numStr.toString()));
                // numStr holds exactly the trailing digits, so cutting its length off the end
                // leaves the prefix.
                stringCutNumberStructure.setPrefixNumber(target.substring(0, target.length() - numStr.length()));
            } catch (Exception e) {
                e.printStackTrace();
                stringCutNumberStructure.setNumber(0);
                stringCutNumberStructure.setNumberPaddingLength(0);
                stringCutNumberStructure.setPrefixNumber(target);
            }
            return stringCutNumberStructure;
        }
    }

    /**
     * 获取字符串中右侧的数字
     *
     * @param content String
     * @return int
     */
    public static int getRightNumber(String content) {
        try {
            Stack<String> numStack = new Stack<>();
            StringBuilder numStr = new StringBuilder();
            int rightEndPoint = content.length() - 1;
            //切割右侧数字
            for (int i = rightEndPoint; i >= 0; i--) {
                char f = content.charAt(i);
                if (!isNumer(f)) {
                    break;
                }
                numStack.push(String.valueOf(f));
            }
            if (numStack.isEmpty()) {
                //实际没有数字
                return 0;
            }
            //切割出数字
            while (!numStack.isEmpty()) {
                numStr.append(numStack.pop());
            }
            return Integer.valueOf(numStr.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 补齐右侧数字长度不足
     *
     * @param num    数字
     * @param length 补齐长度
     * @return String
     */
    public static String paddingFormat(int num, int length) {
        return String.format(String.format("%%0%dd", length), num);
    }
}
