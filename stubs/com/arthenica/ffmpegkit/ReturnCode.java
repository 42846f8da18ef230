/*
 * Stand-in for ffmpeg-kit's ReturnCode: the exit code of the ffmpeg program that ran a session
 * (0 on success, 255 when the session was cancelled).
 */
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
