/*
 * Subtitle fonts: loads the font list from the backend (request "13009", all on one page) and
 * keeps the font the user picked (name, code, label) in SPUtils for the video requests.
 */
package com.xh.media.manager;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.bean.BaseNetListBean;
import com.xh.xzsq.network.bean.FontBean;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;

import java.util.HashMap;

import callback.ApiCallback;
import callback.DataCallback;

public class FontManager {
    private static FontManager instance;

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * The parsed reply goes to onSuccess as it is, so the caller checks its code; a failed request
     * or an unreadable reply goes to onFailed.
     */
    public void loadFonts(Activity activity, final DataCallback<BaseNetListBean<FontBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 999);
        ApiRequest.requestBean(activity, "13009", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                BaseNetListBean<FontBean> fonts = null;
                try {
                    fonts = GsonUtils.buildGson().fromJson(response,
                            new TypeToken<BaseNetListBean<FontBean>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback == null) {
                    return;
                }
                if (fonts != null) {
                    callback.onSuccess(fonts);
                } else {
                    callback.onFailed("");
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    public String getFontName() {
        return (String) SPUtils.get("font_name", "");
    }

    public void setFontName(String name) {
        SPUtils.put("font_name", name == null ? "" : name);
    }

    public String getFontCode() {
        return (String) SPUtils.get("font_code", "");
    }

    public void setFontCode(String code) {
        SPUtils.put("font_code", code == null ? "" : code);
    }

    public void setFontLabel(String label) {
        SPUtils.put("font_label", label == null ? "" : label);
    }
}
