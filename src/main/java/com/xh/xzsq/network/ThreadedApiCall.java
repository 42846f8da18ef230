/*
 * Fetches the coupons the user holds (command 1126). The callback gets the whole reply, whose
 * "coupo" list holds the coupons.
 */
package com.xh.xzsq.network;

import android.content.Context;

import callback.ApiCallback;

public class ThreadedApiCall {

    private final Context context;

    public ThreadedApiCall(Context context) {
        this.context = context;
    }

    public void requestData(ApiCallback apiCallback) {
        ApiRequest.requestJson(context, "1126", "", 0, apiCallback);
    }
}
