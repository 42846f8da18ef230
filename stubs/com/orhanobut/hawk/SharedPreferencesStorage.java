/*
 * Stand-in for Hawk 1.x's SharedPreferencesStorage: keeps Hawk's values in the SharedPreferences
 * file "Hawk2".
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * put writes with commit, blocking until saved; an absent key reads as null.
 */
final class SharedPreferencesStorage implements Storage {
    private final SharedPreferences preferences;

    SharedPreferencesStorage(Context context) {
        preferences = context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
    }

    @Override
    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    @Override
    public String get(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
