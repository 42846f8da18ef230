/*
 * Downloads a URL into a file with OkHttp. download starts the request and returns at once; the
 * listener hears progress as a whole percentage while bytes arrive (only when the server sends a
 * length) and then exactly one of success or failure, all on OkHttp's worker thread, so callers
 * post view work to their own thread. The body is written to "<name>.download" in the target
 * folder first and renamed to the final name only when complete, so a half-written file never
 * takes the real name. The client comes from RxHttpConfig.newClientBuilder, which points every
 * request at the configured server.
 */
package com.xh.xzsq.utils;

import com.xh.xzsq.network.rxhttp.RxHttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static volatile DownloadUtil instance;

    private final OkHttpClient client;

    private DownloadUtil() {
        client = RxHttpConfig.newClientBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static DownloadUtil get() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Saves url as destDir/fileName, replacing an existing file of that name.
     */
    public void download(URL url, String destDir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        listener.onDownloadFailed(new IOException("HTTP " + r.code() + " " + url));
                        return;
                    }
                    File file = save(r.body(), destDir, fileName, listener);
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    private File save(ResponseBody body, String destDir, String fileName, OnDownloadListener listener) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".download");
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onDownloading(progress);
                    }
                }
            }
        }
        if (target.exists()) {
            target.delete();
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
        return target;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        default void onDownloading(int progress) {
        }

        /**
         * The request or the writing failed; by default handed on as its message.
         */
        default void onDownloadFailed(Exception e) {
            onDownloadFailed(e.getMessage());
        }

        default void onDownloadFailed(String error) {
        }
    }
}
