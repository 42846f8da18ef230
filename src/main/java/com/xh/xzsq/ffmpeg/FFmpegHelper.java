/*
 * Static entry points for the FFmpeg jobs. Each method creates a command object whose constructor
 * builds and starts the job, so calling the method is enough. The methods that return the object
 * let callers keep it. Whether a job blocks depends on its class: most run synchronously when the
 * callback is null. getDuration reads the media length through Android's MediaPlayer rather than
 * FFmpeg.
 */
package com.xh.xzsq.ffmpeg;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;

import callback.ApiCallback;
import media.MediaCallback;

public class FFmpegHelper {

    public static final int CODE_LIMIT = 188;
    /**
     * Compared with the return code in WavToMp3 and CutAudio to decide success.
     */
    public static final int SUCCESS = 0;// 执行命令返回成功

    public static void runCommand(TaskType id, String[] args, FFmpegCallback callback) {

    }

    /*类型*/
    public enum TaskType {
        CHANGESPEED, JOINTVIDEO
    }

    /*内部回调*/
    public interface FFmpegCallback {

        void onProgress(int totalTime);

        void onComplete(int errorCode, String errorMsg);
    }

    public static void cancelAll() {
        com.arthenica.ffmpegkit.FFmpegKit.cancel();
    }

    /**
     * Always asynchronous, because ExtractAudio has no blocking branch.
     */
    public static void extractAudio(final String mp4Url, final String mp3Url, MediaCallback callback) {
        // 视频提取mp3
        new ExtractAudio(mp4Url, mp3Url, callback);
    }

    /**
     * A null callback makes the conversion block until FFmpeg finishes.
     */
    public static void wavToMp3(String wavUrl, String mp3Url, ApiCallback callback) {
        new WavToMp3(wavUrl, mp3Url, callback);
    }

    public static void loopVideo(String inputPath, String outPath, float loopTime, boolean isAsync, MediaCallback callback) {
        new LoopVideo(inputPath, outPath, loopTime, isAsync, callback);
    }

    public static void addSubtitle(String mp4Path, String srtPath, String ttfName, String ttfColor, String ttfSize, String positionY, String savePath, MediaCallback callback) {
        new VideoComposer(mp4Path, srtPath, ttfName, ttfColor, ttfSize, positionY, savePath, callback);
    }

    /**
     * With a null callback the frame is already written when this returns.
     */
    public static ExtractFrame extractFrame(String videoPath, String savePath, MediaCallback callback) {
        // 视频提取开始封面
        return new ExtractFrame(videoPath, savePath, callback);
    }

    /**
     * The VideoComposer constructor is chosen by argument types; addSubtitle and framesToVideo
     * reach other overloads the same way.
     */
    public static void mixAudio(String mp4Path, String mp3Path, String savePath, int type, MediaCallback callback) {
        new VideoComposer(mp4Path, mp3Path, savePath, type, callback);
    }

    public static MixMusic mixMusic(String mp3Path, String combinePath, String totalTime, String musicVol, String txtVol, String mixPath, boolean isShortest, MediaCallback callback) {
        return new MixMusic(mp3Path, combinePath, totalTime, musicVol, txtVol, mixPath, isShortest, callback);
    }

    public static void concatAudio(String combineStr, String combineMp3, MediaCallback callback) {
        new ConcatAudio(combineStr, combineMp3, callback);
    }

    /**
     * 帧转视频
     *
     * @param workPath 文件夹路径
     */
    public static void framesToVideo(int frames, String workPath, double size, String resolution, String output, MediaCallback callback) {
        new VideoComposer(frames, workPath, size, resolution, output, callback);
    }

    public static void resizeVideo(String inputPath, String outPath, int inputWidth, int inputHeight, float ratio, MediaCallback callback) {
        new ResizeVideo(inputPath, outPath, inputWidth, inputHeight, ratio, callback);
    }

    /**
     * A null callback makes the join block; the list file is rewritten on every call.
     */
    public static void joinVideos(List<String> videoPaths, String savePath, MediaCallback callback) {
        new JoinVideos(videoPaths, savePath, callback);
    }

    /**
     * 裁剪MP3
     *
     * @param startTime 开始时间
     * @param t         裁剪时长
     * @param callback  回调
     */
    public static CutAudio cutAudio(String mp3Path, String startTime, String t, ApiCallback callback) {
        // Always asynchronous. The clip goes to CommonConfig.getMp3TmpPath(), not beside mp3Path,
        // and startTime and t are pasted into the command unchanged, e.g. "00:00:05" and "10".
        return new CutAudio(mp3Path, startTime, t, callback);
    }

    public static CutVideo cutVideo(String videoPath, String startTime, float duration, String savePath, MediaCallback callback) {
        return new CutVideo(videoPath, startTime, duration, savePath, callback);
    }

    /**
     * Returns milliseconds, as MediaPlayer.getDuration reports them, or 0 for a null or empty url.
     */
    public static int getDuration(String url) {
        if (url != null && !"".equals(url)) {
            int duration = (int) getMediaDuration(url);
            return duration;
        }
        return 0;
    }

    /**
     * Only IOException is caught, and in that case duration stays 0.
     */
    private static long getMediaDuration(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return 0;
        }
        // 获取时长
        long duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mediaPlayer.stop();
        } catch (IOException ignored) {
        }
        // A new MediaPlayer is created per call, so each one is released here to free its native
        // resources; only a prepared player is stopped.
        mediaPlayer.reset();
        mediaPlayer.release();
        return duration;
    }
}
