/*
 * One shared android.media.MediaPlayer for previews: anchor voice samples (play) and the
 * background-music cut dialog (cutAudio). Starting a new clip releases the previous one. play
 * leaves starting to the prepared listener, cutAudio starts the clip itself and then tells the
 * listener. The static duration helpers read a file's length in milliseconds without touching the
 * shared player.
 */
package com.xh.media.manager;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

public class AnchorPlayer {
    private static MediaPlayer player;

    private AnchorPlayer() {
    }

    public static synchronized void play(String url, MediaPlayer.OnPreparedListener preparedListener,
                                         MediaPlayer.OnCompletionListener completionListener) {
        open(url, preparedListener, completionListener, false);
    }

    public static synchronized void cutAudio(String path, MediaPlayer.OnPreparedListener preparedListener,
                                             MediaPlayer.OnCompletionListener completionListener) {
        open(path, preparedListener, completionListener, true);
    }

    private static void open(String path, final MediaPlayer.OnPreparedListener preparedListener,
                             MediaPlayer.OnCompletionListener completionListener, final boolean autoStart) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(path);
            mp.setOnPreparedListener(p -> {
                if (autoStart) {
                    p.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(p);
                }
            });
            mp.setOnCompletionListener(completionListener);
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public static synchronized void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static synchronized void seekTo(int millis) {
        if (player != null) {
            try {
                player.seekTo(millis);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public static synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static boolean isPlayingNow() {
        return isPlaying();
    }

    public static synchronized int getCurrentPosition() {
        try {
            return player != null ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Length of the clip in the shared player, in milliseconds; 0 without one.
     */
    public static synchronized int getDuration() {
        try {
            return player != null ? player.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Length of a media file in milliseconds, read from its metadata; 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0L : Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static Long getMp3Duration(String path) {
        return getDuration(path);
    }
}
