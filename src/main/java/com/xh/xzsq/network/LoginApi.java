/*
 * Logs a user in with an SMS-verified phone or a third-party account (command 1161). The server
 * answers with the user object in data (userId, sid, token, profile, vipStatus, vipEndTime,
 * remainCount …); UserManager.saveUserInfo stores it as the server gave it, the AppSession user
 * takes the id and session, and the callback gets the user id. A reply without id and token is a
 * failed login.
 */
package com.xh.xzsq.network;

import android.content.Context;

import com.mingyang.common.AppSession;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import callback.ApiCallback;

public class LoginApi {

    public interface ResultCallback {
        void onFailed(String errorInfo);

        void onSuccess(String userId);
    }

    private final Context context;

    public LoginApi(Context context) {
        this.context = context;
    }

    public void requestLogin(ResultCallback callback, String authtype, String authname, String authpassword,
                             String name, String sex, String age, String telephone, String email,
                             String address, String photo, String authunionid) {
        Map<String, Object> param = new HashMap<>();
        param.put("authtype", authtype);
        param.put("authname", authname);
        param.put("authpassword", authpassword);
        param.put("name", name);
        param.put("sex", sex);
        param.put("age", age);
        param.put("telephone", telephone);
        param.put("email", email);
        param.put("address", address);
        param.put("photo", photo);
        param.put("authunionid", authunionid);
        ApiRequest.requestBean(context, "1161", param, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                String userId;
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    UserManager user = UserManager.getInstance();
                    user.account = authname;
                    user.unionId = authunionid;
                    user.loginSource = authtype;
                    user.loginDeviceId = Utils.getDeviceId(context);
                    user.saveUserInfo(data.toString());
                    userId = UserManager.userId;
                } catch (Exception e) {
                    callback.onFailed("登录失败");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    callback.onFailed("登录失败");
                    return;
                }
                try {
                    AppSession.getInstance().getUser().setUserid(userId);
                    AppSession.getInstance().getUser().setSid(UserManager.sid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(userId);
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onFailed(errorMsg);
            }
        });
    }
}
