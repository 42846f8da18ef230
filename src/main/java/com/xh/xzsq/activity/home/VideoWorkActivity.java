/*
 * Shows one video work task passed in through start(): it reads the WorkTaskBean from the "key"
 * extra, fits the player to the video's aspect ratio, and plays the task's result URL through the
 * GSY base class, which pulls its options from getVideoBuilder(). Both buttons go through
 * handleClick. The download path runs a VIP check, then a local-file check, then DownloadUtil with
 * a progress dialog, then saveToMediaStore and report request "1094". The edit path sends request
 * "1073" and opens the editor with the reply. RxBus registration spans initView to onDestroy, and
 * the screen closes when a REFRESH_WORK_LIST refresh event arrives.
 */
package com.xh.xzsq.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.LoadingDialog;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.bean.BaseNetBean;
import com.xh.xzsq.network.bean.VideoEditBean;
import com.xh.xzsq.network.bean.WorkTaskBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.video.SampleCoverVideo;

import callback.ApiCallback;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import debuglog.Logger;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoWorkActivity extends GSYBaseActivityDetail<SampleCoverVideo> {
    /**
     * Read from the intent in initView; most methods below use it without a null check, so it must
     * be set before any of them run.
     */
    private WorkTaskBean workTaskBean;
    private SampleCoverVideo videoPlayer;
    private ImageView thumbImageView;
    private TextView titleTv;
    private float videoWidth;
    private float videoHeight;
    /**
     * Created on the first download and kept for later ones; dismissLoading hides it along with
     * the base class's loading view.
     */
    LoadingDialog loadingDialog;
    private TextView modifyVideoTv;
    private View videoTv;
    private ActivityResultLauncher<Intent> mediaPickerLauncher;

    private Media selectedMedia;

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_video) {
            // Permission comes first; when it is missing, the rationale text and the permission
            // name go as parallel lists to goPermission, and the user must tap again once it is
            // granted.
            boolean hasPermission = PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
            if (!hasPermission) {
                ArrayList<String> mMissPermissionList = new ArrayList<>();
                mMissPermissionList.add("存储权限用于保存视频到本地sd卡");
                ArrayList<String> mXubuPermissionList = new ArrayList<>();
                mXubuPermissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(this, mMissPermissionList, mXubuPermissionList);
                return;
            }
            if (null != workTaskBean) {
                // A task that is no longer generating is downloadable; otherwise the toast says
                // whether it failed or is still in progress. A null task does nothing.
                if (!workTaskBean.isNotGenerating()) {
                    downloadVideo();
                } else {
                    if (workTaskBean.isError()) {
                        showToast("资源已损坏，请重新制作");
                    } else {
                        showToast("制作中，请耐心等待");
                    }
                }
            }
        } else if (id == R.id.modify_video_tv) {
            requestVideoEdit();
        }
    }

    private void initViews() {
        titleTv = findViewById(R.id.m_title_tv);
        videoPlayer = findViewById(R.id.video_player);
        modifyVideoTv = findViewById(R.id.modify_video_tv);
        videoTv = findViewById(R.id.tv_video);
        findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both buttons share handleClick, which branches on the view id.
        videoTv.setOnClickListener(this::onVideoClick);
        modifyVideoTv.setOnClickListener(this::onModifyClick);
    }

    private void downloadVideo() {
        try {
            // Non-VIP users go to the VIP center before any file or network work starts.
            if (!VipManager.getInstance().isVip()) {
                Utils.goVipCenter(VideoWorkActivity.this, 0);
                return;
            }
            String taskId = workTaskBean.getId();
            // The name comes from the task id, so task "42" always maps to "42.mp4" under
            // getTmpPath2; a second download of the same task finds the file and only saves it to
            // the media store again.
            String fileName = taskId + ".mp4";
            File tmpFile = new File(CommonConfig.getTmpPath2() + fileName);
            if (tmpFile.exists()) {
                showToast("视频已存在");
                FileUtil.saveToMediaStore(tmpFile, VideoWorkActivity.this);
                return;
            }
            // The 0% text is set only when the dialog is first created; on later downloads the
            // reused dialog shows again with the first progress callback.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showDialogWithText("下载中:0%");
            }
            String url = workTaskBean.getResult();
            DownloadUtil.get().download(new URL(url), CommonConfig.getTmpPath2(), fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Listener callbacks may arrive off the main thread, so saving, hiding the
                    // dialog and reporting are posted to the UI thread.
                    runOnUiThread(() -> handleDownloaded(file));
                }

                private void handleDownloaded(File file) {
                    FileUtil.saveToMediaStore(file, VideoWorkActivity.this);
                    dismissLoading();
                    // Runs only after the file has been saved, so the server hears about a
                    // download only once it is complete.
                    reportDownload();
                }

                @Override
                public void onDownloading(final int progress) {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (!isFinishing() && null != loadingDialog) {
                                loadingDialog.showDialogWithText("下载中:" + progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    runOnUiThread(() -> dismissLoading());
                    // Deletes the partial file; otherwise the exists check on the next tap would
                    // treat it as a finished video.
                    tmpFile.delete();
                    runOnUiThread(() -> showToast("下载失败"));
                    Logger.e(e.getMessage());
                }
            });
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public static void start(Context context, WorkTaskBean dbWorkInfo) {
        Intent intent = new Intent(context, VideoWorkActivity.class);
        intent.putExtra("key", dbWorkInfo);
        context.startActivity(intent);
    }

    private void adjustPlayerSize() {
        // Posted so the player has been laid out and getWidth/getHeight give real sizes.
        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                videoWidth = workTaskBean.getVideoWidth();
                videoHeight = workTaskBean.getVideoHeight();
                Logger.d("mVideoWidth = " + videoWidth);
                Logger.d("mVideoHeight = " + videoHeight);
                double scaleWidth = (double) videoPlayer.getWidth() / videoWidth;
                double scaleHeight = (double) videoPlayer.getHeight() / videoHeight;
                // Using the smaller scale fits the video inside the player while keeping its
                // ratio: a 1080x1920 player with a 1920x1080 video gives 0.5625 and 1.78, so the
                // player becomes 1080x607.
                double scale = Math.min(scaleWidth, scaleHeight);
                float cutWidth = (int) (videoWidth * scale);
                float cutHeight = (int) (videoHeight * scale);
                Logger.d("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                layoutParams.width = (int) cutWidth;
                layoutParams.height = (int) cutHeight;
                videoPlayer.setLayoutParams(layoutParams);
                // Waits 300 ms, then loads the first frame of the result URL as the thumbnail,
                // skipping it if the activity is finishing or destroyed so Glide never starts on a
                // dead context.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed() && null != thumbImageView) {
                            Glide.with(VideoWorkActivity.this)
                                    .asBitmap()
                                    .load(workTaskBean.getResult())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .apply(getRequestOptions())
                                    .placeholder(R.mipmap.default_image)
                                    .into(thumbImageView);
                        }
                    }
                }, 300);
            }
        });
    }


    private void requestVideoEdit() {
        // The dialog stays up until the request finishes.
        showLoading("请稍后...");
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", workTaskBean.getId());
        ApiRequest.requestBeanChecked(VideoWorkActivity.this, "1073", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic VideoEditBean type so Gson can fill getData().
                BaseNetBean<VideoEditBean> baseNetBean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<VideoEditBean>>() {
                }.getType());
                if (null == baseNetBean) {
                    showToast("获取数据失败");
                    dismissLoading();
                    return;
                }
                // The editor receives both the task and the edit data the server returned.
                VideoWorkEditorActivity2.start(VideoWorkActivity.this, workTaskBean, baseNetBean.getData());
                dismissLoading();
            }

            @Override
            public void onFailed(String result) {
                showToast(result);
                dismissLoading();
            }
        });
    }

    private void onModifyClick(View view) {
        handleClick(view);
    }

    private void reportDownload() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", workTaskBean.getId());
        // The reply is ignored; this call only notifies the server of the download.
        ApiRequest.requestBeanChecked(VideoWorkActivity.this, "1094", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {

            }
        });
    }

    private void onVideoClick(View view) {
        handleClick(view);
    }

    @Override
    protected void initView() {
        // Registered before anything else so onRefresh can close the screen; onDestroy
        // unregisters.
        RxBus.get().register(this);
        initViews();
        setupTitleBar(findViewById(R.id.include_title));
        Intent intent = getIntent();
        // Must be read before adjustPlayerSize, startPlay (through getVideoBuilder) and the
        // canEdit check, since all of them use it.
        workTaskBean = (WorkTaskBean) intent.getSerializableExtra("key");
        Logger.d("mDbWorkInfo = " + GsonUtils.beanToJson(workTaskBean));
        titleTv.setText("视频详情");
        // Built in code rather than taken from the layout; getVideoBuilder gives it to the player
        // as the cover view.
        thumbImageView = new ImageView(this);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // GSYVideoType holds a global show type, so it is set here and set back in onDestroy.
        GSYVideoType.setShowType(0);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adjustPlayerSize();
        startPlay();
        mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only results with the picker's own result code go on; any other code, including
                // a cancel, is ignored.
                if (result.getResultCode() != 19901026) {
                    return;
                }
                Intent data = result.getData();
                ArrayList<Media> mMedias = data.getParcelableArrayListExtra("select_result");
                if (mMedias == null) {
                    return;
                }
                Logger.d(GsonUtils.beanToJson(mMedias));
                // Only the first pick is used: the player is released and the chosen item's path
                // is shown in the thumbnail view, with a gray fallback if it fails to load.
                if (mMedias.size() > 0) {
                    videoPlayer.release();
                    selectedMedia = mMedias.get(0);
                    Glide.with(VideoWorkActivity.this).load(selectedMedia.path).error(android.R.color.darker_gray).into(thumbImageView);
                }
            }
        });

        // The edit button appears only for tasks the bean marks as editable.
        boolean canEdit = workTaskBean.getCanEdit();
        if (canEdit) {
            modifyVideoTv.setVisibility(View.VISIBLE);
        } else {
            modifyVideoTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work;
    }

    @Override
    public SampleCoverVideo getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void onFullscreenStarted() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoType.setShowType(0);
        // Releases every GSY player, not only this one.
        GSYVideoManager.releaseAllVideos();
        RxBus.get().unregister(this);
    }

    @Override
    public boolean isRotateEnabled() {
        return false;
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(BusEvent busEvent) {
        String type = busEvent.type;
        // Only the REFRESH_WORK_LIST type closes the screen; other events on the "refresh" tag are
        // ignored.
        if (type.equals("REFRESH_WORK_LIST")) {
            finish();
        }
    }

    @Override
    public GSYVideoOptionBuilder getVideoBuilder() {
        // The result URL plays the video and also serves as the thumbnail source and the download
        // URL.
        String proxyUrl = workTaskBean.getResult();
        Logger.d("proxyUrl = " + proxyUrl);
        GSYVideoOptionBuilder videoOptionBuilder = new GSYVideoOptionBuilder();
        // Caching while playing lets the player reuse data already fetched; touch gestures are on,
        // auto-rotation and orientation handling are off, and the seek ratio is 1.
        return videoOptionBuilder
                .setThumbImageView(thumbImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workTaskBean.getTaskName())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Hides the dialog only while the activity is not finishing, since a dialog cannot safely
        // be touched on a window that is going away.
        if (!this.isFinishing() && null != loadingDialog) {
            loadingDialog.hideDialog();
        }
    }
}
