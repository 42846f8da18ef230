/*
 * Stand-in for Aliyun phone-number sign-in's PhoneNumberAuthHelper (one-tap sign-in with the SIM's
 * number through the carrier). There is no carrier here: getLoginToken reports onTokenFailed with
 * code "600002" (sign-in page could not be raised) on the main thread, so callers fall back to
 * another sign-in. The page settings are accepted and unused.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    public static final String CODE_UNAVAILABLE = "600002";

    private static PhoneNumberAuthHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void checkEnvAvailable(int type) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        main.post(() -> target.onTokenFailed(failure("no carrier sign-in on this device")));
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private static String failure(String msg) {
        try {
            return new JSONObject().put("code", CODE_UNAVAILABLE).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The SDK's log switch.
     */
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
