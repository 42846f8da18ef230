/*
 * Stand-in for ffmpeg-kit's StatisticsCallback: told each progress line of the running ffmpeg
 * program, parsed into a Statistics.
 */
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
