/*
 * String and character checks plus helpers that split off a trailing run of digits and zero-pad
 * numbers. getRightNumber and StringRightNumberStructure.convert both scan backwards from the end
 * and push digits on a stack, then pop them back into reading order. convert also records the
 * prefix and the digit count, which paddingFormat can use to rebuild a string of the same width.
 * Both turn a failure into 0 instead of throwing.
 */
package com.landeza.simpleerp.utils;

import java.util.Stack;

public class TextUtils {

    /**
     * 判断是否为中文
     *
     * @param c 要判断的字符
     * @return 返回是否的Boolean值
     */
    public static boolean isChinese(char c) {
        // Besides ideographs, CJK punctuation, half- and full-width forms and general punctuation
        // also count. So '，' and '—' give true, while ASCII letters give false.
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
     * 判断是否为空字符串
     *
     * @param c 要判断的字符串
     * @return 返回是否的Boolean值
     */
    public static boolean isEmpty(String c) {
        // Only null or zero length count as empty; a string of spaces gives false.
        if (c == null || c.equals("") || c.isEmpty())
            return true;
        return false;
    }

    /**
     * 判断字符是否为数字
     *
     * @param c 字符
     * @return 是否为数字
     */
    public static boolean isNumer(char c) {
        // Character.isDigit accepts any Unicode decimal digit, such as a full-width '１', not only
        // ASCII '0'-'9'.
        return Character.isDigit(c);
    }

    /**
     * 判断字符串是否为数字
     *
     * @param c 要判断的字符串
     * @return 返回是否的Boolean值
     */
    public static boolean isNumer(String c) {
        // c must be non-null. An empty string has no non-digit, so it gives true.
        for (int i = 0; i < c.length(); i++) {
            boolean bln = Character.isDigit(c.charAt(i));
            if (!bln) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取字符串右边的数字
     *
     * @param content 带尾数的字符
     * @return
     */
    public static int getRightNumber(String content) {
        try {
            Stack<String> stack = new Stack<String>();
            StringBuilder stringBuilder = new StringBuilder();

            int length = content.length();
            // Stops at the first non-digit from the right. For "R0011" it pushes 1, 1, 0, 0, and
            // popping rebuilds "0011", which parses to 11.
            for (int i = length - 1; i >= 0; i--) {
                char c = content.charAt(i);
                if (!isNumer(c)) {
                    break;
                }
                stack.push(String.valueOf(c));
            }
            if (stack.isEmpty()) {
                return 0;
            } else {
                while (!stack.isEmpty()) {
                    stringBuilder.append(stack.pop());
                }
                // A digit run too long for int makes valueOf throw, and the catch turns that into
                // 0, as it does for null content.
                return Integer.valueOf(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Holds the parts of a string split into a prefix and a trailing integer, plus the digit count
     * of that integer.
     */
    public static class StringRightNumberStructure {


        /**
         * 数字内容
         */
        private int number;
        /**
         * 数字长度
         */
        private int numberPaddingLength;
        /**
         * 数字前面的内容
         */
        private String prefixNumber;

        public int getNumber() {
            return number;
        }

        public int getNumberPaddingLength() {
            // Returns at least 1, even when convert stored 0 for a string with no trailing digits.
            return numberPaddingLength < 1 ? 1 : numberPaddingLength;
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
         * 把含有右边整数的字符串转换为结构体对象
         *
         * @param content 要处理的字符串
         * @return 对应的结构体<br/>
         * 比如source "R000011" -> prefixNumber = "R", number = 11, numberPaddingLength = 6 ;<br/>
         * AA -> prefixNumber = AA, number = 0, numberPaddingLength = 0; 为不符合规则的处理
         */
        public static StringRightNumberStructure convert(String content) {
            StringRightNumberStructure stringCutNumberStructure = new StringRightNumberStructure();
            try {
                Stack<String> stack = new Stack<String>();
                StringBuilder stringBuilder = new StringBuilder();
                int length = content.length();
                for (int i = length - 1; i >= 0; i--) {
                    char c = content.charAt(i);
                    if (!isNumer(c)) {
                        break;
                    }
                    stack.push(String.valueOf(c));
                }
                if (stack.isEmpty()) {
                    stringCutNumberStructure.setNumber(0);
                    stringCutNumberStructure.setNumberPaddingLength(0);
                    stringCutNumberStructure.setPrefixNumber(content);
                } else {
                    // The padding length is the count of digits taken, leading zeros included, so
                    // "R000011" keeps its width of 6.
                    stringCutNumberStructure.setNumberPaddingLength(stack.size());
                    while (!stack.isEmpty()) {
                        stringBuilder.append(stack.pop());
                    }
                    stringCutNumberStructure.setNumber(Integer.valueOf(stringBuilder.toString()));
                    // The prefix is whatever is left before the digits. For "R000011", 7 - 6
                    // leaves "R".
                    stringCutNumberStructure.setPrefixNumber(content.substring(0, content.length() - stringBuilder.length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure (for example an int overflow, or null content) any partial result is
                // reset to number 0, padding 0 and the raw content as prefix.
                stringCutNumberStructure.setNumber(0);
                stringCutNumberStructure.setNumberPaddingLength(0);
                stringCutNumberStructure.setPrefixNumber(content);
            }
            return stringCutNumberStructure;
        }
    }

    /**
     * 给整数进行0的填充<br/>
     * 比如 number=1，length=5 则输出 00001
     *
     * @param number 要填充的整数
     * @param length 最大长度
     * @return
     */
    public static String paddingFormat(int number, int length) {
        // The inner format builds a pattern such as "%05d" from length. Wider numbers are not cut:
        // 123456 with length 3 stays "123456", and -1 with length 5 gives "-0001".
        return String.format(
                String.format("%%0%dd", length), number);
    }


}
