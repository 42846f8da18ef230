/*
 * Uploads a file to the app's object storage and returns its public URL. uploadFile blocks until
 * the upload is done, so it must run off the main thread. The file goes as multipart field "file"
 * (with its name) to UPLOAD_PATH on the configured server (RxHttpConfig.getBaseUrl); the reply is
 * JSON whose data.url is the stored file's address. Any failure returns "".
 */
package com.xh.xzsq.utils;

import com.xh.xzsq.network.rxhttp.RxHttpConfig;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BOSUtil {
    public static final String UPLOAD_PATH = "/bos/upload";

    private BOSUtil() {
    }

    public static String uploadFile(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder()
                .url(RxHttpConfig.getBaseUrl() + UPLOAD_PATH)
                .post(body)
                .build();
        try (Response response = RxHttpConfig.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            JSONObject json = new JSONObject(response.body().string());
            JSONObject data = json.optJSONObject("data");
            String url = data != null ? data.optString("url") : json.optString("url");
            return url == null ? "" : url;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
