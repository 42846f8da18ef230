/*
 * Joins the audio files listed in one pipe-separated string into a single MP3.
 */
package com.xh.xzsq.ffmpeg;

import media.MediaCallback;

public class ConcatAudio extends FFmpegBase {
    public ConcatAudio(String combineStr, String combineMp3, MediaCallback callback) {
        // split takes a regex, hence the escaped pipe; "a.mp3|b.mp3" yields two inputs, and
        // audioSize ends as 2, the n given to concat.
        String[] windowsAudio = combineStr.split("\\|");
        int audioSize = 0;
        for (; audioSize < windowsAudio.length; audioSize++) {
            command += " -i " + "\"" + windowsAudio[audioSize] + "\"";
        }
        command = command + " -filter_complex [0:0]concat=n=" + audioSize + ":v=0:a=1[out] -map [out]  -c:a libmp3lame -q:a 2 -y " + combineMp3;

        if (callback == null) {
            executeSync(null, command);
        } else {
            executeAsync(callback, command);
        }
    }
}
