/*
 * Stand-in for GSYVideoPlayer's utils.OrientationUtils: backToProtVideo turns a landscape activity
 * back to portrait, resolveByClick turns it between the two; getIsLand tells whether it is in
 * landscape now. The real class also turns the screen as the device's orientation sensor reports;
 * the stand-in listens to no sensor, so setEnable and setIsPause (which switch that following on
 * and off) have nothing to switch.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    /** How long the turn back to portrait takes to settle, as backToProtVideo reports it. */
    private static final int BACK_DELAY_MS = 500;

    private Activity activity;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player, OrientationOption option) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
    }

    public void setIsPause(boolean paused) {
    }

    /**
     * 1 while the activity is in landscape, else 0.
     */
    public int getIsLand() {
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    /**
     * Turns back to portrait when in landscape; answers the delay to wait for it (0 when nothing
     * turned).
     */
    public int backToProtVideo() {
        if (getIsLand() == 0) {
            return 0;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return BACK_DELAY_MS;
    }

    /**
     * Turns a portrait activity to landscape and a landscape one back to portrait.
     */
    public void resolveByClick() {
        activity.setRequestedOrientation(getIsLand() == 0
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
        activity = null;
    }
}
