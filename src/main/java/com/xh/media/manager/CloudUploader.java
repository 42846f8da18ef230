/*
 * Uploads local files through ExportManager and downloads files by URL through DownloadUtil,
 * reporting the results to caller callbacks. Each upload method gives ExportManager a path, a type
 * and a name along with an UploadCallback. On success the callback passes the returned URL to the
 * caller; on failure it shows an AlertDialog with the error message unless the activity is
 * finishing. shareMp3 and uploadToCloud share the loadingDialog field to show upload progress, and
 * cancelling that dialog cancels the ExportManager upload. The Context arguments are cast to
 * Activity inside the callbacks, so they must be Activity instances.
 */
package com.xh.media.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xh.xzsq.R;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.export.ExportManager;
import com.xh.xzsq.export.UploadCallback;
import com.xh.xzsq.manager.bean.TTSData;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.DownloadUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import callback.ApiCallback;
import debuglog.Logger;

public class CloudUploader {

    public enum ExportType {
        ExportVideoAlbumType,
        ExportVideoType,
        ExportFileType,            //生成文件
        ExportLinkType,        //生成链接
        ExportCardType,        //生成视频名片
        ExportToQQ,                //导出到QQ
        ExportToWX,                //导出到微信
        ExportToUStorage,
        ExportToOther,            //导出到其它应用
        RealCardType,
        RealToQQ,                //直接发送到QQ
        RealToWX,                //直接发送到微信
        RealToUStorage,
        RealToOther,            //直接发送到其它应用
        RealAlbumType,
        RealVideoType
    }

    /**
     * Integer media codes: 0 for audio, 1 for video and 2 for link, whereas the upload methods
     * here take string types.
     */
    static final int TYPE_AUDIO = 0;
    static final int TYPE_VIDEO = 1;
    static final int TYPE_LINK = 2;

    /**
     * Used for string lookups on the dialog buttons and, in uploadToCloud, for the finishing
     * check; it is separate from the Context argument that each method receives.
     */
    Context context;
    /**
     * shareMp3 creates this dialog once and reuses it, while uploadToCloud replaces it on every
     * call.
     */
    ActionDialog loadingDialog;
    AlertDialog errorDialog;

    protected TTSData ttsData;


    /**
     * Passes empty strings for the extra upload arguments and forwards only the URL on success; a
     * failure shows a dialog and never reaches callback.
     */
    void uploadFile(String type, String mp3path, String mp3Name, ApiCallback callback, Context activity) {
        ExportManager.of(activity).uploadFile(mp3path, type, mp3Name, "", "", new UploadCallback() {

            @Override
            public void onUploadFinish(boolean isSuccess, String errorMsg, String fileUrl) {
                if (isSuccess) {
                    callback.onSuccess(fileUrl);
                } else {
                    if (!((Activity) activity).isFinishing()) {
                        new AlertDialog.Builder(activity).setTitle(null).setMessage(errorMsg).setPositiveButton(context.getString(R.string.OK), null).show();
                    }
                }
            }

            @Override
            public void onProgress(final float progress) {

            }
        });
    }

    /**
     * Handles success and failure the same way as uploadFile but uses ExportManager's audio
     * upload.
     */
    void uploadAudio(final Context activity, String mp3path, String mp3Name, ApiCallback callback) {
        ExportManager.of(activity).uploadAudio(mp3path, mp3Name, "", new UploadCallback() {

            @Override
            public void onUploadFinish(boolean isSuccess, String errorMsg, String fileUrl) {
                if (isSuccess) {
                    callback.onSuccess(fileUrl);
                } else {
                    if (!((Activity) activity).isFinishing()) {
                        new AlertDialog.Builder(activity).setTitle(null).setMessage(errorMsg).setPositiveButton(context.getString(R.string.OK), null).show();
                    }
                }
            }

            @Override
            public void onProgress(final float progress) {

            }
        });
    }

    /**
     * Appends a fixed name to the temp directory, so a temp path of "/x/" gives "/x/tmp.mp3"; that
     * path needs a trailing separator for the result to name a file inside the directory.
     */
    public String getTempMp3Path() {
        return String.format("%stmp.mp3", CommonConfig.getTmpPath());
    }


    /**
     * Uploads an mp3 into the "share" category under a random UUID name and stores the URL on
     * ttsData. A type of "audio" fills ossMp3Url and any other type fills shareUrl. The data is
     * then saved through ContentManager and callback.onSuccess runs. type must not be null.
     */
    void shareMp3(TTSData ttsData, String type, String mp3path, boolean isShowLoading, Callback callback, Context activity) {
        if (isShowLoading) {
            // The dialog is built only on the first call, so later shares reuse it along with its
            // cancel listener.
            if (loadingDialog == null) {
                loadingDialog = new ActionDialog(activity, new ActionDialog.ActionDialogListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        ExportManager.of(activity).cancel();
                    }
                });
            }
            loadingDialog.show(context.getString(R.string.UploadMp3ToCloud), "取消");
            loadingDialog.setMode(0);
        }

        UUID uuid = UUID.randomUUID();
        ExportManager.of(activity).uploadFile(mp3path, "share", uuid.toString(), "mp3", null, new UploadCallback() {

            @Override
            public void onUploadFinish(boolean isSuccess, String errorMsg, String fileUrl) {
                if (isShowLoading) {
                    // The dialog is dismissed only while the activity is neither finishing nor
                    // destroyed.
                    if (!((Activity) activity).isFinishing() && !((Activity) activity).isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                }

                if (isSuccess) {
                    if (type.equals("audio")) {
                        ttsData.ossMp3Url = fileUrl;
                    } else {
                        ttsData.shareUrl = fileUrl;
                    }

                    // The URL is saved before the caller's onSuccess runs, so the callback sees
                    // the stored data.
                    ContentManager.of(activity).save(ttsData);
                    callback.onSuccess();
                } else {
                    // onError fires only together with the dialog, so a finishing activity gets
                    // neither of them.
                    if (!((Activity) activity).isFinishing()) {
                        new AlertDialog.Builder(activity, R.style.DialogStyle).setTitle(null).setMessage(errorMsg).setPositiveButton(context.getString(R.string.OK), null).show();
                        callback.onError(errorMsg);
                    }
                }
            }

            @Override
            public void onProgress(final float progress) {
                // Progress arrives as a fraction, so 0.42 becomes 42 out of 100; runOnUiThread
                // posts the update so the dialog changes on the main thread.
                if (isShowLoading) {
                    ((Activity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.setProgress(100, (int) (progress * 100));
                        }
                    });
                }
            }
        });
    }

    /**
     * Uploads any file under a random name with the given type and extension, then stores the URL
     * in CommonSetting by extension: "mp3" sets the background music URL, "png" sets the feedback
     * URL, and any other extension sets the video URL. A new loading dialog is shown on every
     * call. extension must not be null.
     */
    void uploadToCloud(String type, String mp3path, String extension, Callback callback, Context activity) {

        loadingDialog = new ActionDialog(activity, new ActionDialog.ActionDialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                ExportManager.of(activity).cancel();
            }
        });
        loadingDialog.show(activity.getString(R.string.UploadFileToCloud), "取消");
        loadingDialog.setMode(0);

        UUID uuid = UUID.randomUUID();
        ExportManager.of(activity).uploadFile(mp3path, type, uuid.toString(), extension, null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean isSuccess, String errorMsg, String fileUrl) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    loadingDialog.dismiss();
                }
                if (isSuccess) {
                    if (extension.equals("mp3")) {
                        CommonSetting.instance().setBackgroundMusicUrl(fileUrl);
                    } else if (extension.equals("png")) {
                        CommonSetting.instance().setFeedBackUrl(fileUrl);
                    } else {
                        CommonSetting.instance().setVideoUrl(fileUrl);
                    }
                    // Both onSuccess overloads run, so a caller can implement either the plain one
                    // or the one that takes the URL.
                    callback.onSuccess();
                    callback.onSuccess(fileUrl);
                } else {
                    if (!((Activity) activity).isFinishing()) {
                        new AlertDialog.Builder(activity).setTitle(null).setMessage(errorMsg).setPositiveButton(context.getString(R.string.OK), null).show();
                    }
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(final float progress) {
                ((Activity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.setProgress(100, (int) (progress * 100));
                    }
                });
            }
        });
    }

    /**
     * Every method has an empty default, so callers override only the results they care about.
     */
    public interface Callback {

        default void onSuccess() {
        }

        default void onSuccess(String url) {
        }

        default void onError(String msg) {
        }

        default void onDownloaded(String path, String name) {
        }
    }

    /**
     * Downloads url into descDir as desc. Success calls only the no-argument onSuccess, so the
     * saved File is not passed on, and this method does not call onDownloaded.
     */
    void downloadFile(final String url, String descDir, String desc, final Callback callback) {
        try {
            // 下载
            DownloadUtil.get().download(new URL(url), descDir, desc, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadFailed(String error) {
                    // A failure given as a string is reported with a fixed message saying the link
                    // is not supported, and the string itself is dropped.
                    callback.onError("不支持此链接");
                }

                @Override
                public void onDownloading(final int progress) {
                }

                @Override
                public void onDownloadFailed(Exception error) {
                    // A failure given as an exception passes on only that exception's message.
                    callback.onError(error.getMessage());
                }

                @Override
                public void onDownloadSuccess(File file) {
                    Logger.log("onSuccess url = " + url);
                    callback.onSuccess();
                }
            });
        } catch (MalformedURLException error) {
            // A malformed URL fails at once, before any download starts, and is reported through
            // the same onError as the download failures.
            callback.onError(error.getMessage());
            error.printStackTrace();
        }
    }

    public interface SuccessListener {
        void onSuccess();
    }
}
