/*
 * Loads the purchasable plans (command 1125). The reply's data is the list of ChargeInfo; the
 * screens keep the product types they sell.
 */
package com.xh.xzsq.network;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.utils.GsonUtils;

import java.util.List;

import org.json.JSONObject;

import callback.ApiCallback;

public class ChargeApi {

    public interface ChargeCallback {
        void onSuccess(List<ChargeInfo> chargeList);

        void onFailed(String msg);
    }

    private final Context context;

    public ChargeApi(Context context) {
        this.context = context;
    }

    public void loadCharges(ChargeCallback callback) {
        // The request carries no body, and its reply is passed to the callback below.
        ApiRequest.requestJson(context, "1125", "", 0, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                List<ChargeInfo> list;
                try {
                    // The data field is read as a string and then parsed by Gson. The TypeToken
                    // keeps the element type, which erasure would otherwise drop.
                    String data = new JSONObject(result).getString("data");
                    list = GsonUtils.buildGson().fromJson(data, new TypeToken<List<ChargeInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // A reply with malformed JSON, no "data" field or mismatched data all end here
                    // with one generic message. The return keeps onSuccess from also firing.
                    callback.onFailed("数据获取失败");
                    return;
                }
                // Gson gives null when data is JSON null, so null is checked apart from the
                // exceptions. An empty array still succeeds, with an empty list.
                if (list == null) {
                    callback.onFailed("数据获取失败");
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onFailed(errorMsg);
            }
        });
    }

    public void getChargeList(ChargeCallback callback) {
        // This behaves exactly like loadCharges.
        loadCharges(callback);
    }
}
