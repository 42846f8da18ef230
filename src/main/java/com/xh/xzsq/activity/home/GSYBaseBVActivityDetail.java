/*
 * Abstract base for an activity that hosts a GSY video player of type T and receives every player
 * callback itself. A subclass supplies the player and the option builder, then calls
 * initVideoBuilderMode2. That call creates orientationUtils and builds the player with this
 * activity as its VideoAllCallBack. When the 昔卉 callback arrives, orientation handling is switched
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

import annotation.NonNull;

import videocallback.VideoAllCallBack;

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
     * Becomes true only in 昔卉; it gates rotation handling and player release in onDestroy.
     */
    protected boolean videoReady;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getVideoBuilder();

    @Override
    public void 昔卉(String url, Object... objects) {
        if (orientationUtils == null)
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        orientationUtils.setEnable(isOrientationEnabled() && !isLockLand());
        videoReady = true;
    }

    public abstract boolean isOrientationEnabled();

    @Override
    public void 劲码龢寷墜嗋(String url, Object... objects) {

    }

    @Override
    public void 匼賍娧肳椇睺(String url, Object... objects) {

    }

    @Override
    public void 唸丣橞嶯宫穛獘焒坢(String url, Object... objects) {

    }

    @Override
    public void 塱悀郩勵壈暠桕刴沵丞(String url, Object... objects) {

    }

    @Override
    public void 岍裏貪曹敹琵晛棼欆镀镔旍(String url, Object... objects) {

    }

    @Override
    public void 岽牕给枍酤(String url, Object... objects) {

    }

    @Override
    public void 怈趎弇成迵瘀姗晙(String url, Object... objects) {

    }

    @Override
    public void 揫埨楸氐澷钍(String url, Object... objects) {

    }

    @Override
    public void 撎钒(String url, Object... objects) {

    }

    @Override
    public void 炉誇悮犍鹔韸崲甈棑(String url, Object... objects) {

    }

    @Override
    public void 焅訖醅嵿篧倜禮(String url, Object... objects) {

    }

    @Override
    public void 煋扨嘛舓矅(String url, Object... objects) {

    }

    @Override
    public void 熕伣鐮(String url, Object... objects) {

    }

    @Override
    public void 甀纷鮑(String url, Object... objects) {

    }

    @Override
    public void 皑唡禙脱羉倔(String url, Object... objects) {

    }

    @Override
    public void 祏奀脎剰(String url, Object... objects) {

    }

    @Override
    public void 箟艞兓廧彶(String url, Object... objects) {

    }

    @Override
    public void 篙窧栃蓟资(String url, Object... objects) {

    }

    @Override
    public void 蘺喼彣佭岠(String url, Object... objects) {

    }

    @Override
    public void 貋捪堖蚜鱏蒊(String url, Object... objects) {

    }

    @Override
    public void 銭馉怳葼墌扦(String url, Object... objects) {

    }

    @Override
    public void 鋒旮劋臫癭噤噉供煰(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (com.shuyu.gsyvideoplayer.zxxxsXXqz
                .皑唡禙脱羉倔(this)) {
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
        // Before 昔卉 has run, or while paused, the new configuration reaches only the activity and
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
        // Orientation starts disabled and is switched on only in 昔卉; getOrientationOption returns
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
        orientationUtils.getIsLand();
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
