/*
 * Stand-in for ffmpeg-kit's LogCallback: told each line the ffmpeg program writes while it runs.
 */
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
