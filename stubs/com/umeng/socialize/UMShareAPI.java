/*
 * Stand-in for Umeng share's UMShareAPI (platform sign-in through WeChat or QQ). The platforms'
 * apps are not installed here: getPlatformInfo reports onStart and then onError with
 * "没有安装应用" (app not installed) on the main thread; deleteOauth has no authorisation to remove;
 * onActivityResult has nothing to pass on.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action code of a "get platform info" request. */
    public static final int ACTION_GET_PROFILE = 2;
    /** The action code of a "delete authorisation" request. */
    public static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("没有安装应用: " + platform));
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(() -> listener.onComplete(platform, ACTION_DELETE, new java.util.HashMap<>()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
