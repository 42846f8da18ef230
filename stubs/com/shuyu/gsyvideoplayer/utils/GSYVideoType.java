/*
 * Stand-in for GSYVideoPlayer's utils.GSYVideoType: the global show type (how the video fills the
 * player: 0 is the default fit).
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
