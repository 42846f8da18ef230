/*
 * Null-safe string checks of the common module: isEmpty is true for null, "" and "null";
 * isValid is its negation after trimming.
 */
package com.mingyang.common.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }

    public static boolean isValid(String text) {
        return !isEmpty(text == null ? null : text.trim());
    }
}
