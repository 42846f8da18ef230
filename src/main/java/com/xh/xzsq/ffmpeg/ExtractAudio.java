/*
 * Re-encodes a video's audio into a 16 kHz stereo MP3, overwriting the target, always on a
 * background session.
 */
package com.xh.xzsq.ffmpeg;

import media.MediaCallback;

public class ExtractAudio extends FFmpegBase {
    public ExtractAudio(String mp4Url, String mp3Url, MediaCallback callback) {
        command = " -i \"" + mp4Url + "\" -ar 16000 -ac 2 -acodec libmp3lame -q:a 4 -y \"" + mp3Url + "\"";
        executeAsync(callback, command);
    }
}
