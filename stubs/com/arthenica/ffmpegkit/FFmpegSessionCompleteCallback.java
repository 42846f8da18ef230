/*
 * Stand-in for ffmpeg-kit's FFmpegSessionCompleteCallback: told once when the ffmpeg program of an
 * asynchronous session has ended (or could not be started).
 */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
