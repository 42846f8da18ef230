/*
 * Streams the chat assistant's answer. The request goes the way AiStreamApi sends its chat
 * streams (CHAT_BASE_URL "c=1012", body of base, cmd and param encrypted with Base64DES under the
 * command number), with cmd "bdStreamNew" and the conversation as param.content. Every JSON event
 * is handed on unread through onResult, since the chat screen reads codes and flagged content
 * itself; a failed or cancelled stream gives onError and the end of the stream onComplete.
 * cancelStream stops the latest stream.
 */
package com.xh.xzsq.network;

import com.xh.xzsq.network.rxhttp.RxHttpConfig;
import com.xh.xzsq.utils.Base64DES;
import com.xh.xzsq.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callback.ChatStreamCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class AiChatClient {

    private static final int TIME_OUT = 180;

    private static volatile AiChatClient instance;

    private OkHttpClient httpClient;
    private EventSource eventSource;

    private AiChatClient() {
    }

    public static AiChatClient getInstance() {
        if (instance == null) {
            synchronized (AiChatClient.class) {
                if (instance == null) {
                    instance = new AiChatClient();
                }
            }
        }
        return instance;
    }

    /**
     * @param content   the conversation, a JSON list of role/content rows
     * @param modelCode model to answer with, or null for the server's default
     */
    public void sendBdStreamNew(String content, String modelCode, ChatStreamCallback callBackListener) {
        if (httpClient == null) {
            httpClient = RxHttpConfig.newClientBuilder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("content", content);
        param.put("modelCode", modelCode);
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("base", RxHttpConfig.getBaseParam());
        infos.put("cmd", "bdStreamNew");
        infos.put("param", param);
        String acs = Base64DES.encrypt2(GsonUtils.beanToJson(infos), "1012");

        Request request = new Request.Builder()
                .url(AiStreamApi.CHAT_BASE_URL + "c=1012&v=4&a=aixzsq")
                .post(RequestBody.create(acs, MediaType.parse("application/json")))
                .build();
        eventSource = EventSources.createFactory(httpClient).newEventSource(request, new EventSourceListener() {
            @Override
            public void onEvent(EventSource source, String id, String type, String data) {
                if (data.startsWith("{")) {
                    callBackListener.onResult(source, content, id, data);
                }
            }

            @Override
            public void onFailure(EventSource source, Throwable t, Response response) {
                callBackListener.onError();
            }

            @Override
            public void onClosed(EventSource source) {
                callBackListener.onComplete();
            }
        });
    }

    public void cancelStream() {
        if (eventSource != null) {
            eventSource.cancel();
            eventSource = null;
        }
    }
}
