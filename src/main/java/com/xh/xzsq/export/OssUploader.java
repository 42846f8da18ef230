/*
 * Uploads local files (images, audio, videos) to the app's cloud storage through BOSUtil on a
 * worker thread and reports to an UploadCallback on the main thread. cancel makes the uploads in
 * flight report nothing, since a started transfer cannot be taken back.
 */
package com.xh.xzsq.export;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xh.media.manager.BackgroundExecutor;
import com.xh.xzsq.utils.BOSUtil;

import java.io.File;

public class OssUploader {
    private static OssUploader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raised by cancel; an upload only reports when the value it started with is still current.
     */
    private volatile int generation;

    private OssUploader() {
    }

    public static synchronized OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /**
     * type names the use (e.g. "generate_video", "share") and name the stored file name; both go
     * into the name reported back with the extension. extra is not needed by this storage.
     */
    public void upload(final String path, String type, String name, String extension, String extra, final UploadCallback callback) {
        final int started = generation;
        final String storedName = TextUtils.isEmpty(extension) ? type + "/" + name : type + "/" + name + "." + extension;
        BackgroundExecutor.getExecutor().execute(() -> {
            final String url;
            final String error;
            if (path == null || !new File(path).isFile()) {
                url = "";
                error = "文件不存在";
            } else {
                url = BOSUtil.uploadFile(path);
                error = "上传失败，请重试";
            }
            mainHandler.post(() -> {
                if (callback == null || started != generation) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    callback.onUploadFinish(false, error, "");
                } else {
                    callback.onProgress(1f);
                    callback.onUploadFinish(true, storedName, url);
                }
            });
        });
    }

    public void cancel() {
        generation++;
    }
}
