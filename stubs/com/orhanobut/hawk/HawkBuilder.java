/*
 * Stand-in for Hawk 1.x's HawkBuilder: the settings Hawk.init starts (storage, encryption method,
 * log level); build() makes Hawk ready. Values are kept as JSON; the encryption method is recorded
 * but the stand-in stores values unencrypted.
 */
package com.orhanobut.hawk;

import android.content.Context;

public class HawkBuilder {
    public enum EncryptionMethod {
        HIGHEST, MEDIUM, NO_ENCRYPTION
    }

    private final Context context;
    private Storage storage;
    private EncryptionMethod encryptionMethod = EncryptionMethod.MEDIUM;
    private LogLevel logLevel = LogLevel.NONE;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Storage newSharedPrefStorage(Context context) {
        return new SharedPreferencesStorage(context);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public void build() {
        Hawk.onBuilt(storage != null ? storage : newSharedPrefStorage(context), logLevel);
    }
}
