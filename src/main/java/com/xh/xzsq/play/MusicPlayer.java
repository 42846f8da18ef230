/*
 * Plays one background-music preview at a time with android.media.MediaPlayer, from a file path
 * or a web address, and tells its PlayerListener when the track is prepared, starts, is stopped
 * and has played to the end.
 */
package com.xh.xzsq.play;

import android.media.MediaPlayer;

public class MusicPlayer {

    public interface PlayerListener {
        void onPrepared();

        void onStart();

        void onStop();

        void onCompleted();
    }

    private MediaPlayer player;
    private PlayerListener listener;

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Stops whatever plays and starts the given track once it is prepared.
     */
    public void play(String source) {
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(source);
            mp.setOnPreparedListener(p -> {
                if (listener != null) {
                    listener.onPrepared();
                }
                p.start();
                if (listener != null) {
                    listener.onStart();
                }
            });
            mp.setOnCompletionListener(p -> {
                if (listener != null) {
                    listener.onCompleted();
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
