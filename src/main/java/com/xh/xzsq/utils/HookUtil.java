/*
 * Start-up hooks around the application's content providers. Third-party SDKs often register
 * content providers that start collecting data before the user has accepted the privacy policy;
 * attachContext marks that window, and initProvider, called once the SDKs may start (from
 * BaseApplication.initSdks), closes it. This app's manifest declares no such third-party provider,
 * so nothing has to be held back or installed late: both calls only keep that state.
 */
package com.xh.xzsq.utils;

import android.app.Application;

public class HookUtil {
    private static boolean providersDeferred;

    private HookUtil() {
    }

    public static void attachContext() {
        providersDeferred = true;
    }

    public static void initProvider(Application application) {
        providersDeferred = false;
    }
}
