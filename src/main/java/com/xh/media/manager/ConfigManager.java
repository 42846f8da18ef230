/*
 * The app settings the backend hands out (ad and splash timing, free-use limits, coupon time, ban
 * threshold, links, feature switches, customer-service accounts, anchor data version). They are
 * fetched with the config request ("1185", content "appConfig"), kept as one JSON object in
 * SPUtils and read through typed getters; a key the backend has not sent yet reads as 0, false or
 * an empty string.
 */
package com.xh.media.manager;

import android.content.Context;

import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ApiCallback;

public class ConfigManager {
    private static final String KEY_CONFIG = "app_config";
    private static ConfigManager instance;
    private Context context;
    private JSONObject config;

    /**
     * Told once a config request has ended, whether or not it succeeded.
     */
    public interface FinishCallback {
        void finish();
    }

    private ConfigManager(Context context) {
        this.context = context;
        try {
            config = new JSONObject((String) SPUtils.get(KEY_CONFIG, "{}"));
        } catch (Exception e) {
            config = new JSONObject();
        }
    }

    public static synchronized ConfigManager getInstance() {
        return getInstance(BaseApplication.getInstance());
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Asks the backend for the current settings and keeps them; the callback may be null.
     */
    public void loadAdConfig(final FinishCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", "appConfig");
        ApiRequest.requestBeanChecked(context, "1185", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                update(data);
                if (callback != null) {
                    callback.finish();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    /**
     * Accepts either the settings object itself or a reply that wraps it in "data".
     */
    void update(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject inner = json.optJSONObject("data");
            config = inner != null ? inner : json;
            SPUtils.put(KEY_CONFIG, config.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAdUrl() {
        return config.optString("adUrl");
    }

    public long getSplashAdRefreshTime() {
        return config.optLong("splashAdRefreshTime");
    }

    public int getTakePictureFreeTime() {
        return config.optInt("takePictureFreeTime");
    }

    public int getRecordPrice() {
        return config.optInt("recordPrice");
    }

    public int getCouponTime() {
        return config.optInt("couponTime");
    }

    public int getBanNum() {
        return config.optInt("banNum");
    }

    public int getRecognizerNumbers() {
        return config.optInt("recognizerNumbers");
    }

    public long getExtractCopyFileSize() {
        return config.optLong("extractCopyFileSize");
    }

    public long getExtractCopyFileTime() {
        return config.optLong("extractCopyFileTime");
    }

    public int getAnchorDetailVersion() {
        return config.optInt("anchorDetailVersion");
    }

    public String getAnchorDetailUrl() {
        return config.optString("anchorDetailUrl");
    }

    public String getPptPreviewUrl() {
        return config.optString("pptPreviewUrl");
    }

    public String getHelpUrl() {
        return config.optString("helpUrl");
    }

    public String getPcLink() {
        return config.optString("pcLink");
    }

    public String getProxyReward() {
        return config.optString("proxyReward");
    }

    public List<String> getCustomerServiceList() {
        JSONArray array = config.optJSONArray("customerServiceList");
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public boolean isCustomerServiceEnabled() {
        return config.optBoolean("customerServiceEnabled");
    }

    public boolean isRequestChat() {
        return config.optBoolean("requestChat");
    }

    public boolean isMarkdown() {
        return config.optBoolean("markdown");
    }

    public boolean isYearEndShown() {
        return config.optBoolean("yearEndShown");
    }

    public boolean isNewYearCoupon() {
        return config.optBoolean("newYearCoupon");
    }

    public boolean isShowWechatPay() {
        return config.optBoolean("showWechatPay");
    }
}
