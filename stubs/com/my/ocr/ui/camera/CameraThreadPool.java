/*
 * Stand-in for the Baidu OCR UI's camera.CameraThreadPool: runs camera and recognition work off the
 * main thread on one shared background thread.
 */
package com.my.ocr.ui.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "camera-thread-pool");
        t.setDaemon(true);
        return t;
    });

    private CameraThreadPool() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
