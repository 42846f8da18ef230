/*
 * Stand-in for ffmpeg-kit's FFmpegKit: runs an ffmpeg command string with Debian's ffmpeg program
 * (package "ffmpeg") instead of the library's native build. execute blocks until the program
 * ends; executeAsync runs it on a worker thread and calls back from there. cancel stops every
 * running session; a cancelled session ends with return code 255.
 */
package com.arthenica.ffmpegkit;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    private static final Set<FFmpegSession> RUNNING = ConcurrentHashMap.newKeySet();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpeg-session");
        t.setDaemon(true);
        return t;
    });

    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(command, null, null, null);
        runTracked(session);
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(command, completeCallback, logCallback, statisticsCallback);
        RUNNING.add(session);
        EXECUTOR.execute(() -> runTracked(session));
        return session;
    }

    private static void runTracked(FFmpegSession session) {
        RUNNING.add(session);
        try {
            session.run();
        } finally {
            RUNNING.remove(session);
        }
    }

    public static void cancel() {
        for (FFmpegSession session : RUNNING) {
            session.cancel();
        }
    }
}
