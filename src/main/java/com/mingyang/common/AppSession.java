/*
 * The running app session of the common module. init stores the app key and the BaseConfig
 * (shared through ConfigHolder); the same config object is the session's device info and user
 * record. All of it lives in memory only: after the process is killed and an activity is
 * restored, getSessionData and getToken are null again, which the activities take as the signal
 * to restart the app. requestOaid asks Umeng for the OAID (Umeng answers on its own thread) and,
 * on the main thread, stores it in the config before passing it on.
 */
package com.mingyang.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.mingyang.common.bean.BaseConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class AppSession {

    private static final AppSession INSTANCE = new AppSession();
    private String appKey;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public void init(String appKey, BaseConfig config) {
        this.appKey = appKey;
        ConfigHolder.getInstance().setConfig(config);
    }

    public void requestOaid(Context context, OnGetOaidListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        UMConfigure.getOaid(context, oaid -> main.post(() -> {
            BaseConfig config = getDeviceInfo();
            if (config != null) {
                config.setOaid(oaid);
            }
            if (listener != null) {
                listener.onGetOaid(oaid);
            }
        }));
    }

    /** Analytics is not sent from here; the call only notes which tracker the app asked for. */
    public void initTracker(String name, boolean debug) {
        Log.d("AppSession", "tracker " + name + (debug ? " (debug)" : ""));
    }

    public BaseConfig getDeviceInfo() {
        return ConfigHolder.getInstance().getConfig();
    }

    public BaseConfig getUser() {
        return getDeviceInfo();
    }

    /** The session's config as JSON, or null before init. */
    public String getSessionData() {
        BaseConfig config = getDeviceInfo();
        return config == null ? null : new Gson().toJson(config);
    }

    /** The app key the session was started with, or null before init. */
    public String getToken() {
        return appKey;
    }
}
