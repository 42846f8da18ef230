/*
 * Stand-in for Hawk 1.x's Hawk: a key-value store for any object, kept in SharedPreferences. A
 * value is stored as its class name(s) and its Gson JSON: "O|<class>|json" for an object,
 * "L|<element class>|json" for a List, so that get returns the same types (an empty list comes back
 * as an empty ArrayList). init(...).build() must run first.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each value as Gson JSON behind its class name and rebuilds it with Class.forName, so get
 * throws IllegalStateException if that class is gone. A null value makes put throw
 * IllegalArgumentException in this stub, whereas Hawk's own put removes the key.
 */
public final class Hawk {
    private static final Gson GSON = new Gson();
    private static volatile Storage storage;
    private static LogLevel logLevel = LogLevel.NONE;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static void onBuilt(Storage builtStorage, LogLevel level) {
        logLevel = level;
        storage = builtStorage;
    }

    public static boolean isBuilt() {
        return storage != null;
    }

    private static Storage storage() {
        Storage s = storage;
        if (s == null) {
            throw new IllegalStateException("Hawk is not built: call Hawk.init(context)...build() first");
        }
        return s;
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) {
            throw new IllegalArgumentException("Hawk cannot store null under " + key);
        }
        String encoded;
        if (value instanceof List) {
            String elementClass = "";
            for (Object element : (List<?>) value) {
                if (element != null) {
                    elementClass = element.getClass().getName();
                    break;
                }
            }
            encoded = "L|" + elementClass + "|" + GSON.toJson(value);
        } else {
            encoded = "O|" + value.getClass().getName() + "|" + GSON.toJson(value);
        }
        if (logLevel == LogLevel.FULL) {
            Log.d("Hawk", "put " + key + " = " + encoded);
        }
        return storage().put(key, encoded);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String encoded = storage().get(key);
        if (encoded == null) {
            return null;
        }
        int first = encoded.indexOf('|');
        int second = encoded.indexOf('|', first + 1);
        String kind = encoded.substring(0, first);
        String className = encoded.substring(first + 1, second);
        String json = encoded.substring(second + 1);
        try {
            if ("L".equals(kind)) {
                if (className.isEmpty()) {
                    return (T) new ArrayList<>();
                }
                Type type = TypeToken.getParameterized(ArrayList.class, Class.forName(className)).getType();
                return GSON.fromJson(json, type);
            }
            return (T) GSON.fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Hawk value under " + key + " names an unknown class " + className, e);
        }
    }

    public static boolean contains(String key) {
        return storage().contains(key);
    }
}
