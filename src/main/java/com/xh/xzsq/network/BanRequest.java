/*
 * Asks the server whether the logged-in user is banned (command 1164). The callback gets the
 * whole reply, whose "users" list holds the user with its status ("0" banned).
 */
package com.xh.xzsq.network;

import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.db.UserManager;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

public class BanRequest {

    public void queryBanStatus(ApiCallback apiCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("userid", UserManager.getInstance().userId);
        ApiRequest.requestBean(BaseApplication.getInstance(), "1164", param, apiCallback);
    }
}
