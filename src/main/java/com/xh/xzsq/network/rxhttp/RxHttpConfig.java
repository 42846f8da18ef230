/*
 * The app's network settings, shared by every client it builds. The server that all requests go
 * to is a setting, read on each request: the system property "xzsq.server", else the
 * SharedPreferences file "network" key "server_url", else http://127.0.0.1:8686. RxHttp gets it
 * as its base URL, and every OkHttpClient made from newClientBuilder (the shared client, the
 * stream clients, downloads and uploads) rewrites each request's scheme, host and port to it, so
 * the hosts named in the code are never called. getBaseParam gives the "base" block that goes
 * with every command.
 */
package com.xh.xzsq.network.rxhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.xh.xzsq.AppDeviceInfo;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.AiStreamApi;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.Utils;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RxHttpConfig {

    public static final String SERVER_PROPERTY = "xzsq.server";
    public static final String PREFS_NAME = "network";
    public static final String PREFS_KEY_SERVER = "server_url";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8686";

    private static final int TIME_OUT = 60;

    private static volatile OkHttpClient client;

    /**
     * Points every request at the configured server, keeping its path, query and body.
     */
    private static final Interceptor SERVER_REWRITE = chain -> {
        Request request = chain.request();
        HttpUrl server = HttpUrl.parse(getBaseUrl());
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    /**
     * The configured server, without a trailing slash, e.g. "http://127.0.0.1:8686".
     */
    public static String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            Context context = BaseApplication.getInstance();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                server = sp.getString(PREFS_KEY_SERVER, null);
            }
        }
        if (server == null || server.isEmpty()) {
            server = DEFAULT_SERVER;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * Same URL on the configured server, for code that opens a connection itself.
     */
    public static String toServerUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl server = HttpUrl.parse(getBaseUrl());
        if (httpUrl == null || server == null) {
            return url;
        }
        return httpUrl.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    /**
     * A builder that already carries the server rewrite; callers add their own timeouts.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder().addInterceptor(SERVER_REWRITE);
    }

    /**
     * The client shared by the plain command calls.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (RxHttpConfig.class) {
                if (client == null) {
                    client = newClientBuilder()
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * Sends Glide's image loads through the shared client, so pictures come from the configured
     * server too.
     */
    public static void routeImageLoads(Context context) {
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(getClient()));
    }

    /**
     * The "base" block: who is asking, from which device and app build. Built fresh for each
     * request so a login or logout shows at once.
     */
    public static Map<String, Object> getBaseParam() {
        Map<String, Object> base = new LinkedHashMap<>();
        AppDeviceInfo deviceInfo = AppDeviceInfo.getInstance();
        UserManager user = UserManager.getInstance();
        base.put("sha1", deviceInfo.signature);
        base.put("userid", UserManager.userId);
        base.put("timestamp", System.currentTimeMillis() + "");
        String deviceId;
        if (user.isLoggedIn()) {
            deviceId = user.loginDeviceId;
        } else {
            deviceId = Utils.getDeviceId(BaseApplication.getInstance());
        }
        base.put("deviceid", deviceId);
        base.put("sid", UserManager.sid);
        base.put("osid", "android");
        base.put("lg", "zh_hans");
        base.put("df", Utils.getAppChannel());
        base.put("version", Utils.getVersionName());
        base.put("ua", deviceInfo.deviceInfo);
        base.put("ap", "wifi");
        base.put("apiVersion", "2");
        base.put("appId", "aixzsq");
        base.put("newFormat", true);
        return base;
    }

    /**
     * A command request in the same form ApiRequest sends through RxHttp: POST to
     * "tuiwen/tts/api/c=<cmd>&v=3.0&a=aixzsq&t=<server time>" with a JSON body of base, the
     * encoded cmd and param.
     */
    public static Request commandRequest(String cmd, Object param) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("base", getBaseParam());
        body.put("cmd", CmdEncoder.encode(cmd));
        body.put("param", param);
        String url = AiStreamApi.SERVER_BASE_URL + "tuiwen/tts/api/" + "c=" + cmd + "&v=3.0" + "&a=aixzsq"
                + "&t=" + AppDeviceInfo.getInstance().getServerTime();
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(GsonUtils.beanToJson(body), MediaType.parse("application/json; charset=utf-8")))
                .build();
    }
}
