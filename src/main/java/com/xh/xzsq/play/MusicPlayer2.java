/*
 * Plays one music preview at a time with android.media.MediaPlayer, either from a web address or
 * file path (playUrl) or from a track bundled in res/raw (playRaw). The MusicPlayerListener set
 * at the moment of each event hears that the track is prepared, starts, is stopped and has played
 * to the end.
 */
package com.xh.xzsq.play;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MusicPlayer2 {

    public interface MusicPlayerListener {
        void onStart();

        void onPrepared();

        void onStop();

        void onPlaybackEnded();
    }

    private MediaPlayer player;
    private MusicPlayerListener listener;

    public void setPlayerListener(MusicPlayerListener listener) {
        this.listener = listener;
    }

    public void playUrl(String url) {
        MediaPlayer mp = newPlayer();
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void playRaw(Context context, int rawId) {
        MediaPlayer mp = newPlayer();
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId)) {
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    private MediaPlayer newPlayer() {
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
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
                listener.onPlaybackEnded();
            }
        });
        return mp;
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
