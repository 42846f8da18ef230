/*
 * Abstract base for an activity that hosts a GSY video player of type T and receives every player
 * callback itself. A subclass supplies the player and the option builder, then calls
 * initVideoBuilderMode2. That call creates orientationUtils and builds the player with this
 * activity as its VideoAllCallBack. When the onPrepared callback arrives, orientation handling is switched
 * on and videoReady is set. From then on the lifecycle methods pause, resume and release the
 * current player, and they keep orientationUtils and isPaused in step.
 */
package com.xh.xzsq.activity.home;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationOption;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.xh.xzsq.BaseActivity;

import androidx.annotation.NonNull;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYBaseBVActivityDetail<T extends GSYBaseVideoPlayer> extends BaseActivity
        implements VideoAllCallBack {
    
    /**
     * Assigned only in initOrientationUtils and null before that, so most uses check for null
     * first. startFullscreen is reached only from the button listener set up after the assignment.
     */
    protected OrientationUtils orientationUtils;
    /**
     * Set in onPause and cleared in onResume; while it is true, onConfigurationChanged does not
     * pass rotations to the player.
     */
    protected boolean isPaused;
    /**
     * Becomes true only in onPrepared; it gates rotation handling and player release in onDestroy.
     */
    protected boolean videoReady;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getVideoBuilder();

    @Override
    public void onPrepared(String url, Object... objects) {
        if (orientationUtils == null)
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        orientationUtils.setEnable(isOrientationEnabled() && !isLockLand());
        videoReady = true;
    }

    public abstract boolean isOrientationEnabled();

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

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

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
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (com.shuyu.gsyvideoplayer.GSYVideoManager
                .backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whatever getCurrentPlayer returns is paused, and orientationUtils and isPaused are
        // marked so that rotations in the background are ignored.
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true);
        }
        isPaused = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before onPrepared has run, or while paused, the new configuration reaches only the activity and
        // not the player.
        if (!videoReady || isPaused) {
            return;
        }
        getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, isActionBarShown(),
                isStatusBarShown());
    }

    /**
     * Both bar flags default to true and are passed to the player on rotation and when opening
     * fullscreen; subclasses override them to match their own bars.
     */
    public boolean isActionBarShown() {
        return true;
    }

    public boolean isStatusBarShown() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false);
        }
        isPaused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only after videoReady is set, and only when both the player and
        // its current player are non-null.
        if (videoReady && getGSYVideoPlayer() != null && getGSYVideoPlayer().getCurrentPlayer() != null) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            // This runs even when the video never became ready, because orientationUtils exists
            // from initialisation on.
            orientationUtils.releaseListener();
        }
    }

    /**
     * getGSYVideoPlayer and getVideoBuilder must already return usable objects. The orientation
     * helper is created before build, so it and the fullscreen listener exist before any callback
     * can arrive.
     */
    public void initVideoBuilderMode2() {
        initOrientationUtils();
        getVideoBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    public void initOrientationUtils() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer(), getOrientationOption());
        // Orientation starts disabled and is switched on only in onPrepared; getOrientationOption returns
        // null unless overridden.
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fullscreen opens first, and then the subclass is notified through
                    // onFullscreenClicked.
                    startFullscreen();
                    onFullscreenClicked();
                }
            });
        }
    }


    public void startFullscreen() {
        if (orientationUtils.getIsLand() != 1) {
            orientationUtils.resolveByClick();
        }
        getGSYVideoPlayer().startWindowFullscreen(this, isActionBarShown(), isStatusBarShown());
    }

    public abstract void onFullscreenClicked();

    public OrientationOption getOrientationOption() {
        return null;
    }

    public boolean isLockLand() {
        return false;
    }

    protected void resumePlayerDelayed() {
        // Posting to the main looper runs the call on the main thread after the current message.
        // These methods can be called from any thread, and the pause or resume happens on a later
        // pass, not right away.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
            }
        });
    }

    protected void pausePlayerDelayed() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
            }
        });
    }
}
