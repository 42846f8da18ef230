/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager: knows every player made (weakly) so that
 * releaseAllVideos can stop them all and backFromWindowFull can close a fullscreen copy.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<GSYBaseVideoPlayer> PLAYERS =
            Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<GSYBaseVideoPlayer, Boolean>()));

    private GSYVideoManager() {
    }

    /**
     * Called by each player as it is made.
     */
    public static void register(GSYBaseVideoPlayer player) {
        PLAYERS.add(player);
    }

    private static ArrayList<GSYBaseVideoPlayer> players() {
        synchronized (PLAYERS) {
            return new ArrayList<>(PLAYERS);
        }
    }

    public static void releaseAllVideos() {
        for (GSYBaseVideoPlayer player : players()) {
            player.release();
        }
    }

    /**
     * Closes the fullscreen copy a player has open; answers whether there was one (then the back
     * press is used up).
     */
    public static boolean backFromWindowFull(Context context) {
        boolean closed = false;
        for (GSYBaseVideoPlayer player : players()) {
            closed |= player.quitWindowFullscreen();
        }
        return closed;
    }
}
