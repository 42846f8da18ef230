/*
 * Version check against the backend (request "1185", content "appVersion"). The reply names the
 * newest version code, the oldest one still allowed, a download address and a note; the last
 * answer is kept in SPUtils. isVersionValid says whether this build is at least the oldest allowed
 * one (true while the backend has not answered). notifyStatus(1), sent when a screen comes to the
 * front, asks again and offers the download only when the backend reports a newer version.
 */
package com.xh.media.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;

import callback.ApiCallback;

public class VersionChecker {
    private static final String KEY_VERSION = "app_version_info";
    public static final int STATUS_RESUMED = 1;
    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    private static JSONObject stored() {
        try {
            return new JSONObject((String) SPUtils.get(KEY_VERSION, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public boolean isVersionValid() {
        return Utils.getVersionCode() >= stored().optInt("minVersionCode", 0);
    }

    public void notifyStatus(int status) {
        if (status != STATUS_RESUMED) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", "appVersion");
        params.put("versionCode", Utils.getVersionCode());
        ApiRequest.requestBeanChecked(context, "1185", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject inner = json.optJSONObject("data");
                    JSONObject version = inner != null ? inner : json;
                    SPUtils.put(KEY_VERSION, version.toString());
                    if (version.optInt("versionCode", 0) > Utils.getVersionCode()) {
                        offerUpdate(version);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void offerUpdate(JSONObject version) {
        final String url = version.optString("downloadUrl");
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        String note = version.optString("note");
        DialogHelper.showConfirmDialog(context, "发现新版本 " + version.optString("versionName"),
                TextUtils.isEmpty(note) ? "是否下载新版本？" : note, "下载", "以后再说",
                new ActionDialog.ActionDialogListener() {
                    @Override
                    public void onConfirm() {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
