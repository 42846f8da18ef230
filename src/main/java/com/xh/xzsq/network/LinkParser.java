/*
 * Resolves a shared video link into its media (command 1190): the reply's data gives the type
 * (2 for picture posts) and the play address, without watermark when removeWatermark is set. The
 * callback gets the whole reply.
 */
package com.xh.xzsq.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

public class LinkParser {

    private final Context context;

    public LinkParser(Context context) {
        this.context = context;
    }

    public void parse(String url, boolean removeWatermark, ApiCallback apiCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("removeWatermark", removeWatermark);
        ApiRequest.requestBean(context, "1190", param, apiCallback);
    }

    public void parseLink(String url, boolean removeWatermark, ApiCallback apiCallback) {
        parse(url, removeWatermark, apiCallback);
    }
}
