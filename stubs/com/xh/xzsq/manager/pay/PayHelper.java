/*
 * Stand-in for the WeChat pay channel. No payment service is connected, so every order ends
 * unpaid: the listener hears code -4000 (payment failed) on the main thread and nothing is bought.
 */
package com.xh.xzsq.manager.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;

public class PayHelper {
    static final int CODE_PAY_FAILED = -4000;
    private static PayHelper instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PayHelper() {
    }

    public static synchronized PayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public void pay(String productId, String type, double price, double originPrice, int count, OnPayProcessListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.finishPayProcess(CODE_PAY_FAILED, "未支付"));
        }
    }
}
