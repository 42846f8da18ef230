/*
 * Binds the phone number held in UserManager to the logged-in account (command 1163). On
 * success the callback gets the bound number.
 */
package com.xh.xzsq.network;

import android.content.Context;

import com.xh.xzsq.db.UserManager;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

public class BindPhoneRequest {

    public interface BindPhoneCallback {
        void onFailed(String errorMessage);

        void onSuccess(String phone);
    }

    private final Context context;

    public BindPhoneRequest(Context context) {
        this.context = context;
    }

    public void bindPhone(BindPhoneCallback callback) {
        // The number is read once into a local before the request, so the callback reports the
        // number that was actually sent even if UserManager's phone changes before the reply
        // arrives.
        String phone = UserManager.getInstance().phone;
        Map<String, Object> param = new HashMap<>();
        param.put("userid", UserManager.getInstance().userId);
        param.put("telephone", phone);
        // The reply body is never read: any reply that ApiRequest passes to onSuccess counts as a
        // successful binding.
        ApiRequest.requestBean(context, "1163", param, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(phone);
            }

            @Override
            public void onFailed(String errorMsg) {
                // ApiRequest's error text is passed on unchanged.
                callback.onFailed(errorMsg);
            }
        });
    }
}
