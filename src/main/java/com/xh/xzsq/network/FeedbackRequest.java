/*
 * Sends a feedback or satisfaction entry (command 1165): its type, title, content, the user's
 * contact and image links. The callback gets ApiRequest's outcome.
 */
package com.xh.xzsq.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

public class FeedbackRequest {

    private final Context context;

    public FeedbackRequest(Context context) {
        this.context = context;
    }

    public void submit(String type, String title, String content, String contact, String images, ApiCallback apiCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("title", title);
        param.put("content", content);
        param.put("contact", contact);
        param.put("images", images);
        ApiRequest.requestBean(context, "1165", param, apiCallback);
    }
}
