/*
 * Outcome of a file upload to cloud storage. onProgress gets the share done (0 to 1);
 * onUploadFinish comes on the main thread with the stored file's name (or the error text when
 * isSuccess is false) and its public address.
 */
package com.xh.xzsq.export;

public interface UploadCallback {
    void onProgress(float progress);

    void onUploadFinish(boolean isSuccess, String message, String fileUrl);
}
