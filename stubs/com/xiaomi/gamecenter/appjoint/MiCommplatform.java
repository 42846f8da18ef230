/*
 * Stand-in for the Xiaomi game-center SDK's MiCommplatform (Mi account sign-in and Mi payment).
 * There is no Xiaomi service here: nobody is ever signed in (getLoginInfo is null), a sign-in ends
 * as cancelled and a payment ends as cancelled, so nothing is ever paid. Results arrive on the main
 * thread after the call returns, as the SDK's do.
 */
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

public class MiCommplatform {
    /** Sign-in cancelled. */
    public static final int LOGIN_CANCELLED = -12;
    /** Payment cancelled (the code the app shows as "支付取消"). */
    public static final int PAY_CANCELLED = -4005;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final Handler main = new Handler(Looper.getMainLooper());

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in account: always null here.
     */
    public MiAccountInfo getLoginInfo() {
        return null;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, int loginType, String accountType,
                        String extra) {
        main.post(() -> listener.finishLoginProcess(LOGIN_CANCELLED, null));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener, String payChannel,
                         String extra) {
        main.post(() -> listener.finishPayProcess(PAY_CANCELLED, "Mi payment is not available"));
    }
}
