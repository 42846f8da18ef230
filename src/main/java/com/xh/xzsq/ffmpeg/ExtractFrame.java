/*
 * Writes one frame, taken one second into the video, as an image and overwrites the target; a null
 * callback makes it run on the calling thread.
 */
package com.xh.xzsq.ffmpeg;

import media.MediaCallback;

public class ExtractFrame extends FFmpegBase {
    public ExtractFrame(String mp4Path, String savePath, MediaCallback callback) {
        command = String.format("-i \"%s\" -y -ss 1 -t 0.001 \"%s\"", mp4Path, savePath);
        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync(callback, command);
        }
    }
}
