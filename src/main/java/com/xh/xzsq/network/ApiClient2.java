/*
 * Short entry points to the numbered command API for screens and managers. The four-argument
 * calls (account, order and catalogue commands, often from the application context) go through
 * ApiRequest.requestJson. The five-argument calls of the writing, checking, drawing and PPT tools
 * read the reply themselves (code 200, 400 refusals with the flagged texts, 406 expired login), so
 * every reply reaches onSuccess whole; only a missing network (onError "500") or a failed
 * transport (onError "999") ends in onFailed. Both kinds answer on the main thread.
 */
package com.xh.xzsq.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.xh.xzsq.AppDeviceInfo;
import com.xh.xzsq.network.rxhttp.CmdEncoder;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.HashMap;

import callback.ApiCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class ApiClient2 {

    public static void post(Context context, String cmd, String json, ApiCallback apiCallback) {
        ApiRequest.requestJson(context, cmd, json, 0, apiCallback);
    }

    public static void post(Context context, String cmd, String json, int num, ApiCallback apiCallback) {
        requestRaw(context, cmd, json, apiCallback);
    }

    public static void request(Context context, String cmd, String json, ApiCallback apiCallback) {
        ApiRequest.requestJson(context, cmd, json, 0, apiCallback);
    }

    public static void request(Context context, String cmd, String json, int num, ApiCallback apiCallback) {
        requestRaw(context, cmd, json, apiCallback);
    }

    public static void sendRequest(Context context, String cmd, String json, ApiCallback apiCallback) {
        ApiRequest.requestJson(context, cmd, json, 0, apiCallback);
    }

    public static void sendRequest(Context context, String cmd, String json, int num, ApiCallback apiCallback) {
        requestRaw(context, cmd, json, apiCallback);
    }

    public static void postRequest(Context context, String cmd, String json, int num, ApiCallback apiCallback) {
        requestRaw(context, cmd, json, apiCallback);
    }

    /**
     * Same request as ApiRequest.requestJson builds (path, encoded cmd, param shaped by content),
     * with the whole reply handed on.
     */
    @SuppressLint("CheckResult")
    private static void requestRaw(Context context, String cmd, String json, ApiCallback apiCallback) {
        if (!Utils.isHasNet(context)) {
            apiCallback.onError("500", "没有网络,请联网");
            apiCallback.onFailed("没有网络,请联网");
            return;
        }
        RxHttpJsonParam request = RxHttp.postJson("/tuiwen/tts/api/" + "c=" + cmd + "&v=3.0" + "&a=aixzsq"
                        + "&t=" + AppDeviceInfo.getInstance().getServerTime()).setDomainToBaseUrlIfAbsent()
                .add("cmd", CmdEncoder.encode(cmd));
        if (StringUtil.isEmpty(json)) {
            request.add("param", null);
        } else if (json.startsWith("{")) {
            request.add("param", GsonUtils.jsonToBean(json, HashMap.class));
        } else {
            request.add("param", json);
        }
        request.toObservableString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess,
                        throwable -> {
                            apiCallback.onError("999", "数据获取失败");
                            apiCallback.onFailed("数据获取失败");
                        });
    }
}
