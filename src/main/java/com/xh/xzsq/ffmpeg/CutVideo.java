/*
 * Cuts duration seconds out of a video, starting at startTime, into a new H.264/AAC file and
 * overwrites the target; with a callback it runs in the background, without one it blocks.
 */
package com.xh.xzsq.ffmpeg;

import java.util.Locale;

import debuglog.Logger;
import media.MediaCallback;

public class CutVideo extends FFmpegBase {
    public CutVideo(String videoPath, String startTime, float duration, String savePath, MediaCallback callback) {
        // Re-encoding rather than stream copy keeps the cut exact instead of snapping to key
        // frames; Locale.US keeps a dot in the duration.
        command = String.format(Locale.US, "-ss %s -i \"%s\" -t %f -c:v libx264 -preset veryfast -c:a aac -y \"%s\"",
                startTime, videoPath, duration, savePath);
        Logger.log("command :: " + command);
        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync(callback, command);
        }
    }
}
