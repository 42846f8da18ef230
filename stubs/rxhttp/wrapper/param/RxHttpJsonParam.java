/*
 * Stand-in for RxHttp's RxHttpJsonParam: a POST request with a JSON object body.
 * setDomainToBaseUrlIfAbsent puts the "BaseUrl" domain (the base URL given to RxHttpPlugins.init)
 * before a path that has no scheme. toObservableString sends the request on RxJava's io scheduler
 * when subscribed: the param-assembly hook runs first, the body is Gson's JSON of the added values,
 * and the answer is the response body as text. A non-2xx status is an error (IOException with the
 * code). With the cache mode REQUEST_NETWORK_FAILED_READ_CACHE a successful answer is kept in the
 * cache folder (by MD5 of URL and body, oldest files dropped past the size limit) and answered when
 * the network fails.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;

public class RxHttpJsonParam extends Param<RxHttpJsonParam> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private String domain;

    RxHttpJsonParam(String url) {
        super(url);
    }

    public RxHttpJsonParam setDomainToBaseUrlIfAbsent() {
        domain = RxHttpPlugins.getBaseUrl();
        return this;
    }

    public Observable<String> toObservableString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    private String execute() throws Exception {
        RxHttpPlugins.onParamAssembly(this);
        String url = getUrl().contains("://") || domain == null ? getUrl() : domain + getUrl();
        String json = GSON.toJson(getBody());
        File cacheFile = RxHttpPlugins.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                && RxHttpPlugins.getCacheDir() != null
                ? new File(RxHttpPlugins.getCacheDir(), md5(url + "\n" + json)) : null;
        if (RxHttpPlugins.isDebug()) {
            Log.d("RxHttp", "POST " + url + "\n" + json);
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        String answer;
        try (Response response = RxHttpPlugins.getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            answer = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
        } catch (IOException e) {
            if (cacheFile != null && cacheFile.isFile()) {
                return new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8);
            }
            throw e;
        }
        if (RxHttpPlugins.isDebug()) {
            Log.d("RxHttp", "<- " + url + "\n" + answer);
        }
        if (cacheFile != null) {
            keep(cacheFile, answer, RxHttpPlugins.getCacheMaxSize());
        }
        return answer;
    }

    private static void keep(File cacheFile, String answer, long maxSize) {
        File dir = cacheFile.getParentFile();
        try {
            if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                Files.write(cacheFile.toPath(), answer.getBytes(StandardCharsets.UTF_8));
                File[] files = dir.listFiles(File::isFile);
                if (files != null && maxSize > 0) {
                    Arrays.sort(files, Comparator.comparingLong(File::lastModified));
                    long total = 0;
                    for (File f : files) {
                        total += f.length();
                    }
                    for (File f : files) {
                        if (total <= maxSize || f.equals(cacheFile)) {
                            break;
                        }
                        total -= f.length();
                        f.delete();
                    }
                }
            }
        } catch (IOException ignored) {
            // an answer that cannot be kept is only not cached
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
