/*
 * Repeats one video endlessly, cuts the output at loopTime seconds and runs the job either in the
 * background or on the calling thread.
 */
package com.xh.xzsq.ffmpeg;

import com.xh.xzsq.utils.LogUtils;

import java.util.Locale;

import debuglog.Logger;
import media.MediaCallback;

public class LoopVideo extends FFmpegBase {
    public LoopVideo(String inputPath, String outPath, float loopTime, boolean isAsync, MediaCallback callback) {
        // Locale.US keeps a dot in %f, so 12.5 is written as 12.500000 whatever the device locale.
        command = String.format(Locale.US, "-stream_loop -1 -i \"%s\" -t %f -c:v libx264 -threads 10 \"%s\"", inputPath, loopTime, outPath);

        Logger.log("cmd::" + command);
        if (LogUtils.isDebug) {
            LogUtils.saveLogFile2("cmd::" + command);
        }
        if (isAsync) {
            executeAsync(callback, command);
        } else {
            executeSync(callback, command);
        }
    }

}
