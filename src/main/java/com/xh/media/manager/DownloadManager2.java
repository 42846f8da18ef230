/*
 * Plain one-off downloads by URL into a folder under a given name (e.g. the video behind a parsed
 * share link), reporting to a CloudUploader.Callback. The work is CloudUploader's downloadFile.
 */
package com.xh.media.manager;

public class DownloadManager2 {
    private static DownloadManager2 instance;
    private final CloudUploader uploader = new CloudUploader();

    private DownloadManager2() {
    }

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public void download(String url, String destDir, String fileName, CloudUploader.Callback callback) {
        uploader.downloadFile(url, destDir, fileName, callback);
    }
}
