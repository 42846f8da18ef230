/*
 * Debug logging to a file. isDebug is the switch callers test before logging costly details (off
 * in release use); saveLogFile2 appends one time-stamped line to log2.txt in the app's log folder
 * and echoes it to logcat, so a run can be inspected afterwards.
 */
package com.xh.xzsq.utils;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static boolean isDebug = false;

    private LogUtils() {
    }

    public static void saveLogFile2(String msg) {
        Log.d(TAG, String.valueOf(msg));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String path = CommonConfig.getRootPath() + "log" + File.separator + "log2.txt";
        FileUtil.saveFile(path, time + " " + msg + "\n", true);
    }
}
