/*
 * Trims an MP3 on a background FFmpeg session and reports only success or failure through an
 * ApiCallback.
 */
package com.xh.xzsq.ffmpeg;

import com.xh.xzsq.utils.CommonConfig;

import callback.ApiCallback;
import debuglog.Logger;

// 从 startTime 起裁剪 t 时长的音频到临时MP3，-y 覆盖输出
public class CutAudio extends FFmpegBase {
    public CutAudio(String mp3Path, String startTime, String t, final ApiCallback callback) {
        command = " -y -i " + "\"" + mp3Path + "\"" + " -ss " + startTime + " -t " + t + " " + CommonConfig.getMp3TmpPath();
        Logger.log(command);
        executeAsync((code, msg) -> notifyCutResult(callback, code, msg), command);
    }

    /**
     * Success passes an empty string, so the caller must read the clip from
     * CommonConfig.getMp3TmpPath().
     */
    private static void notifyCutResult(ApiCallback callback, int code, String msg) {
        if (code == FFmpegHelper.SUCCESS) {
            callback.onSuccess("");
        } else {
            callback.onFailed("裁剪失败");
        }
    }
}
