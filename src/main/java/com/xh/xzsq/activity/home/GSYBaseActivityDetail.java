/*
 * Base screen for a video detail page that wires a GSYBaseVideoPlayer subclass to OrientationUtils
 * for rotation and fullscreen. Subclasses supply the player, the builder and the rotate policy.
 * startPlay must run first: it creates orientationUtils with rotation off, then builds the player
 * with this activity as its callback. When onPrepared is invoked, it turns rotation on and marks the video
 * as initialised. The lifecycle overrides pause, resume and release the current player, and keep
 * both isPaused and orientationUtils' pause flag in step.
 */
package com.xh.xzsq.activity.home;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.OrientationOption;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.xh.xzsq.BaseActivity;

import androidx.annotation.NonNull;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 带视频判断是否要横竖屏迭换
 */
public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends BaseActivity implements VideoAllCallBack {

    /**
     * Built lazily by getRequestOptions and reused afterwards.
     */
    protected RequestOptions requestOptions;

    /**
     * True between onPause and onResume; configuration changes are not forwarded to the player
     * while it is set.
     */
    protected boolean isPaused;

    /**
     * Set only by onPrepared. It gates configuration forwarding and the player release in onDestroy.
     */
    protected boolean isVideoInited;

    /**
     * Null until initOrientationUtils runs; most users check for null, but startFullscreen does
     * not.
     */
    protected OrientationUtils orientationUtils;

    /**
     * 是否可以旋转屏幕
     */
    public abstract boolean isRotateEnabled();

    /**
     * 设置播放URL
     */
    public abstract com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder getVideoBuilder();

    /**
     * 点击全屏按钮进入全屏后调用
     */
    public abstract void onFullscreenStarted();

    /**
     * 视频控件
     */
    public abstract T getVideoPlayer();

    /**
     * This and the other empty VideoAllCallBack methods do nothing here; subclasses may override them.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    /**
     * 初始方向配置
     */
    public OrientationOption getOrientationOption() {
        // By default no initial orientation option is passed to OrientationUtils.
        return null;
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Calling this before initOrientationUtils throws, because rotation cannot be configured
        // without orientationUtils.
        if (orientationUtils == null)
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");

        // 设置旋转
        orientationUtils.setEnable(isRotateEnabled() && !isLocked());

        isVideoInited = true;
    }

    /**
     * 是否显示导航栏
     *
     * @return false时隐藏导航栏
     */
    public boolean isActionBarEnabled() {
        return true;
    }

    @NonNull
    public RequestOptions getRequestOptions() {
        if (requestOptions == null) {
            // Asks Glide for the video frame at 1,000,000 microseconds, which is one second into
            // the video.
            requestOptions = new RequestOptions()
                    .frame(1000000L)
                    .centerCrop();
        }
        return requestOptions;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    /**
     * 初始化竖屏方向变化的帮助类
     * 需要自行在 startPlay() 中调用
     */
    public void initOrientationUtils() {
        orientationUtils = new OrientationUtils(this, getVideoPlayer(), getOrientationOption());
        // Rotation stays off until onPrepared enables it.
        orientationUtils.setEnable(false);
        // The fullscreen listener is attached only when the player has a fullscreen button.
        if (getVideoPlayer().getFullscreenButton() != null) {
            getVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFullscreen();
                    onFullscreenStarted();
                }
            });
        }
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // Returns the screen to portrait before back handling continues.
            orientationUtils.backToProtVideo();
        }

        // When this call returns true, the back press is consumed and the activity stays open.
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only after initialisation and while not paused, so a rotation while paused
        // does not reach the player.
        if (isVideoInited && !isPaused) {
            getVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, isActionBarEnabled(), isStatusBarEnabled());
        }
    }

    /**
     * 全屏时是否隐藏系统状态栏
     *
     * @return true时隐藏系统状态栏
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 是否锁屏横竖屏切换功能
     */
    public boolean isLocked() {
        return false;
    }

    /**
     * 进入全屏播放
     */
    public void startFullscreen() {
        if (orientationUtils.getIsLand() != 1) {
            // Not landscape yet, so rotate the screen before entering fullscreen.
            orientationUtils.resolveByClick();
        }
        // Relies on orientationUtils already existing, so this may only be called after
        // initOrientationUtils.
        getVideoPlayer().startWindowFullscreen(GSYBaseActivityDetail.this, isActionBarEnabled(),
                isStatusBarEnabled());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // getCurrentPlayer is used so that the pause reaches the fullscreen player as well as the
        // inline one.
        getVideoPlayer().getCurrentPlayer().onVideoPause();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true);
        }
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getVideoPlayer().getCurrentPlayer().onVideoResume();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false);
        }
        isPaused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only once the video has been initialised and a current player
        // exists.
        if (isVideoInited && getVideoPlayer() != null && getVideoPlayer().getCurrentPlayer() != null) {
            getVideoPlayer().getCurrentPlayer().release();
        }
        // 释放监听器
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * 在主线程暂停视频播放
     */
    protected void pauseVideoDelayed() {
        // Can be called from any thread; the pause runs on the main thread's next loop pass.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getVideoPlayer().getCurrentPlayer().onVideoPause();
            }
        });
    }

    /**
     * 在主线程继续播放视频
     */
    protected void resumeVideoDelayed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getVideoPlayer().getCurrentPlayer().onVideoResume();
            }
        });
    }

    /**
     * 初始化方向工具并构建播放器
     */
    public void startPlay() {
        initOrientationUtils();
        // Order matters: orientationUtils must exist before the builder attaches this activity as
        // the callback.
        getVideoBuilder().setVideoAllCallBack(this).build(getVideoPlayer());
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // When invoked, returns the screen to portrait if orientationUtils has been created.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }
}
