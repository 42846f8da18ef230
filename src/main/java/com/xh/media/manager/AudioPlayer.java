/*
 * Wraps one shared static MediaPlayer that plays a single audio file at a time. prepare must be
 * called first: it creates the player or resets the current one, then prepares asynchronously.
 * start, playFrom and seekAndPlay belong after the prepared callback. pause and resume keep a
 * paused flag in step with the player. release drops the player, and the next prepare builds a new
 * one. getDuration reads the length from file metadata rather than from the player.
 */
package com.xh.media.manager;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

public class AudioPlayer {
    /**
     * Set by prepare and read only by getCurrentDuration.
     */
    static String currentPath;
    private static MediaPlayer mediaPlayer;
    /**
     * Set true only by pause and false only by resume.
     */
    private static boolean paused;

    public static void playFrom(int millis) {
        // Zero or negative values skip the seek and start from the current position.
        if (millis > 0) {
            mediaPlayer.seekTo(millis);
        }
        mediaPlayer.start();
    }

    public static boolean isReleased() {
        return mediaPlayer == null;
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public static boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public static Long getDuration(String audioPath) {
        // A null or empty path returns 0 without touching MediaMetadataRetriever.
        if (audioPath == null || audioPath.isEmpty()) return 0L;
        long millSecond = 0L;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(audioPath);
            // A missing duration makes parseLong throw, which the catch below turns into a return
            // of 0.
            millSecond = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            // 无法读取时长时返回 0
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return millSecond;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static int getCurrentDuration() {
        // Gives the currentPath duration in milliseconds as an int; before any prepare it is 0,
        // because the path is null.
        return (int) getDuration(currentPath).longValue();
    }

    public static void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public static void prepare(String path, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener) {
        currentPath = path;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                    // Resetting returns the player to its idle state, so the next prepare can set
                    // a new source. Returning false lets MediaPlayer call the completion listener
                    // as well.
                    mediaPlayer.reset();//重置为初始状态

                    return false;
                }
            });
        } else {
            // A used player must be reset before setDataSource can be called again.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setOnPreparedListener(preparedListener);

        } catch (Exception e) {
            // As in onError: return to idle and report the end of playback through the completion
            // listener.
            mediaPlayer.reset();
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }

    }

    public static void seekAndPlay(int millis) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(millis);
            mediaPlayer.start();

        }
    }

    public static void start() {
        mediaPlayer.start();
    }
}
