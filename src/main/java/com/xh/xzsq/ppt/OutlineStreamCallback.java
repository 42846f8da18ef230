/*
 * Receives the outline stream for PPTOutlineStreamActivity and turns its events into view updates
 * and generateState changes. onMessage parses each JSON event: error codes set ERROR and may
 * cancel the stream or redirect to recharge or login, while "stream" events append one item, "id"
 * stores outlineId and "terminate" schedules RetryLoadRunnable to fetch the full tree. onStopped,
 * onError and onClose are reposted through the activity. onClose waits 2000 ms, then either
 * finishes at once or waits for the typewriter through StreamCloseListener. The class reads and
 * writes the activity's package-private fields directly.
 */
package com.xh.xzsq.ppt;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.media.manager.AdManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.bean.PptOutlineItemBean;
import com.xh.xzsq.network.bean.StreamChatErrInfo;
import com.xh.xzsq.network.bean.StreamPPTOutlineInfo;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import callback.ChatStreamCallback;

import okhttp3.sse.EventSource;

import log.DebugLog;

final class OutlineStreamCallback implements ChatStreamCallback {

    final PPTOutlineStreamActivity activity;

    OutlineStreamCallback(final PPTOutlineStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onMessage(EventSource eventSource,
                          String id, String type, String data) {
        // Every message sets the state to START before its code is checked, unless an earlier
        // message already recorded an ERROR.
        if (activity.generateState != PPTOutlineStreamActivity.State.ERROR) {
            activity.generateState = PPTOutlineStreamActivity.State.START;
        }
        if (activity.isFinishing()) {
            return;
        }

        try {
            DebugLog.log(data);
            JSONObject jsonObject = new JSONObject(data);

            // code is required: a message without it throws and falls into the catch below. type
            // and message are optional.
            String code = jsonObject.getString("code");
            String type2 = null;
            if (jsonObject.has("type")) {
                type2 = jsonObject.getString("type");
            }
            String message = null;
            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }

            DebugLog.log("currentThread2:" +
                    Thread.currentThread().getName());
            DebugLog.log("type:" + type2);

            // A 406 ends the stream with no text and no further parsing.
            if ("406".equals(code)) {
                activity.generateState = PPTOutlineStreamActivity.State.ERROR;
                eventSource.cancel();
                return;
            } else if ("400".equals(code)) {
                activity.generateState = PPTOutlineStreamActivity.State.ERROR;
                eventSource.cancel();

                if (StringUtil.isEmpty(message)) {
                    message = "服务器错误，请修改后重试!";
                }
                String finalMessage = message;
                activity.postDelayed(() -> this.showErrorText(finalMessage),
                        50L);
                if ("次数已用完".equals(message) && !VipManager.getInstance().isVip()) {
                    activity.showToastRes(R.string.trial_procedure);
                    activity.startActivity(new Intent(activity,
                            ChargeActivity.class));
                    activity.finish();
                }

                eventSource.cancel();
            } else if ("用户id不存在".equals(message) || "用户信息不存在".equals(message)) {
                activity.generateState = PPTOutlineStreamActivity.State.ERROR;
                eventSource.cancel();
                Utils.goLogin(activity);
                activity.finish();
            } else if (!"200".equals(code)) {
                activity.generateState = PPTOutlineStreamActivity.State.ERROR;
                activity.showToast(message);
            }

            // A 400 event is parsed here as well, but an item is appended only when the parsed
            // code is 200. Appends are delayed 50 ms through the activity.
            if ("stream".equals(type2) || "400".equals(code)) {
                Type outlineInfo = new OutlineInfoTypeToken(this).getType();
                StreamPPTOutlineInfo<PptOutlineItemBean> outlineBeanInfo =
                        GsonUtils.buildGson().fromJson(data, outlineInfo);
                if (outlineBeanInfo == null) {
                    return;
                }
                if (outlineBeanInfo.code == 200) {
                    activity.postDelayed(() -> {
                        this.handleOutlineInfo(outlineBeanInfo);
                    }, 50L);
                }
            } else if ("id".equals(type2)) {
                // The id arrives as a plain string in data. submitOutline and RetryLoadRunnable
                // both depend on it.
                activity.outlineId = jsonObject.getString("data");
            } else if ("terminate".equals(type2)) {
                // After a 1500 ms delay the tree load is tried; it is skipped if no id has arrived
                // by then.
                activity.postDelayed(new RetryLoadRunnable(this), 1500L);
            }
        } catch (Exception e) {
            DebugLog.log(e.getMessage());
            eventSource.cancel();
            StreamChatErrInfo streamChatErrorInfo =
                    GsonUtils.jsonToBean(data, StreamChatErrInfo.class);
            if (streamChatErrorInfo != null &&
                    streamChatErrorInfo.getCode() == 200) {
                try {
                    activity.getBinding().resultText
                            .typeText(streamChatErrorInfo.getData().getResults().get(0),
                                    activity.typewriter);
                } catch (Exception e1) {
                    activity.getBinding().resultText.typeText(streamChatErrorInfo.getMessage(),
                            activity.typewriter);
                }
            }
        }
    }

    @Override
    public void onStopped() {
        activity.post(() -> {
            this.onStreamStopped();
        });
    }

    @Override
    public void onError(String errorCode, List<String> data, String errorMessage) {
        activity.post(() -> {
            this.onStreamError(errorCode, errorMessage, data);
        });
    }

    @Override
    public void onClose() {
        DebugLog.log("onClose");
        activity.postDelayed(() -> {
            this.onStreamFinished();
        }, 2000L);
    }

    /**
     * Records the error on the activity, types the message and each rejected text, and installs
     * IllegalTextCloseListener, which handles the rejected texts when the text view reports
     * onClose.
     */
    private void onStreamError(String code, String message,
                               List<String> illegalTexts) {
        activity.generateState = PPTOutlineStreamActivity.State.ERROR;
        activity.errorCode = code;
        activity.errorMessage = message;
        // dismissLoading runs before the finishing check, and with ERROR set it also sets
        // exitAllowed.
        activity.dismissLoading();
        if (activity.isFinishing()) {
            return;
        }
        activity.getBinding().resultText.setSend(false);
        activity.getBinding().resultText.typeText(message, activity.typewriter);
        if (illegalTexts != null) {
            for (String str : illegalTexts) {
                activity.getBinding().resultText.typeText(str, activity.typewriter);
            }
        }
        activity.getBinding().resultText.setOnStreamListener(new IllegalTextCloseListener(this, illegalTexts));
    }

    private void onStreamStopped() {
        activity.dismissLoading();
        if (activity.isFinishing()) {
            return;
        }
        activity.getBinding().resultText.setSend(false);
    }

    /**
     * Skipped if the screen is closing or an error was recorded. If the text view is still typing,
     * FINISH is left to StreamCloseListener. Otherwise FINISH is set here, dismissLoading is
     * called again to show the finished state, and non-members trigger an ad event.
     */
    private void onStreamFinished() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.generateState == PPTOutlineStreamActivity.State.ERROR) {
            return;
        }
        activity.dismissLoading();
        activity.getBinding().resultText.setSend(false);
        DebugLog.log(activity.getBinding().resultText.isStreaming());
        if (activity.getBinding().resultText.isStreaming()) {
            activity.getBinding().resultText.setOnStreamListener(new StreamCloseListener(this));
        } else {
            DebugLog.log("打印结束");
            activity.generateState = PPTOutlineStreamActivity.State.FINISH;
            activity.dismissLoading();
            if (!VipManager.getInstance().isVip()) {
                AdManager.getInstance(BaseApplication.getInstance()).sendEvent("", null);
            }
        }
    }

    private void showErrorText(String text) {
        activity.getBinding().resultText.typeText(text, activity.typewriter);
    }

    private void handleOutlineInfo(StreamPPTOutlineInfo<PptOutlineItemBean> info) {
        activity.appendItemText(info.data);
    }
}
