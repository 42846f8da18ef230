/*
 * Stand-in for ffmpeg-kit's Log: one line that the ffmpeg program wrote to its error stream while
 * running a session.
 */
package com.arthenica.ffmpegkit;

public class Log {
    private final long sessionId;
    private final String message;

    public Log(long sessionId, String message) {
        this.sessionId = sessionId;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
