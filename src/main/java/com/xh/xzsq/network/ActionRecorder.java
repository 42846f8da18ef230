/*
 * Tells the server that the user has used a tool, by action type (1 a chat answer, 4 an AI
 * drawing). Sent as command 1167 through ApiRequest; nothing is done with the reply.
 */
package com.xh.xzsq.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

public class ActionRecorder {

    private final Context context;

    public ActionRecorder(Context context) {
        this.context = context;
    }

    public void record(int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        ApiRequest.requestBean(context, "1167", param, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    public void recordAction(int type) {
        record(type);
    }
}
