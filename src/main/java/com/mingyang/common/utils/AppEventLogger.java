/*
 * The common module's small persistent store for user choices and event marks, kept in the
 * "app_event_logger" SharedPreferences of the application. Values keep their type (String, int,
 * long, float, boolean); get returns the default while a key is unset. logEvent(name, value)
 * records the latest value of a setting change, logEvent(name) counts how often it happened.
 */
package com.mingyang.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xh.xzsq.BaseApplication;

public class AppEventLogger {

    private static final String PREFS_NAME = "app_event_logger";
    private static final String KEY_ANCHOR_SPEED = "anchor_speed";
    private static final String KEY_CURRENT_ANCHOR = "current_anchor";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = prefs().getAll().get(key);
        return value == null ? defaultValue : (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static <T> T getValue(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void setValue(String key, Object value) {
        put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static int getAnchorSpeed() {
        return get(KEY_ANCHOR_SPEED, 50);
    }

    public static void setAnchorSpeed(int speed) {
        put(KEY_ANCHOR_SPEED, speed);
    }

    public static String getCurrentAnchorJson() {
        return get(KEY_CURRENT_ANCHOR, "");
    }

    public static void setCurrentAnchorJson(String json) {
        put(KEY_CURRENT_ANCHOR, json);
    }

    /** Records the new value of a setting, e.g. ("anchor_volume", 70), readable through get. */
    public static void logEvent(String event, int value) {
        Log.d("AppEventLogger", event + " = " + value);
        put(event, value);
    }

    /** Counts one more occurrence of the event. */
    public static void logEvent(String event) {
        int count = get(event, 0) + 1;
        Log.d("AppEventLogger", event + " #" + count);
        put(event, count);
    }
}
