/*
 * Time text helpers. Timestamps passed as strings are epoch seconds; durations passed as numbers
 * are milliseconds unless the name says seconds. Dates use the device's default time zone.
 */
package com.xh.baseutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Current epoch seconds as text, the form the API paths carry in "&t=". */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Formats epoch seconds given as text, e.g. ("1700000000", "yyyy") gives "2023". Text that is
     * not a number gives "".
     */
    public static String format(String seconds, String pattern) {
        try {
            long value = Long.parseLong(seconds.trim());
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(value * 1000L));
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String formatTime(String seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String timestampToDate(String seconds, String pattern) {
        return format(seconds, pattern);
    }

    /**
     * Parses a date in the given pattern back to epoch seconds as text; unparsable input gives
     * "0".
     */
    public static String dateToTimestamp(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return String.valueOf(parsed.getTime() / 1000L);
        } catch (ParseException | RuntimeException e) {
            return "0";
        }
    }

    /** A duration in milliseconds as "mm:ss", minutes not wrapped at an hour: 185432 gives "03:05". */
    public static String formatMillisecWithoutHours(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** A track duration in milliseconds, shown the same way as formatMillisecWithoutHours. */
    public static String format(long millis) {
        return formatMillisecWithoutHours(millis);
    }

    /** A wait in whole seconds as Chinese text: 45 gives "45秒", 90 gives "1分30秒". */
    public static String formatTime(long seconds) {
        long s = Math.max(0, seconds);
        if (s < 60) {
            return s + "秒";
        }
        if (s < 3600) {
            return (s / 60) + "分" + (s % 60) + "秒";
        }
        return (s / 3600) + "小时" + (s % 3600 / 60) + "分" + (s % 60) + "秒";
    }

    /** A default work title from the current time, e.g. "20240105_093012". */
    public static String getTitle() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }
}
