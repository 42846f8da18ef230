/*
 * String checks and small text helpers. isEmpty is true only for null or "" (callers trim
 * themselves when blank input should count as empty). getLastDotLocation and splitLongText cut
 * long text at sentence punctuation for speech synthesis: a cut falls just after the last
 * punctuation mark inside the allowed length, or at the length itself when there is none.
 * deleteSpecialChar keeps letters, digits, whitespace, '_' and '-' so the result can be used in a
 * file name, and getCurrentTime gives a compact timestamp for unique names.
 */
package com.xh.xzsq.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StringUtil {
    /**
     * Marks after which a sentence or clause may be cut.
     */
    private static final String BREAK_MARKS = "。！？；，、.!?;,\n";

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Position just after the last break mark in text, so text.substring(0, result) ends with that
     * mark; text without any mark returns its whole length. Example: "你好，世界。再见" gives 6.
     */
    public static int getLastDotLocation(String text) {
        if (isEmpty(text)) {
            return 0;
        }
        for (int i = text.length() - 1; i >= 0; i--) {
            if (BREAK_MARKS.indexOf(text.charAt(i)) >= 0) {
                return i + 1;
            }
        }
        return text.length();
    }

    /**
     * Splits text into pieces of at most maxLen characters, each ending at the last break mark
     * that fits. Pieces that are blank after trimming are left out; empty text gives an empty list.
     */
    public static List<String> splitLongText(String text, int maxLen) {
        List<String> pieces = new ArrayList<>();
        if (isEmpty(text)) {
            return pieces;
        }
        if (maxLen <= 0) {
            maxLen = text.length();
        }
        int pos = 0;
        while (pos < text.length()) {
            int end;
            if (text.length() - pos <= maxLen) {
                end = text.length();
            } else {
                end = pos + getLastDotLocation(text.substring(pos, pos + maxLen));
            }
            String piece = text.substring(pos, end).trim();
            if (!piece.isEmpty()) {
                pieces.add(piece);
            }
            pos = end;
        }
        return pieces;
    }

    /**
     * Removes every character that is not a letter, digit, whitespace, '_' or '-'. Example:
     * "我的*作品?/1" gives "我的作品1".
     */
    public static String deleteSpecialChar(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^\\p{L}\\p{N}\\s_\\-]", "");
    }

    /**
     * Current local time as yyyyMMddHHmmss, e.g. "20240131235959".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
