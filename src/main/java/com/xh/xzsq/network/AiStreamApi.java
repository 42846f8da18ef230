/*
 * Sends streaming AI requests (outline generation and chat) over server-sent events and passes
 * each event to a ChatStreamCallback. Every public request method follows the same path:
 * buildBaseParams makes the common envelope, the method sets cmd and the caller's param,
 * serializes it with Gson, and encrypts it with Base64DES using the same code that appears as c=
 * in its URL. It then calls ensureHttpClient and enqueueStream. The single instance shares one
 * OkHttp client and the most recent EventSource, which cancelRequest stops. When content is
 * flagged, the request is stored in AccountManager, and requestBdStream will not send identical
 * params again.
 */
package com.xh.xzsq.network;

import android.content.Context;

import com.google.gson.Gson;
import com.xh.xzsq.AppDeviceInfo;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.AccountManager;
import com.xh.xzsq.network.bean.ChatInfo;
import com.xh.xzsq.network.bean.IllegalBean;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.utils.Base64DES;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import androidx.annotation.NonNull;
import callback.ChatStreamCallback;
import contract.PageContract;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;
import debuglog.Logger;

/**
 * 流式对话与大纲接口的请求封装
 */
public class AiStreamApi implements PageContract {

    /**
     * Filled by getInstance with the application instance; buildBaseParams reads it only to get a
     * device id when no user is logged in.
     */
    Context context;

    public static final String SERVER_BASE_URL = "https://api.service.example/";
    public static final String CHAT_BASE_URL = SERVER_BASE_URL + "chat/api/";

    // 超时时间 (秒)
    private static final int TIME_OUT = 180;

    /**
     * Built on the first request by ensureHttpClient and then shared by every later stream, so its
     * timeouts and connection pool apply to all endpoints.
     */
    private OkHttpClient httpClient;
    /**
     * Holds only the latest stream, because each enqueueStream call overwrites it; cancelRequest
     * can therefore cancel an earlier stream only through the dispatcher.
     */
    private EventSource eventSource;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile AiStreamApi instance;

    private AiStreamApi(Context mContext) {
        this.context = mContext;
    }

    private AiStreamApi() {
    }

    /**
     * 确保 httpClient 初始化（懒加载）
     */
    private void ensureHttpClient() {
        if (httpClient == null) {
            // Starts from the shared builder in RxHttpConfig; the setters below replace any
            // timeout or pool it already set. Because readTimeout is the allowed gap between
            // bytes, a stream that stays silent for 180 seconds fails through onFailure.
            httpClient = com.xh.xzsq.network.rxhttp.RxHttpConfig.newClientBuilder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))

                    .build();
        }
    }

    /**
     * 构建并填充基础的ParamsInfos对象
     *
     * @return 新建或填充好的ParamsInfos对象
     */
    @NonNull
    private ParamsInfos buildBaseParams() {
        // The outer object is the envelope that callers fill with cmd and param; the nested base
        // carries identity and client metadata shared by every endpoint.
        ParamsInfos paramsInfos = new ParamsInfos();
        ParamsInfos base = new ParamsInfos();
        paramsInfos.base = base;
        base.sha1 = "84ebe4c2ceeb745e8a80c95889d797cf049aa8cd";
        base.userid = UserManager.getInstance().userId;
        // Built fresh in milliseconds on each call, so two envelopes with the same param still
        // serialize differently.
        base.timestamp = System.currentTimeMillis() + "";
        String deviceId;
        // A logged-in user is identified by the device id stored at login; otherwise the id comes
        // from Utils.getDeviceId with the application context.
        if (UserManager.getInstance().isLoggedIn()) {
            deviceId = UserManager.getInstance().loginDeviceId;
        } else {
            deviceId = Utils.getDeviceId(context);
        }
        base.deviceid = deviceId;
        base.sid = "";
        base.osid = "android";
        base.lg = "zh_hans";

        String channelId = Utils.getAppChannel();
        base.df = channelId;
        base.version = Utils.getVersionName();
        base.ua = AppDeviceInfo.getInstance().deviceInfo;
        base.ap = "wifi";
        base.apiVersion = "2";
        base.appId = "aixzsq";
        base.newFormat = true;
        return paramsInfos;
    }

    /**
     * 执行流式SSE请求，并将回调桥接到传入的监听器
     *
     * @param paramsInfos      请求参数内容，用于onMessage回调
     * @param callBackListener 外部传入的回调监听器
     * @param url              请求地址
     * @param requestBody      请求内容
     */
    private void enqueueStream(ParamsInfos paramsInfos,
                               ChatStreamCallback callBackListener,
                               String url, ParamsInfos infos, String requestBody) {

        // The body is the encrypted string produced by the caller, not the plain JSON, even though
        // the media type is declared as application/json.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                requestBody);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            // Starts the POST asynchronously and returns at once; the listener's callbacks then
            // arrive on OkHttp worker threads, so callbacks that touch UI must switch threads
            // themselves.
            eventSource = EventSources.createFactory(httpClient)
                    .newEventSource(request, new EventSourceListener() {


                        @Override
                        public void onEvent(EventSource eventSource, String id, String type, String data) {
                            Logger.log(data);
                            // Only data that starts with a brace is parsed and forwarded; any
                            // other event payload is logged and dropped without reaching the
                            // callback.
                            if (data.startsWith("{")) {
                                ChatInfo chatInfo = GsonUtils.jsonToBean(data, ChatInfo.class);
                                if (chatInfo != null) {
                                    String rawMessage = chatInfo.message;
                                    if (rawMessage != null) {
                                        // 敏感词错误，直接返回
                                        if (rawMessage.contains("illegalTexts")) {
                                            // Saves the whole envelope, with its timestamp, so
                                            // that requestBdStream can later compare its param and
                                            // refuse to resend the same flagged text.
                                            AccountManager.getInstance().setLastRequest(GsonUtils.beanToJson(infos));
                                            IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
                                            // If the message cannot be parsed as an IllegalBean,
                                            // the texts are null and the raw message is used as
                                            // the display text.
                                            List<String> texts = illegalBean != null ? illegalBean.getIllegalTexts() : null;
                                            String message = illegalBean != null ? illegalBean.getResult() : rawMessage;
                                            // All three flagged-content branches report the fixed
                                            // status "400" through onIllegal, whatever code the
                                            // server sent.
                                            callBackListener.onIllegal("400", texts, message);
                                            // Cancelling stops any further events for this stream,
                                            // and the return keeps the flagged chunk away from
                                            // onMessage.
                                            eventSource.cancel();
                                            return;
                                        }
                                    }
                                    ChatInfo dataBean = chatInfo.data;
                                    // Second check: the server may list the offending texts inside
                                    // data instead of inside message; an empty list does not count
                                    // as flagged.
                                    if (dataBean != null && dataBean.getIllegalTexts() != null && !dataBean.getIllegalTexts().isEmpty()) {
                                        AccountManager.getInstance().setLastRequest(GsonUtils.beanToJson(infos));
                                        callBackListener.onIllegal("400", chatInfo.data.getIllegalTexts(), chatInfo.message);
                                        eventSource.cancel();
                                        return;
                                    }
                                    // Third check. For example, {"code":417,"message":"…敏感词…"}
                                    // with no data calls onIllegal with null texts and the server
                                    // message. If data is present, its outputContent becomes the
                                    // message instead.
                                    if (chatInfo.code == 417 && chatInfo.message != null && chatInfo.message.contains("敏感词")) {
                                        AccountManager.getInstance().setLastRequest(GsonUtils.beanToJson(infos));
                                        callBackListener.onIllegal("400", dataBean != null ? dataBean.getIllegalTexts() : null, dataBean != null ? dataBean.outputContent : chatInfo.message);
                                        eventSource.cancel();
                                        return;
                                    }
                                }

                                // Any chunk that passes all three checks replaces the stored
                                // request with an empty string before it is forwarded.
                                AccountManager.getInstance().setLastRequest("");
                                // Forwards the raw JSON string, not the parsed ChatInfo, along
                                // with the caller's original content so the callback can relate
                                // the chunk to its prompt.
                                callBackListener.onMessage(eventSource, paramsInfos.content, id, data);

                            }
                        }

                        @Override
                        public void onOpen(EventSource eventSource, Response response) {
                            Logger.log("onOpen");
                        }

                        @Override
                        public void onFailure(EventSource eventSource, Throwable t, Response response) {
                            // Covers connection errors, timeouts and cancellation alike. Both the
                            // throwable and the response may be null, so each is logged only if
                            // present before onError is called.
                            Logger.log("onFailure");
                            if (t != null) {
                                Logger.log("onFailure  " + t.getMessage());

                            }
                            if (response != null) {
                                Logger.log("onFailure  " + response.message());
                            }
                            callBackListener.onError();
                        }

                        @Override
                        public void onClosed(EventSource eventSource) {

                            // Reached when the server ends the stream normally; this is the only
                            // callback that checks the listener for null before using it.
                            Logger.log("onClosed");
                            if (callBackListener != null) {
                                callBackListener.onComplete();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lazily creates the one shared instance bound to the application context, so requests made
     * from different screens share one client and one current stream.
     */
    public static AiStreamApi getInstance() {
        if (instance == null) {
            synchronized (AiStreamApi.class) {
                if (instance == null) {
                    instance = new AiStreamApi(BaseApplication.getInstance());

                }
            }
        }
        return instance;
    }

    /**
     * 流式获取年终大纲
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlineYearEnd(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Each request method pairs a c= code in its URL with the same code as the encryption key;
        // here both are 1082.
        String url = SERVER_BASE_URL + "aippt/api/c=1082&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineYearEnd";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;

        // The serialized envelope holds base, cmd and param; Gson leaves out null fields, so unset
        // params do not appear in the request.
        String reqjson = new Gson().toJson(infos);
        // The encrypted string, not reqjson, becomes the POST body inside enqueueStream.
        String acs = Base64DES.encrypt2(reqjson, "1082");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();
        // The caller's paramsInfos is passed separately so onMessage can return its content, while
        // infos is what gets stored when content is flagged.
        enqueueStream(paramsInfos, callBackListener, url, infos, acs);
    }

    /**
     * 流式获取插件大纲
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlinePlugin(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Plugin outline endpoint; URL code and key are both 1056.
        String url = SERVER_BASE_URL + "aippt/api/c=1056&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "outlinePluginStream";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        Logger.log("paramsInfos.content = " + paramsInfos.content);
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1056");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 流式获取课件整合大纲
     *
     * @param callBackListener 回调监听器
     */
    public void requestIntegrationCourseware(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Courseware integration outline; URL code and key are both 1086.
        String url = SERVER_BASE_URL + "aippt/api/c=1086&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineIntegration4Courseware";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;

        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1086");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();
        enqueueStream(paramsInfos, callBackListener, url, infos, acs);


    }

    /**
     * Special-subject integration outline, built the same way as the other outline methods, with
     * 1088 as both URL code and key.
     */
    public void requestSpecialSubjectIntegration(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        String url = SERVER_BASE_URL + "aippt/api/c=1088&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineSpecialSubjectIntegration";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;

        String requestBody = new Gson().toJson(infos);
        String acsJson = Base64DES.encrypt2(requestBody, "1088");
        Logger.log(requestBody);
        Logger.log(acsJson);
        ensureHttpClient();

        // The encrypted string is sent; requestBody is the plain JSON and is only logged.
        enqueueStream(paramsInfos, callBackListener, url, infos, acsJson);
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Cancels only the most recent stream held in eventSource.
        if (eventSource != null) {
            eventSource.cancel();
        }
        if (httpClient != null) {
            // Also cancels every call still queued or running in the shared client's dispatcher,
            // which covers older streams whose EventSource references were overwritten.
            httpClient.dispatcher().cancelAll();
        }
    }


    /**
     * 根据大纲流式获取大纲
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlineByOutline(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Outline-from-outline endpoint; URL code and key are both 1071. The caller's outlineText
        // is logged before sending.
        String url = SERVER_BASE_URL + "aippt/api/c=1071&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineByOutline";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        Logger.log("paramsInfos.outlineText = " + paramsInfos.outlineText);
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1071");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 根据长文本流式获取大纲
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlineByLongText(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Long-text outline endpoint; URL code and key are both 1070.
        String url = SERVER_BASE_URL + "aippt/api/c=1070&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineByLongText";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        Logger.log("paramsInfos.longtext = " + paramsInfos.longText);
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1070");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 执行大模型文章问答，获取流式结果
     *
     * @param callBackListener 回调监听器
     */
    public void requestPseudoBd(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Chat endpoints are built on CHAT_BASE_URL instead of the aippt path; this one uses 1020
        // as both URL code and key.
        String url = CHAT_BASE_URL + "c=1020&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "pseudoBd";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1020");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 执行大模型文章问答，获取流式结果
     *
     * @param callBackListener 回调监听器
     */
    public void requestArticleIll(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Chat endpoint using 1079 as both URL code and key.
        String url = CHAT_BASE_URL + "c=1079&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "articleIll";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1079");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 调用大模型流式接口获取文章整合大纲信息
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlineIntegration(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Integration outline endpoint; here the JSON is logged before it is encrypted with key
        // 1080.
        String url = SERVER_BASE_URL + "aippt/api/c=1080&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineIntegration";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        String reqjson = new Gson().toJson(infos);
        Logger.log(reqjson);
        String acs = Base64DES.encrypt2(reqjson, "1080");
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 调用大模型流式接口获取文章整合大纲信息
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlineByOutlineIntegration(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Outline-by-outline integration endpoint; URL code and key are both 1085.
        String url = SERVER_BASE_URL + "aippt/api/c=1085&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineByOutlineIntegration";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        Logger.log("paramsInfos.longtext = " + paramsInfos.longText);

        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1085");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 执行大模型文章增强问答，输出流式结果
     *
     * @param callBackListener 回调监听器
     */
    public void requestPseudoMaxBd(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Chat endpoint using 1019 as both URL code and key.
        String url = CHAT_BASE_URL + "c=1019&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "pseudoMaxBd";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1019");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 流式获取大纲
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlineByTirade(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Outline endpoint using 1076 as both URL code and key; the caller's content is logged
        // first.
        String url = SERVER_BASE_URL + "aippt/api/c=1076&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineByTirade";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        Logger.log("paramsInfos.content = " + paramsInfos.content);
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1076");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 流式获取大纲
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutline(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Basic outline endpoint; URL code and key are both 1055.
        String url = SERVER_BASE_URL + "aippt/api/c=1055&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutline";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;

        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1055");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 请求流式问答接口；与上次触发敏感词的请求相同时不再发送
     *
     * @param callBackListener 回调监听器
     */
    public void requestBdStream(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // The only method that checks the stored flagged request before sending; its URL code and
        // key are both 1012.
        String url = CHAT_BASE_URL + "c=1012&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "bdStream";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;

        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1012");
        Logger.log(reqjson);
        Logger.log(acs);

        // the stored request carries its own timestamp, so the requests are compared by their parameters
        ParamsInfos last = GsonUtils.jsonToBean(AccountManager.getInstance().getLastRequest(), ParamsInfos.class);
        // The request is blocked only when a stored request exists, it can be parsed, and its
        // param serializes to exactly the same JSON as the new one. For example, resending
        // unchanged content after an onIllegal is refused, while changing any field lets it
        // through.
        if (AccountManager.getInstance().hasLastRequest() && last != null && GsonUtils.beanToJson(infos.param).equals(GsonUtils.beanToJson(last.param))) {
            // The caller receives onError, not onIllegal, and no HTTP client or stream is touched,
            // so eventSource still refers to the previous stream.
            showToast("请调整文案后重试");
            callBackListener.onError();
            return;
        }
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);

    }

    /**
     * 调用大模型流式接口获取文章整合大纲信息
     *
     * @param callBackListener 回调监听器
     */
    public void requestOutlineIntegrationByOriginal(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Integration-by-original outline endpoint; URL code and key are both 1087.
        String url = SERVER_BASE_URL + "aippt/api/c=1087&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "getStreamOutlineIntegrationByOriginal";

        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        Logger.log("paramsInfos.longtext = " + paramsInfos.longText);

        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1087");
        Logger.log(reqjson);
        Logger.log(acs);
        // 确保 httpClient 已初始化并执行请求
        ensureHttpClient();

        enqueueStream(paramsInfos, callBackListener, url, infos, acs);
    }

    /**
     * 流式获取回答
     *
     * @param callBackListener 回调监听器
     */
    public void requestMagicChat(ParamsInfos paramsInfos, ChatStreamCallback callBackListener) {
        // Chat endpoint using 1038 as both URL code and key.
        String url = CHAT_BASE_URL + "c=1038&v=4&a=aixzsq";
        Logger.log(url);
        String cmd = "magicChatStream";
        // 重用基础参数构建逻辑
        ParamsInfos infos = buildBaseParams();
        infos.cmd = cmd;
        infos.param = paramsInfos;
        // Because infos.param refers to this same object, filling in an empty list makes the JSON
        // carry conditions as [] instead of omitting it. This also changes the caller's object.
        if (paramsInfos.conditions == null) {
            paramsInfos.conditions = new ArrayList<>();
        }
        String reqjson = new Gson().toJson(infos);
        String acs = Base64DES.encrypt2(reqjson, "1038");
        Logger.log(reqjson);
        Logger.log(acs);

        ensureHttpClient();

        // Unlike the other methods, this one logs no URL-specific field before streaming; the flow
        // through enqueueStream is otherwise the same.
        enqueueStream(paramsInfos, callBackListener, url, infos, acs);


    }
}
