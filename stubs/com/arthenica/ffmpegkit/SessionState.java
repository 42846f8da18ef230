/*
 * Stand-in for ffmpeg-kit's SessionState: where an FFmpegSession stands. FFmpegBase reads COMPLETED
 * (the ffmpeg program ran and exited, whatever its exit code) and FAILED (it could not be run).
 */
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}
