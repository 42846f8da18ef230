/*
 * Upload entry for export and sharing screens: files and audio go to cloud storage through
 * OssUploader; cancel drops the pending results.
 */
package com.xh.xzsq.export;

import android.content.Context;

public class ExportManager {
    private static ExportManager instance;

    private ExportManager() {
    }

    public static synchronized ExportManager of(Context context) {
        if (instance == null) {
            instance = new ExportManager();
        }
        return instance;
    }

    public void uploadFile(String path, String type, String name, String extension, String extra, UploadCallback callback) {
        OssUploader.getInstance().upload(path, type, name, extension, extra, callback);
    }

    public void uploadAudio(String path, String name, String extra, UploadCallback callback) {
        OssUploader.getInstance().upload(path, "audio", name, "mp3", extra, callback);
    }

    public void cancel() {
        OssUploader.getInstance().cancel();
    }
}
