/*
 * Keeps one static reference to the WeChat callback activity, so other code can test whether it is
 * still running and finish it. After finishing, the reference is cleared.
 */
package com.xh.media.manager;

import com.xh.xzsq.wxapi.WXEntryActivity;

/**
 * 微信回调 Activity 管理类
 */
public class WxEntryHolder {
    /**
     * 持有 WXEntryActivity 的引用
     */
    private static WXEntryActivity activity;

    public static boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    public static void setActivity(WXEntryActivity activity) {
        WxEntryHolder.activity = activity;
    }

    public static void clearActivity() {
        activity = null;
    }

    public static void finishActivity() {
        if (!isActivityAlive()) {
            return;
        }

        activity.finish();
        activity = null;
    }
}
