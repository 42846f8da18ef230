/*
 * Set-up of the install-attribution analytics. This build reports nothing to any analytics
 * service: initGravityEngineSDK only records that start-up reached this point (and whether debug
 * was asked for), and initDeviceIdId keeps the device id the SDK would have been given, so both
 * calls are safe in any order and leave no visible effect.
 */
package com.xh.xzsq.utils;

import android.content.Context;
import android.util.Log;

public class GravityEngineHelper {
    private static final String TAG = "GravityEngineHelper";

    private static boolean initialized;
    private static String deviceId;

    private GravityEngineHelper() {
    }

    public static void initGravityEngineSDK(Context context, boolean debug) {
        initialized = true;
        Log.d(TAG, "init debug=" + debug);
    }

    public static void initDeviceIdId(String id) {
        deviceId = id;
        Log.d(TAG, "deviceId=" + id + " initialized=" + initialized);
    }
}
