/*
 * Short-hand log calls used all over the app. They write to logcat under DebugLog's tag and obey
 * DebugLog's switch (BaseApplication turns it off), so one setting silences both.
 */
package debuglog;

import android.util.Log;

import log.DebugLog;

public final class Logger {

    private Logger() {
    }

    public static void log(Object msg) {
        d(msg);
    }

    public static void d(Object msg) {
        if (DebugLog.isEnabled()) {
            Log.d(DebugLog.getTag(), String.valueOf(msg));
        }
    }

    public static void debug(Object msg) {
        d(msg);
    }

    public static void w(Object msg) {
        if (DebugLog.isEnabled()) {
            Log.w(DebugLog.getTag(), String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        if (DebugLog.isEnabled()) {
            Log.e(DebugLog.getTag(), String.valueOf(msg));
        }
    }

    public static void error(Object msg) {
        e(msg);
    }

    /**
     * The tagged forms write under the caller's tag instead of DebugLog's.
     */
    public static void d(String tag, Object msg) {
        if (DebugLog.isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (DebugLog.isEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }

    public static void logException(Throwable t) {
        if (DebugLog.isEnabled()) {
            Log.e(DebugLog.getTag(), String.valueOf(t), t);
        }
    }

    /**
     * Logs a warning when the check it is given came out true (a view or value was still null).
     */
    public static void checkNull(boolean isNull) {
        if (isNull) {
            w("null found at " + new Throwable().getStackTrace()[1]);
        }
    }
}
