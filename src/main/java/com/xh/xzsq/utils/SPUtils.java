/*
 * Key-value storage over SharedPreferences. put stores a value under the getter that matches its
 * type (String, Integer, Boolean, Float, Long; anything else as its toString), and get reads a key
 * with the getter chosen by the type of the default, so callers cast the returned Object to the
 * type they stored. The two-file-name overloads keep separate stores (for example "chat_data"),
 * and putLink/getLink keep the parsed-link cache in a store of its own. Writes use apply, so a
 * value is visible to the next get at once and is written to disk in the background.
 */
package com.xh.xzsq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.xzsq.BaseApplication;

public class SPUtils {
    /**
     * The store that the single-key methods use.
     */
    public static final String FILE_NAME = "share_data";
    /**
     * The store for link caches, kept apart so clearing settings does not have to touch it.
     */
    public static final String LINK_FILE_NAME = "link_data";

    private SPUtils() {
    }

    private static SharedPreferences prefs(String fileName) {
        return BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    /**
     * Stores value in the named store; null removes the key.
     */
    public static void put(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key from the named store with the getter matching defaultValue's type; a missing key
     * returns defaultValue. A null default reads the key as a String.
     */
    public static Object get(String fileName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(fileName);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, null);
    }

    public static boolean contains(String key) {
        return prefs(FILE_NAME).contains(key);
    }

    public static void remove(String key) {
        prefs(FILE_NAME).edit().remove(key).apply();
    }

    public static void putLink(String key, Object value) {
        put(LINK_FILE_NAME, key, value);
    }

    public static Object getLink(String key, Object defaultValue) {
        return get(LINK_FILE_NAME, key, defaultValue);
    }
}
