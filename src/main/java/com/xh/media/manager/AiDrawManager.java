/*
 * Sends local files to cloud upload calls from one shared instance and hands each outcome to a
 * caller callback. Most methods first run Utils.maximumResolutionOfOneSideOfAnImage on
 * BackgroundExecutor, then give the upload call to post. Uploads go through uploadToCloud with a
 * per-method tag (PPTOutline, AIDraw, opinion), through uploadAudio, or straight through BOSUtil.
 * Each result reaches the caller through an ApiCallback or a SuccessListener.
 */
package com.xh.media.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.utils.BOSUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import callback.ApiCallback;
import com.mingyang.common.utils.DialogHost;
import debuglog.Logger;

public class AiDrawManager extends CloudUploader implements DialogHost {
    /**
     * 收到消息后弹出提示文字的Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what equals MSG_RESULT are shown, with msg.obj cast to String;
            // any other code is dropped. The toast uses the context field, so it appears through
            // the context the singleton was built with.
            if (msg.what == MSG_RESULT) {
                String msgStr = (String) msg.obj;
                ToastUtils.show(context, msgStr);
            }
        }
    };

    /**
     * Private so that getInstance is the only way to get an instance; it sets the context field
     * that this class reads but does not declare.
     */
    private AiDrawManager(Context ctx) {
        this.context = ctx;
    }

    private static volatile AiDrawManager instance;

    /**
     * Double-checked lazy creation: only the first caller's ctx is kept, and later calls get the
     * same object whatever context they pass.
     */
    public static AiDrawManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (AiDrawManager.class) {
                if (instance == null) {
                    instance = new AiDrawManager(ctx);
                }
            }
        }

        return instance;
    }

    private static final int MSG_RESULT = 0;


    /**
     * Passes the file and request id to uploadAudio and forwards only success data. rsCallback is
     * called without a null check, so it must not be null.
     */
    public void queryCachedResult(Context context, final String audioPath,
                                  final String requestId, final ApiCallback rsCallback) {
        uploadAudio(context, audioPath, requestId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                rsCallback.onSuccess(data);
            }
        });
    }

    /**
     * Upload is tagged PPTOutline, and the third argument is the file extension, not requestId;
     * requestId only appears in the log line. If the extension comes back as mp4, the log reads
     * 42.mp4 for request 42. A null callBackOneResult is allowed and simply gets no result.
     */
    public void requestAsync(Context context, String videoPath, String requestId,
                             final ApiCallback callBackOneResult) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(requestId + "." + FileUtil.getExtensionName(videoPath));


                        uploadToCloud("PPTOutline", videoPath, FileUtil.getExtensionName(videoPath), new Callback() {
                            @Override
                            public void onSuccess(String maindi) {
                                if (callBackOneResult != null) {
                                    callBackOneResult.onSuccess(maindi);
                                }
                            }

                            @Override
                            public void onError(String errInfo) {
                                if (callBackOneResult != null) {
                                    callBackOneResult.onFailed(errInfo);
                                }
                            }
                        }, context);
                    }
                });
            }
        });
    }

    /**
     * Resizes and uploads on the background thread with the blocking BOSUtil.uploadFile, then
     * reports the outcome through post. An empty returned string counts as failure.
     */
    public void uploadFile(String videoPath, String ext, final ApiCallback rsCallback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The uploaded file is whatever path this call returns, which may differ from
                // videoPath; ext is not used.
                String uploadPath = Utils.maximumResolutionOfOneSideOfAnImage(videoPath);
                String maindi = BOSUtil.uploadFile(uploadPath);
                Logger.log(maindi);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (rsCallback != null) {
                            // An empty or missing result from BOSUtil becomes onFailed with the
                            // fixed message 上传失败, and any other string goes to onSuccess
                            // unchanged.
                            if(StringUtil.isEmpty(maindi)){
                                rsCallback.onFailed("上传失败");
                            }else{
                                rsCallback.onSuccess(maindi);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the other uploadToCloud calls, requestId is passed where the others pass an
     * extension. Errors are ignored, so rsCallback hears only of success and must not be null.
     */
    public void requestOpinion(Context context, String audioPath,
                               String requestId, final CloudUploader.SuccessListener rsCallback) {
        uploadToCloud("opinion", audioPath, requestId, new Callback() {
            @Override
            public void onSuccess(String s) {
                rsCallback.onSuccess();
            }

            @Override
            public void onError(String errInfo) {

            }
        }, context);
    }

    /**
     * 以图画画
     */
    public void drawWithAi(Context context, final String audioPath,
                           final String requestId, final ApiCallback rsCallback) {
        // The resize step runs off the caller's thread. The upload uses the returned path, so both
        // the logged extension and the extension sent come from the resized file, not from
        // audioPath.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                String audioPath1 = Utils.maximumResolutionOfOneSideOfAnImage(audioPath);
                post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(requestId + "." + FileUtil.getExtensionName(audioPath1));
                        // Tag AIDraw selects this upload; success data and error text are passed
                        // on only when rsCallback is non-null.
                        uploadToCloud("AIDraw", audioPath1, FileUtil.getExtensionName(audioPath1), new Callback() {
                            @Override
                            public void onSuccess(String s) {
                                if (rsCallback != null) {
                                    rsCallback.onSuccess(s);
                                }
                            }

                            @Override
                            public void onError(String errInfo) {
                                if (rsCallback != null) {
                                    rsCallback.onFailed(errInfo);
                                }
                            }
                        }, context);
                    }
                });

            }
        });
    }

    /**
     * Has the same body as queryCachedResult: it uploads through uploadAudio and forwards only the
     * success data to a non-null rsCallback.
     */
    public void checkCachedResult(Context context, final String audioPath,
                                  final String requestId, final ApiCallback rsCallback) {
        uploadAudio(context, audioPath, requestId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                rsCallback.onSuccess(data);
            }
        });
    }
}
