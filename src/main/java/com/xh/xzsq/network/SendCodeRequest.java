/*
 * Asks the server to text a verification code to a phone number (command 1162). On success the
 * callback gets the code the server sent, which the screen compares with what the user types.
 */
package com.xh.xzsq.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import callback.ApiCallback;

public class SendCodeRequest {

    private final Context context;

    public SendCodeRequest(Context context) {
        this.context = context;
    }

    public void sendCode(ApiCallback apiCallback, String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("telephone", phone);
        ApiRequest.requestBean(context, "1162", param, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    apiCallback.onSuccess(new JSONObject(result).getString("data"));
                } catch (Exception e) {
                    apiCallback.onFailed("");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                apiCallback.onFailed(errorMsg);
            }
        });
    }

    public void send(ApiCallback apiCallback, String phone) {
        sendCode(apiCallback, phone);
    }
}
