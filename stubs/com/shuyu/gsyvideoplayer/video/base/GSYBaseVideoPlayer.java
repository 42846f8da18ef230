/*
 * Stand-in for GSYVideoPlayer's video.base.GSYBaseVideoPlayer. The real player decodes and renders
 * the video; this stand-in renders nothing and shows the cover view (setThumbImageView) with a
 * title bar (back button, title), a start/pause button and a fullscreen button. The start button
 * moves between normal, playing and paused and raises the matching VideoAllCallBack events
 * (onClickStartIcon, onStartPrepared, onPrepared on the first start; onClickStop / onClickResume
 * after). startWindowFullscreen lays a copy of the player over the whole activity;
 * GSYVideoManager.backFromWindowFull or turning back to portrait removes it.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Builds its views in code and registers itself with GSYVideoManager as it is made, so
 * releaseAllVideos and backFromWindowFull reach every player. The state only switches the start
 * button's icon: onVideoPause, onVideoResume and release change it and touch no media, where
 * GSYVideoPlayer pauses, resumes or frees its playback.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private String url;
    private String title;
    private VideoAllCallBack videoAllCallBack;
    private int currentState = CURRENT_STATE_NORMAL;
    private GSYBaseVideoPlayer fullscreenPlayer;
    private GSYBaseVideoPlayer smallPlayer;
    private boolean hidStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        top.addView(backButton);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        GSYVideoManager.register(this);
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
    }

    public void setThumbImageView(View thumb) {
        thumbContainer.removeAllViews();
        if (thumb != null) {
            if (thumb.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumb.getParent()).removeView(thumb);
            }
            thumbContainer.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    private void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * On the first click onPrepared follows at once in the same call; in GSYVideoPlayer it comes
     * only once the media has loaded. smallPlayer marks a fullscreen copy, which raises the
     * Fullscreen variants of stop and resume.
     */
    private void clickStart() {
        VideoAllCallBack cb = videoAllCallBack;
        if (currentState == CURRENT_STATE_NORMAL) {
            if (cb != null) {
                cb.onClickStartIcon(url, title, this);
                cb.onStartPrepared(url, title, this);
            }
            setState(CURRENT_STATE_PLAYING);
            if (cb != null) {
                cb.onPrepared(url, title, this);
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            if (cb != null) {
                if (smallPlayer != null) {
                    cb.onClickStopFullscreen(url, title, this);
                } else {
                    cb.onClickStop(url, title, this);
                }
            }
        } else {
            setState(CURRENT_STATE_PLAYING);
            if (cb != null) {
                if (smallPlayer != null) {
                    cb.onClickResumeFullscreen(url, title, this);
                } else {
                    cb.onClickResume(url, title, this);
                }
            }
        }
    }

    /**
     * The player on show: the fullscreen copy while there is one, else this one.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullscreenPlayer != null ? fullscreenPlayer : this;
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Lays a copy of this player (same class, same video and state) over the activity's content.
     * statusBar hides the status bar meanwhile.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return this;
        }
        if (fullscreenPlayer != null) {
            return fullscreenPlayer;
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            full = new GSYBaseVideoPlayer(activity);
        }
        full.setUp(url, title);
        full.setVideoAllCallBack(videoAllCallBack);
        full.setState(currentState);
        full.smallPlayer = this;
        full.fullscreenButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(activity));
        full.backButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(activity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenPlayer = full;
        // actionBar is never read here; GSYVideoPlayer hides the action bar when it is true.
        // hidStatusBar lets quitWindowFullscreen clear FLAG_FULLSCREEN only if this call set it.
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hidStatusBar = true;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /**
     * Removes the fullscreen copy; answers whether there was one.
     */
    public boolean quitWindowFullscreen() {
        GSYBaseVideoPlayer full = fullscreenPlayer;
        if (full == null) {
            return false;
        }
        fullscreenPlayer = null;
        setState(full.currentState);
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        Activity activity = activityOf(getContext());
        if (hidStatusBar && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hidStatusBar = false;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
        return true;
    }

    /**
     * Turning to landscape opens the fullscreen copy, turning back to portrait closes it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean actionBar, boolean statusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullscreenPlayer == null) {
                startWindowFullscreen(activity, actionBar, statusBar);
            }
        } else if (fullscreenPlayer != null) {
            quitWindowFullscreen();
        }
    }
}
