/*
 * Turns the speech of a video or audio into text through the backend's transcription command
 * (CMD_TRANSCRIBE, param {"url": media address, "local": whether the address is an uploaded local
 * file}). The reply's data carries "text" (the transcript) and "type" (2 when the link turned out
 * to be a picture post, which has no speech). The callback gets one result, on the main thread:
 * 2 with the transcript, 3 with a message to show (failure or empty transcript), or 4 with a
 * message for a picture post.
 */
package com.xh.xzsq.utils;

import android.content.Context;

import com.xh.xzsq.network.ApiClient2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ApiCallback;
import callback.RecordCallback;

public class RecordTrans {
    public static final String CMD_TRANSCRIBE = "1030";

    private final Context context;
    private final RecordCallback callback;

    public RecordTrans(Context context, RecordCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startRecordTrans(String url, boolean local) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("local", local);
        ApiClient2.post(context, CMD_TRANSCRIBE, GsonUtils.beanToJson(params), new ApiCallback() {
            private boolean answered;

            @Override
            public void onSuccess(String result) {
                if (answered) {
                    return;
                }
                answered = true;
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data != null && data.optInt("type") == 2) {
                        callback.onResult(4, "不支持图文链接");
                        return;
                    }
                    String text = data == null ? "" : data.optString("text");
                    if (StringUtil.isEmpty(text.trim())) {
                        callback.onResult(3, "未识别到语音内容");
                    } else {
                        callback.onResult(2, text);
                    }
                } catch (Exception e) {
                    callback.onResult(3, "提取失败，请重试");
                }
            }

            @Override
            public void onFailed(String result) {
                if (answered) {
                    return;
                }
                answered = true;
                callback.onResult(3, StringUtil.isEmpty(result) ? "提取失败，请重试" : result);
            }

            @Override
            public void onFailed(String code, List<String> msg) {
                if (answered) {
                    return;
                }
                answered = true;
                callback.onResult(3, "内容含有敏感词：" + (msg == null || msg.isEmpty() ? "" : msg.get(0)));
            }
        });
    }
}
