/*
 * Scales a video by ratio, from its known size to even width and height (H.264 needs even sides),
 * keeping the audio as it is; with a callback it runs in the background, without one it blocks.
 */
package com.xh.xzsq.ffmpeg;

import java.util.Locale;

import debuglog.Logger;
import media.MediaCallback;

public class ResizeVideo extends FFmpegBase {
    public ResizeVideo(String inputPath, String outPath, int inputWidth, int inputHeight, float ratio, MediaCallback callback) {
        // 1080x1920 with ratio 0.5 gives 540x960; odd results are rounded down to even.
        int width = Math.max(2, ((int) (inputWidth * ratio)) / 2 * 2);
        int height = Math.max(2, ((int) (inputHeight * ratio)) / 2 * 2);
        command = String.format(Locale.US, "-i \"%s\" -vf scale=%d:%d -c:v libx264 -preset veryfast -c:a copy -y \"%s\"",
                inputPath, width, height, outPath);
        Logger.log("command :: " + command);
        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync(callback, command);
        }
    }
}
