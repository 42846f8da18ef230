/*
 * Stand-in for the Alipay channel (single purchases and subscriptions). No payment service is
 * connected, so every order ends unpaid: the listener hears code -4000 (payment failed) on the
 * main thread and nothing is bought.
 */
package com.xh.xzsq.manager.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;

public class AlipayManager {
    private static AlipayManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AlipayManager() {
    }

    public static synchronized AlipayManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    public void pay(String productId, String type, double price, double originPrice, int count, OnPayProcessListener listener) {
        answerUnpaid(listener);
    }

    /**
     * Same as pay, with the plan's title and subscription terms.
     */
    public void payDetailed(String productId, String type, double price, double originPrice, int count,
                            String title, String isSubscribe, String subscribePrice, String quantity,
                            OnPayProcessListener listener) {
        answerUnpaid(listener);
    }

    private void answerUnpaid(OnPayProcessListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.finishPayProcess(PayHelper.CODE_PAY_FAILED, "未支付"));
        }
    }
}
