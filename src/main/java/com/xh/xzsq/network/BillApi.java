/*
 * Fetches the user's bill history (command 1168): type "1" gives consumption records, no type
 * the records of invited users. The callback gets the whole reply, whose "history" list holds
 * the rows.
 */
package com.xh.xzsq.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

public class BillApi {

    public interface BillCallback {
        void onSuccess(String response);

        void onFailed(String msg);
    }

    private final Context context;

    public BillApi(Context context) {
        this.context = context;
    }

    public void fetchBills(BillCallback callback) {
        fetchBills(callback, "");
    }

    public void fetchBills(BillCallback callback, String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        ApiRequest.requestBean(context, "1168", param, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onFailed(errorMsg);
            }
        });
    }
}
