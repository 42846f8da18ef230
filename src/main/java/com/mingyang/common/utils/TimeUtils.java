/*
 * Clock helpers of the common module: the current time in milliseconds (used as an id for new
 * outline items) and a readable "yyyy-MM-dd HH:mm:ss.SSS" stamp for log dumps.
 */
package com.mingyang.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return getCurrentTimeMillis();
    }

    public static long getCurrentTime() {
        return getCurrentTimeMillis();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
