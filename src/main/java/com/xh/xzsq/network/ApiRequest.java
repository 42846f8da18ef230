/*
 * Sends numbered API commands to the "/tuiwen/tts/api/" endpoint and turns each reply into one or
 * more ApiCallback calls on the Android main thread. Each public entry point checks things locally
 * first. It may throttle a repeat, require a network, require login and VIP status, or refuse
 * parameters already flagged as holding illegal content. Only then does it build a request
 * carrying an encoded "cmd" and a "param" entry. The matching private handler reads code, message
 * and data from the reply and records or clears the illegal-parameter state kept by
 * AccountManager. It also redirects to login, session renewal or the VIP center, and finally
 * reports success or failure. The JSON entry points share the static lastParams.
 */
package com.xh.xzsq.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import callback.ApiCallback;
import com.hwangjr.rxbus.RxBus;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.AppDeviceInfo;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.fragment.MineFragment;
import com.xh.media.manager.AccountManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.manager.bean.BanInfo;
import com.xh.xzsq.network.bean.ChatInfo;
import com.xh.xzsq.network.bean.IllegalBean;
import com.xh.xzsq.network.bean.NetBean;
import com.xh.xzsq.network.rxhttp.CmdEncoder;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.LogUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import debuglog.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequest {

    private static final int DEFAULT_RETRY_COUNT = 5;
    /**
     * Parameter string of the last JSON request that got past the throttle, shared by requestJson
     * and requestJsonChecked. Starts empty, so the first call is never throttled.
     */
    private static String lastParams = "";

    /**
     * Serializes the bean with GsonUtils and hands it to requestJson with num 0. All checks and
     * reply handling happen there.
     */
    public static Disposable requestBean(Context context, String cmd, Object bean, final ApiCallback apiCallback) {
        return requestJson(context, cmd, GsonUtils.beanToJson(bean), 0, apiCallback);
    }

    /**
     * Returns null when the call is throttled or when there is no network. In both cases the
     * callback has already been told. Otherwise it returns the subscription, which callers can
     * pass to disposeIfActive.
     */
    @SuppressLint("CheckResult")
    public static Disposable requestJson(Context context, String cmd, String json, int num, final ApiCallback apiCallback) {
        //短时间内重复提交相同参数时直接拦截
        if (!"1018".equals(cmd)) {
            // A call is rejected only if all of these hold: the command is neither "1018" nor
            // "1197", Utils.isFastDoubleClick(800) reports true, and json matches lastParams. For
            // example, the same "{\"id\":1}" sent twice in quick succession fails the second time
            // with "系统繁忙" (system busy).
            if (!"1197".equals(cmd) && Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(lastParams) && lastParams.equals(json)) {
                Logger.w("系统繁忙：： " + json);
                apiCallback.onFailed("系统繁忙");
                return null;
            }
        }
        // Set only after the throttle check, so a rejected call leaves the stored value unchanged.
        lastParams = json;
        Disposable disposable = null;
        if (Utils.isHasNet(context)) {
            // Builds the path by concatenation, e.g. cmd "1036" gives
            // "/tuiwen/tts/api/c=1036&v=3.0&a=aixzsq&t=<server time>". This variant takes its time
            // from AppDeviceInfo rather than TimeFormatter.
            RxHttpJsonParam request =
                    RxHttp.postJson("/tuiwen/tts/api/" + "c=" + cmd + "&v=3.0" + "&a=aixzsq" + "&t=" + AppDeviceInfo.getInstance().getServerTime()).setDomainToBaseUrlIfAbsent()
                    .add("cmd", CmdEncoder.encode(cmd));
            // Shapes "param" by content. A string that StringUtil.isEmpty reports empty sends
            // null. Text starting with "{" is converted to a HashMap, so it goes out as an object.
            // Anything else, such as "abc", goes out as the raw string.
            if (StringUtil.isEmpty(json)) {
                request.add("param", null);
            } else {
                if (json.startsWith("{")) {
                    request.add("param", GsonUtils.jsonToBean(json, HashMap.class));
                } else {
                    request.add("param", json);
                }
            }
            // The reply handler and error handler run on AndroidSchedulers.mainThread(), so
            // callbacks may touch views directly.
            disposable = request.toObservableString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleResponse(cmd, apiCallback, context, json, result),
                            throwable -> handleRequestError(apiCallback, throwable));
        } else {
            // Offline callers receive both onError("500", …) and onFailed with the same "no
            // network" text, and no request is built.
            apiCallback.onError("500", "没有网络,请联网");
            apiCallback.onFailed("没有网络,请联网");
        }
        return disposable;
    }

    /**
     * Listener for the "buy add-on pack" button in the 407 dialog. It closes the dialog and opens
     * the VIP center with argument 1.
     */
    private static void dismissAndGoVip(Context context, CommonDialog dialog, View View) {
        dialog.dismiss();
        Utils.goVipCenter(context, 1);
    }

    /**
     * Checked counterpart of requestBean: serializes the bean and delegates to requestJsonChecked
     * with num 0.
     */
    public static Disposable requestBeanChecked(Context context, String cmd, Object bean, final ApiCallback apiCallback) {
        return requestJsonChecked(context, cmd, GsonUtils.beanToJson(bean), 0, apiCallback);
    }

    /**
     * Same flow as requestJson, with extra local gates for login, VIP quota and previously flagged
     * content. Replies go through handleCheckedResponse.
     */
    @SuppressLint("CheckResult")
    public static Disposable requestJsonChecked(Context context, String cmd, String json, int num, final ApiCallback apiCallback) {
        // Only "1185" skips the throttle here. Unlike requestJson, "1197" is throttled on this
        // path.
        if (!"1185".equals(cmd)) {
            if (Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(lastParams) && lastParams.equals(json)) {
                Logger.w("系统繁忙：： " + json);
                apiCallback.onFailed("系统繁忙");
                return null;
            }
        }
        lastParams = json;
        Disposable disposable = null;
        if (Utils.isHasNet(context)) {
            // Every command outside this exemption list requires a logged-in user. A few of them
            // also need VIP status or remaining video duration.
            if (!"1185".equals(cmd) && !"1077".equals(cmd)
                    && !"1086".equals(cmd) && !"1088".equals(cmd)
                    && !"1069".equals(cmd) && !"1197".equals(cmd)
                    && !"1093".equals(cmd) && !"1081".equals(cmd)
                    && !"1076".equals(cmd)) {
                if (!UserManager.getInstance().isLogin()) {
                    apiCallback.onFailed("");
                    // The context is cast to Activity, so callers must pass an Activity whenever
                    // the user may be logged out, or the cast fails.
                    Utils.goLogin((Activity) context);
                    return disposable;
                } else if (("1036".equals(cmd) || "10361".equals(cmd) ||
                        "1034".equals(cmd) || "1041".equals(cmd)
                        || "1042".equals(cmd) || "10421".equals(cmd))
                        && !VipManager.getInstance().isVip()
                        && MineFragment.remainVideoDuration < 1) {
                    // Reached for the listed commands when the user is not VIP and
                    // MineFragment.remainVideoDuration is below 1. For example, 0 seconds left
                    // opens the VIP center with argument 0 and fails with "请开通会员" (please
                    // subscribe).
                    Utils.goVipCenter(context, 0);
                    apiCallback.onFailed("请开通会员");
                    return disposable;
                }
            }
            //参数与上次含违规内容的参数相同时不再提交
            if (AccountManager.getInstance().hasIllegalParams() && json.equals(AccountManager.getInstance().getIllegalParams())) {
                com.hjq.toast.Toaster.show("请调整文案后重试");
                apiCallback.onFailed("");
                return disposable;
            }

            // Unlike requestJson, the timestamp comes from TimeFormatter.getTimestamp() and "&t"
            // comes before "&a".
            RxHttpJsonParam request =
                    RxHttp.postJson("/tuiwen/tts/api/" + "c=" + cmd + "&v=3.0" + "&t=" + TimeFormatter.getTimestamp() + "&a=aixzsq").setDomainToBaseUrlIfAbsent()
                    .add("cmd", CmdEncoder.encode(cmd));

            if (StringUtil.isEmpty(json)) {
                request.add("param", null);
            } else {
                if (json.startsWith("{")) {
                    request.add("param", GsonUtils.jsonToBean(json, HashMap.class));
                } else {
                    request.add("param", json);
                }
            }

            // Subscribed like requestJson, but replies go to handleCheckedResponse and errors to
            // handleFetchError.
            disposable = request.toObservableString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleCheckedResponse(cmd, apiCallback, context, json, result),
                            throwable -> handleFetchError(apiCallback, throwable));
        } else {
            apiCallback.onError("500", "没有网络,请联网");
            apiCallback.onFailed("没有网络,请联网");
        }
        return disposable;
    }

    /**
     * Accepts the null returned by throttled or offline calls, and never disposes twice.
     */
    public static void disposeIfActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Sends a ready-made parameter map without the lastParams throttle and returns nothing, so the
     * request cannot be cancelled by the caller. handleMapResponse may add "createPortion" to the
     * map and call this again, so the map must be mutable.
     */
    @SuppressLint("CheckResult")
    public static void requestMap(Context context, String cmd, Map<String, Object> paramMap, final ApiCallback apiCallback) {
        if (Utils.isHasNet(context)) {
            // Exempts only "1185" and "1077" from the login and VIP gates, which is a shorter list
            // than requestJsonChecked uses.
            if (!"1185".equals(cmd) && !"1077".equals(cmd)) {
                if (!UserManager.getInstance().isLogin()) {
                    apiCallback.onFailed("");
                    Utils.goLogin((Activity) context);
                    return;
                } else if (("1036".equals(cmd) || "10361".equals(cmd) || "1034".equals(cmd) || "1041".equals(cmd)
                        || "1042".equals(cmd) || "10421".equals(cmd))
                        && !VipManager.getInstance().isVip()
                        && MineFragment.remainVideoDuration < 1) {
                    Utils.goVipCenter(context, 0);
                    apiCallback.onFailed("请开通会员");
                    return;
                }
            }

            // Compares the map's Gson JSON against the stored illegal parameters, which
            // handleMapResponse stores in the same form.
            if (AccountManager.getInstance().hasIllegalParams() && GsonUtils.beanToJson(paramMap).equals(AccountManager.getInstance().getIllegalParams())) {
                com.hjq.toast.Toaster.show("请调整文案后重试");
                apiCallback.onFailed("");
                return;
            }

            RxHttpJsonParam request =
                    RxHttp.postJson("/tuiwen/tts/api/" + "c=" + cmd + "&v=3.0" + "&t=" + TimeFormatter.getTimestamp() + "&a=aixzsq").setDomainToBaseUrlIfAbsent()
                    .add("cmd", CmdEncoder.encode(cmd));
            // The map is sent as-is, with no "{" detection.
            request.add("param", paramMap);
            request.toObservableString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleMapResponse(cmd, apiCallback, context, paramMap, result),
                            throwable -> handleLoadError(apiCallback, throwable));
        } else {
            apiCallback.onError("500", "没有网络,请联网");
            apiCallback.onFailed("没有网络,请联网");
        }
    }

    /**
     * Outer try turns any parse or callback exception into onFailed(""). Commands "1018", "13007",
     * "13005" and "13009" return early, before illegal-content tracking, session handling or the
     * dev-mode step run.
     */
    private static void handleResponse(String cmd, ApiCallback apiCallback, Context context, String json, String result) throws Throwable {
        try {
            Logger.d("result：： " + result);
            // Only for "1038" is the raw reply also written to a log file.
            if ("1038".equals(cmd)) {
                LogUtils.saveLogFile2("requestDeleteWork result==" + result);
            }
            // For "1018" the caller gets only the data field of the NetBean, not the whole reply.
            if ("1018".equals(cmd)) {
                apiCallback.onSuccess(GsonUtils.jsonToBean(result, NetBean.class).getData());
                return;
            }
            if ("13007".equals(cmd) || "13005".equals(cmd) || "13009".equals(cmd)) {
                apiCallback.onSuccess(result);
                return;
            }
            String message = "";
            int code = 200;
            ChatInfo chatInfo = null;
            // First pass reads code, message and data, then parses data as ChatInfo. If a key is
            // missing or the Gson parse throws, the fields already set keep their values and the
            // fallback below runs.
            try {
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.getInt("code");
                message = jsonObject.getString("message");
                String dataStr = jsonObject.getString("data");
                chatInfo = GsonUtils.jsonToBean(dataStr, ChatInfo.class);
                // Reports 405 at once but keeps going, so the final dispatch can still report the
                // same code.
                if (405 == code) {
                    apiCallback.onFailed(message);
                }
                // Quota-exhausted messages open the VIP center with 1 for VIP users and 0
                // otherwise before failing.
                if ("剩余图片张数不足".equals(message) || "剩余视频时长不足".equals(message)) {
                    if (VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(context, 1);
                    } else {
                        Utils.goVipCenter(context, 0);
                    }
                    apiCallback.onFailed(message);
                }
            } catch (Exception e) {
                // Fallback re-reads the top-level fields. When data holds an object, it parses the
                // whole reply as ChatInfo and takes code, message and data from it. A missing key
                // here throws to the outer catch.
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.getInt("code");
                message = jsonObject.getString("message");
                String dataStr = jsonObject.getString("data");
                if (dataStr.startsWith("{")) {
                    ChatInfo bean = GsonUtils.jsonToBean(result, ChatInfo.class);
                    code = bean.code;
                    message = bean.message;
                    chatInfo = bean.data;
                }
            }

            // A message containing "illegalTexts" is itself JSON for IllegalBean. The request json
            // is recorded so requestJsonChecked will refuse an identical resubmission. The flagged
            // texts go out through the two-argument onFailed with "200".
            if (message != null && message.contains("illegalTexts")) {
                //含有非法物品
                AccountManager.getInstance().setIllegalParams(json);
                IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                apiCallback.onFailed("200", illegalBean.getIllegalTexts());
            } else if (chatInfo != null && chatInfo.getIllegalTexts() != null && !chatInfo.getIllegalTexts().isEmpty()) {
                AccountManager.getInstance().setIllegalParams(json);
                apiCallback.onFailed("200", chatInfo.getIllegalTexts());
            } else {
                // Any reply without flagged texts clears the record, so a later identical
                // submission is allowed again.
                AccountManager.getInstance().setIllegalParams("");
            }
            // 406 ends handling: the caller fails silently and AccountManager rebuilds the session
            // for the current userId. This needs an Activity context.
            if (code == 406) {
                apiCallback.onFailed("");
                AccountManager.getInstance().recreateSession((Activity) context, UserManager.getInstance().userId);
                return;
            }
            // "用户id不存在" (user id does not exist) sends the user to login instead of reporting the
            // server text.
            if ("用户id不存在".equals(message)) {
                Utils.goLogin((Activity) context);
                apiCallback.onFailed("您尚未登录，请先登录!");
                return;
            }

            // Runs at most once per time the flag is set, because the flag is cleared before the
            // ban record is checked. A stored ban is cleared and a "refresh" BusEvent("userinfo")
            // is posted so user info reloads.
            if (AppConstants.IsDevMode) {
                BanInfo banInfo = AccountManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                AppConstants.IsDevMode = false;
                if (banInfo != null) {
                    AccountManager.getInstance().clearBanInfo(UserManager.getInstance().userId);
                    RxBus.get().post("refresh", new BusEvent("userinfo"));
                }
            }
            // On 200 the caller receives the full raw reply string, not the parsed data.
            if (code == 200) {
                apiCallback.onSuccess(result);
            } else if (code == 400) {
                // A 400 with "生成失败" (generation failed) is replaced by a message saying the
                // content is sensitive and asking to regenerate. Other 400 messages pass through
                // unchanged.
                if (message.equals("生成失败")) {
                    apiCallback.onFailed("存在敏感，请重新生成!");
                } else {
                    apiCallback.onFailed(message);
                }
            } else {
                apiCallback.onFailed(message);
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the callback itself end here, with an empty failure
            // text.
            apiCallback.onFailed("");
            e.printStackTrace();
        }
    }

    /**
     * Reply handler for requestJsonChecked. "1185" returns NetBean data and "1017" returns the raw
     * reply early. Other replies follow the same steps as handleResponse, except that a 400 has no
     * special message.
     */
    private static void handleCheckedResponse(String cmd, ApiCallback apiCallback, Context context, String json, String result) throws Throwable {
        try {
            if ("1185".equals(cmd)) {
                apiCallback.onSuccess(GsonUtils.jsonToBean(result, NetBean.class).getData());
                return;
            }
            if ("1017".equals(cmd)) {
                apiCallback.onSuccess(result);
                return;
            }
            String message = "";
            int code = 200;
            ChatInfo chatInfo = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.getInt("code");
                message = jsonObject.getString("message");
                String dataStr = jsonObject.getString("data");
                chatInfo = GsonUtils.jsonToBean(dataStr, ChatInfo.class);
                if (405 == code) {
                    apiCallback.onFailed(message);
                }
                if ("剩余图片张数不足".equals(message) || "剩余视频时长不足".equals(message)) {
                    if (VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(context, 1);
                    } else {
                        Utils.goVipCenter(context, 0);
                    }
                    apiCallback.onFailed(message);
                }
            } catch (Exception e) {
                // Fallback parses the whole reply as ChatInfo. If Gson yields null, only the
                // top-level code is read, and message stays as set so far.
                ChatInfo bean = GsonUtils.jsonToBean(result, ChatInfo.class);
                if (bean != null) {
                    code = bean.code;
                    message = bean.message;
                    chatInfo = bean.data;
                } else {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                }
            }

            if (message != null && message.contains("illegalTexts")) {
                //含有非法物品
                AccountManager.getInstance().setIllegalParams(json);
                IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                apiCallback.onFailed("200", illegalBean.getIllegalTexts());
            } else if (chatInfo != null && chatInfo.getIllegalTexts() != null && !chatInfo.getIllegalTexts().isEmpty()) {
                AccountManager.getInstance().setIllegalParams(json);
                apiCallback.onFailed("200", chatInfo.getIllegalTexts());
            } else {
                AccountManager.getInstance().setIllegalParams("");
            }
            if (code == 406) {
                apiCallback.onFailed("");
                AccountManager.getInstance().recreateSession((Activity) context, UserManager.getInstance().userId);
                return;
            }
            if ("用户id不存在".equals(message)) {
                Utils.goLogin((Activity) context);
                apiCallback.onFailed("您尚未登录，请先登录!");
                return;
            }
            if (AppConstants.IsDevMode) {
                BanInfo banInfo = AccountManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                AppConstants.IsDevMode = false;
                if (banInfo != null) {
                    AccountManager.getInstance().clearBanInfo(UserManager.getInstance().userId);
                    RxBus.get().post("refresh", new BusEvent("userinfo"));
                }
            }
            // Every code other than 200, including 400, passes the server message through
            // unchanged.
            if (code == 200) {
                apiCallback.onSuccess(result);
            } else {
                apiCallback.onFailed(message);
            }
        } catch (Exception e) {
            apiCallback.onFailed("");
            e.printStackTrace();
        }
    }

    /**
     * Reply handler for requestMap. After the early returns it maps quota codes to dialogs, taking
     * each code from the top level or from ChatInfo.code in data. Only the first matching branch
     * of 406, 407, 408 and 400 runs. There is no session renewal here, and the dev-mode and login
     * steps are shared with the other handlers.
     */
    private static void handleMapResponse(String cmd, ApiCallback apiCallback, Context context, Map paramMap, String result) throws Throwable {
        try {
            if ("1185".equals(cmd)) {
                apiCallback.onSuccess(GsonUtils.jsonToBean(result, NetBean.class).getData());
                return;
            }
            if ("1017".equals(cmd)) {
                apiCallback.onSuccess(result);
                return;
            }
            if ("13007".equals(cmd) || "13005".equals(cmd) || "13009".equals(cmd)) {
                apiCallback.onSuccess(result);
                return;
            }
            String message = "";
            int code = 200;
            ChatInfo chatInfo = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.getInt("code");
                message = jsonObject.getString("message");
                String dataStr = jsonObject.getString("data");
                chatInfo = GsonUtils.jsonToBean(dataStr, ChatInfo.class);
                if (405 == code) {
                    apiCallback.onFailed(message);
                }

                // Here 406 means too few images left: VIP users are offered an add-on pack
                // (argument 1) and others a subscription (argument 0). Both only open the VIP
                // center on confirm.
                if (code == 406 || chatInfo != null && chatInfo.code == 406) {
                    if (VipManager.getInstance().isVip()) {
                        DialogHelper.showConfirmDialog(context, "提示", "剩余图片张数不足，可选择购买加油包生成完整视频", "购买加油包", "取消", new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onConfirm() {
                                Utils.goVipCenter(context, 1);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        DialogHelper.showConfirmDialog(context, "提示", "剩余图片张数不足，可选择开通会员生成完整视频", "开通会员", "取消", new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onConfirm() {
                                Utils.goVipCenter(context, 0);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else if (code == 407 || (chatInfo != null && chatInfo.code == 407)) {
                    // For 407, VIP users pick between buying a pack, making a partial video, or
                    // cancelling. Non-VIP users go straight to the VIP center with 0 and see no
                    // dialog.
                    if (VipManager.getInstance().isVip()) {
                        DialogHelper.showThreeButtonDialog(context, "提示", "图片资源不足,建议购买加油包制作高质量视频，或使用现有图片制作部分视频(注:效果可能欠佳)。", "购买加油包", "制作部分视频", "取消",
                                (dialog, view) -> dismissAndGoVip(context, dialog, view),
                                new CommonDialog.AgreementListener<View>() {
                                    @Override
                                    public void onClick(CommonDialog dialog, View view) {
                                        dialog.dismiss();
                                        //以现有图片继续生成部分视频
                                        paramMap.put("createPortion", true);
                                        // Retries the same command with "createPortion" set to
                                        // true in the caller's map, using the same callback. The
                                        // retry passes through requestMap's gates again.
                                        requestMap(context, cmd, paramMap, apiCallback);
                                    }
                                },
                                new CommonDialog.AgreementListener<View>() {
                                    @Override
                                    public void onClick(CommonDialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    } else {
                        // Opens the VIP center at once, while the rest of this method still runs
                        // and reports the reply's outcome.
                        Utils.goVipCenter(context, 0);
                    }
                } else if (code == 408 || (chatInfo != null && chatInfo.code == 408)) {
                    // 408 means too little video time left and uses the same pack-or-subscribe
                    // dialog pattern with duration wording.
                    if (VipManager.getInstance().isVip()) {
                        DialogHelper.showConfirmDialog(context, "提示", "视频时长不足，可选择购买加油包生成完整视频", "购买加油包", "取消", new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onConfirm() {
                                Utils.goVipCenter(context, 1);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        DialogHelper.showConfirmDialog(context, "提示", "视频时长不足，可选择开通会员生成完整视频", "开通会员", "取消", new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onConfirm() {
                                Utils.goVipCenter(context, 0);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else if (code == 400 || (chatInfo != null && chatInfo.code == 400)) {
                    // On this path 400 shows the same duration dialog as 408 instead of the server
                    // message.
                    if (VipManager.getInstance().isVip()) {
                        DialogHelper.showConfirmDialog(context, "提示", "视频时长不足，可选择购买加油包生成完整视频", "购买加油包", "取消", new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onConfirm() {
                                Utils.goVipCenter(context, 1);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        DialogHelper.showConfirmDialog(context, "提示", "视频时长不足，可选择开通会员生成完整视频", "开通会员", "取消", new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onConfirm() {
                                Utils.goVipCenter(context, 0);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                ChatInfo bean = GsonUtils.jsonToBean(result, ChatInfo.class);
                if (bean != null) {
                    code = bean.code;
                    message = bean.message;
                    chatInfo = bean.data;
                } else {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                }
            }

            // The map is stored as its Gson JSON so requestMap can refuse identical parameters
            // next time.
            if (message != null && message.contains("illegalTexts")) {
                //含有非法物品
                AccountManager.getInstance().setIllegalParams(GsonUtils.beanToJson(paramMap));
                IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                apiCallback.onFailed("200", illegalBean.getIllegalTexts());
            } else if (chatInfo != null && chatInfo.getIllegalTexts() != null && !chatInfo.getIllegalTexts().isEmpty()) {
                AccountManager.getInstance().setIllegalParams(GsonUtils.beanToJson(paramMap));
                apiCallback.onFailed("200", chatInfo.getIllegalTexts());
            } else {
                AccountManager.getInstance().setIllegalParams("");
            }
            if ("用户id不存在".equals(message)) {
                Utils.goLogin((Activity) context);
                apiCallback.onFailed("您尚未登录，请先登录!");
                return;
            }

            if (AppConstants.IsDevMode) {
                BanInfo banInfo = AccountManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                AppConstants.IsDevMode = false;
                if (banInfo != null) {
                    AccountManager.getInstance().clearBanInfo(UserManager.getInstance().userId);
                    RxBus.get().post("refresh", new BusEvent("userinfo"));
                }
            }
            // Dialogs shown above do not end the method, so the callback still gets onSuccess or
            // onFailed from the code. A top-level 200 with an inner 407 shows the dialog and also
            // reports success.
            if (code == 200) {
                apiCallback.onSuccess(result);
            } else {
                apiCallback.onFailed(message);
            }
        } catch (Exception e) {
            apiCallback.onFailed("");
            e.printStackTrace();
        }
    }

    /**
     * Transport or subscription errors ignore the throwable and report onError("999", …) and then
     * onFailed with "数据获取失败" (failed to fetch data).
     */
    private static void handleRequestError(ApiCallback apiCallback, Throwable throwable) throws Throwable {
        apiCallback.onError("999", "数据获取失败");
        apiCallback.onFailed("数据获取失败");
    }

    /**
     * Error handler for requestJsonChecked, giving the same two callbacks as handleRequestError.
     */
    private static void handleFetchError(ApiCallback apiCallback, Throwable throwable) throws Throwable {
        apiCallback.onError("999", "数据获取失败");
        apiCallback.onFailed("数据获取失败");
    }

    /**
     * Error handler for requestMap, giving the same two callbacks.
     */
    private static void handleLoadError(ApiCallback apiCallback, Throwable throwable) throws Throwable {
        apiCallback.onError("999", "数据获取失败");
        apiCallback.onFailed("数据获取失败");
    }
}
