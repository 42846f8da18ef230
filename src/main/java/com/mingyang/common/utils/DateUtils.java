/*
 * Date parsing of the common module: a date string in the given pattern back to epoch seconds,
 * as text ("0" when it does not parse). The work is TimeFormatter's.
 */
package com.mingyang.common.utils;

import com.xh.baseutils.utils.TimeFormatter;

public class DateUtils {

    public static String parseToTimestamp(String date, String pattern) {
        return TimeFormatter.dateToTimestamp(date, pattern);
    }
}
