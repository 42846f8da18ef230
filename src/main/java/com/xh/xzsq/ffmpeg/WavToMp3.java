/*
 * Converts an audio file into a mono 16 kHz MP3; with a callback it runs in the background and
 * reports the output path, and without one it blocks.
 */
package com.xh.xzsq.ffmpeg;

import callback.ApiCallback;

public class WavToMp3 extends FFmpegBase {
    public WavToMp3(final String newPath, String localPath, final ApiCallback callback) {
        command = " -i " + "\"" + newPath + "\"" + " -f mp3 -ac 1 -ar 16000 -acodec libmp3lame -y " + "\"" + localPath + "\"";
        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync((code, msg) -> notifyWavResult(callback, localPath, code, msg), command);
        }
    }

    /**
     * Only code 0 (FFmpegHelper.SUCCESS) reaches onSuccess with localPath; every other code
     * reaches onFailed.
     */
    private static void notifyWavResult(ApiCallback callback, String localPath, int code, String msg) {
        if (code == FFmpegHelper.SUCCESS) {
            callback.onSuccess(localPath);
        } else {
            callback.onFailed("导出MP4文件失败");
        }
    }
}
