/*
 * Keeps the app's downloaded data current: downloadConfig fetches the backend settings into the
 * config folder, syncUserData asks the backend for the signed-in user's data (request "1017") and
 * stores it through UserManager, which is where membership and trial counts come from, and
 * showRetainDialog greets a returning user once a day with the membership offer.
 */
package com.xh.media.manager;

import android.app.Activity;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.baseutils.utils.TimeFormatter;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

import callback.ApiCallback;

public class UpdateManager {
    private static UpdateManager instance;

    private UpdateManager() {
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Creates the config folder and fills it with the settings the backend hands out.
     */
    public void downloadConfig(final Activity activity) {
        final File dir = new File(CommonConfig.getConfPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ConfigManager.getInstance(activity).loadAdConfig(null);
    }

    /**
     * Replaces the stored user data with what the backend has now, then tells the screens
     * listening on "refresh" to redraw the user ("userinfo").
     */
    public void syncUserData(final Activity activity) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.userId);
        ApiRequest.requestBeanChecked(activity, "1017", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONObject user = reply.optJSONObject("data");
                    if (reply.optInt("code", 200) != 200 || user == null) {
                        return;
                    }
                    UserManager.getInstance().saveUserInfo(user.toString());
                    RxBus.get().post("refresh", new BusEvent("userinfo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Records today so the greeting shows once a day; members only get the record.
     */
    public void showRetainDialog(final Activity activity) {
        String day = TimeFormatter.format(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        CommonSetting.instance().setIsRetainFirst(day);
        if (activity == null || activity.isFinishing() || VipManager.getInstance(activity).isVip()) {
            return;
        }
        DialogHelper.showConfirmDialog(activity, "欢迎回来", "开通会员，畅享全部AI写作功能", "开通会员", "再看看",
                new ActionDialog.ActionDialogListener() {
                    @Override
                    public void onConfirm() {
                        activity.startActivity(new Intent(activity, ChargeActivity.class));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
