/*
 * Account state around requests: the parameters of the last request the backend flagged for
 * illegal content (kept so the same text is not sent again until a clean reply clears it), the
 * ban record per user id (kept in SPUtils), and the way back to login when the backend ends a
 * session: the token is dropped, the user is told why and the login screen opens.
 */
package com.xh.media.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.manager.bean.BanInfo;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

public class AccountManager {
    private static final String KEY_BAN = "ban_info_";
    private static AccountManager instance;
    /**
     * JSON of the request the backend last refused for illegal content; empty when none.
     */
    private String illegalParams = "";

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setIllegalParams(String params) {
        illegalParams = params == null ? "" : params;
    }

    public String getIllegalParams() {
        return illegalParams;
    }

    public boolean hasIllegalParams() {
        return !TextUtils.isEmpty(illegalParams);
    }

    /**
     * The streaming requests record their refused parameters in the same place.
     */
    public void setLastRequest(String params) {
        setIllegalParams(params);
    }

    public String getLastRequest() {
        return getIllegalParams();
    }

    public boolean hasLastRequest() {
        return hasIllegalParams();
    }

    /**
     * Ban status is tracked per signed-in user.
     */
    public boolean isBanCheckEnabled() {
        return UserManager.getInstance().isLogin();
    }

    public BanInfo getBanInfo(String userId) {
        return GsonUtils.jsonToBean((String) SPUtils.get(KEY_BAN + userId, ""), BanInfo.class);
    }

    /**
     * Records the user as banned (state "1").
     */
    public void saveBanStatus(String userId) {
        BanInfo banInfo = new BanInfo();
        banInfo.state = "1";
        SPUtils.put(KEY_BAN + userId, GsonUtils.beanToJson(banInfo));
    }

    public void clearBanInfo(String userId) {
        SPUtils.remove(KEY_BAN + userId);
    }

    public void showBanDialog(Activity activity, String banMessage) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showNoticeDialog(activity, TextUtils.isEmpty(banMessage) ? "您的账号已被封禁" : banMessage);
    }

    /**
     * The backend ended the session (code 406): the token is dropped and the user signs in again.
     */
    public void recreateSession(Activity activity, String userId) {
        launchLogin(activity, UserManager.LOGIN_REASON);
    }

    public void handleExpired(Activity activity, String loginInfo) {
        launchLogin(activity, UserManager.LOGIN_REASON);
    }

    public void login(Activity activity, String loginSource) {
        launchLogin(activity, UserManager.LOGIN_REASON);
    }

    public void launchLogin(Activity activity, String reason) {
        UserManager user = UserManager.getInstance();
        user.token = "";
        user.save();
        RxBus.get().post("refresh", new BusEvent("userinfo"));
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!TextUtils.isEmpty(reason)) {
                Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
            }
            Utils.goLogin(activity);
        });
    }
}
