/*
 * Stand-in for the Qiyu (NetEase) customer-service SDK's Unicorn. There is no customer service
 * here: config accepts the settings and reports success, initSdk has nothing to start; no
 * conversation is ever opened and no event is raised.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private Unicorn() {
    }

    public static boolean config(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return true;
    }

    public static void initSdk() {
    }
}
