/*
 * Lays background music under the spoken track: the music (mp3Path) is looped, each input gets
 * its own volume (musicVol for the music, txtVol for the speech in combinePath), and the mix is
 * cut at totalTime seconds into an MP3 at mixPath. isShortest ends the mix with the shorter input
 * instead. With a callback it runs in the background, without one it blocks.
 */
package com.xh.xzsq.ffmpeg;

import debuglog.Logger;
import media.MediaCallback;

public class MixMusic extends FFmpegBase {
    public MixMusic(String mp3Path, String combinePath, String totalTime, String musicVol, String txtVol,
                    String mixPath, boolean isShortest, MediaCallback callback) {
        // The looped music never ends by itself, so -t bounds the output in both modes.
        command = "-stream_loop -1 -i \"" + mp3Path + "\" -i \"" + combinePath + "\""
                + " -filter_complex [0:a]volume=" + musicVol + "[m];[1:a]volume=" + txtVol + "[s];"
                + "[m][s]amix=inputs=2:duration=" + (isShortest ? "shortest" : "longest") + ":dropout_transition=0[out]"
                + " -map [out] -t " + totalTime + " -c:a libmp3lame -q:a 2 -y \"" + mixPath + "\"";
        Logger.log("command :: " + command);
        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync(callback, command);
        }
    }
}
