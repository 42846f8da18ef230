/*
 * Plain command client for the AI tools that read the reply themselves: keyword extraction,
 * summaries and text recognition (an access token first, then the text or image), the AI drawing
 * and its remaining free count.
 * Each call posts one command through the shared OkHttp client and answers on OkHttp's worker
 * thread, so callers post view work to their own thread. The token calls hand on only the reply's
 * data; the others hand on the whole reply text, which carries its own code.
 */
package com.xh.xzsq.network;

import android.content.Context;

import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.network.rxhttp.RxHttpConfig;
import com.xh.xzsq.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import callback.ApiCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ApiClient {

    private final Context context;

    public ApiClient() {
        this(BaseApplication.getInstance());
    }

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Token for requestKeywords.
     */
    public void fetchAccessToken(ApiCallback apiCallback) {
        requestToken(apiCallback);
    }

    /**
     * Token for summarize.
     */
    public void getSummary(ApiCallback apiCallback) {
        requestToken(apiCallback);
    }

    public void requestKeywords(String accessToken, String text, ApiCallback apiCallback) {
        analyse("keywords", accessToken, text, apiCallback);
    }

    public void summarize(String accessToken, String text, ApiCallback apiCallback) {
        analyse("summary", accessToken, text, apiCallback);
    }

    /**
     * Text recognition of a Base64-encoded image; the reply's words_result lists the lines.
     */
    public void recognizeText(String accessToken, String imageBase64, ApiCallback apiCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", "ocr");
        param.put("access_token", accessToken);
        param.put("image", imageBase64);
        send("1015", param, apiCallback, false);
    }

    /**
     * Remaining free AI drawings; the reply's data.results holds the count.
     */
    public void 获取剩余免费次数(ApiCallback apiCallback) {
        send("1023", new HashMap<String, Object>(), apiCallback, false);
    }

    /**
     * Text-to-image drawing with prompt, styles and resolution.
     */
    public void createAiDraw(Map<String, String> params, ApiCallback apiCallback) {
        send("1021", params, apiCallback, false);
    }

    private void requestToken(ApiCallback apiCallback) {
        send("1018", new HashMap<String, Object>(), apiCallback, true);
    }

    private void analyse(String type, String accessToken, String text, ApiCallback apiCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("access_token", accessToken);
        param.put("text", text);
        send("1015", param, apiCallback, false);
    }

    /**
     * Posts the command; with dataOnly the caller gets the reply's data text on code 200 and the
     * message otherwise, else the whole reply for any HTTP success.
     */
    private void send(String cmd, Object param, ApiCallback apiCallback, boolean dataOnly) {
        if (!Utils.isHasNet(context)) {
            apiCallback.onFailed("没有网络,请联网");
            return;
        }
        RxHttpConfig.getClient().newCall(RxHttpConfig.commandRequest(cmd, param)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                apiCallback.onFailed("数据获取失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body() == null ? "" : response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    apiCallback.onFailed("数据获取失败");
                    return;
                }
                if (!dataOnly) {
                    apiCallback.onSuccess(result);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        apiCallback.onSuccess(jsonObject.getString("data"));
                    } else {
                        apiCallback.onFailed(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    apiCallback.onFailed("数据获取失败");
                }
            }
        });
    }
}
