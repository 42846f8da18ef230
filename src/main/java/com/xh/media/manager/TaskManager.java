/*
 * Tracks the uploads that feed a generation task. upload (run on a worker thread through
 * UploadRunnable) sends one file of a batch to cloud storage, keeps the returned address under
 * its index and counts the batch's latch down; while any upload is in flight, isRunning is true
 * and the screens refuse to start another task.
 */
package com.xh.media.manager;

import com.xh.xzsq.utils.BOSUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {
    private static TaskManager instance;
    private final AtomicInteger running = new AtomicInteger();
    /**
     * Address of each uploaded file by its index in the batch; "" for a failed upload.
     */
    final Map<Integer, String> results = new ConcurrentHashMap<>();

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return running.get() > 0;
    }

    /**
     * Blocks while the file at name is uploaded; the latch is counted down whatever the outcome.
     */
    public static void upload(TaskManager uploader, String type, int index, int total, String name, Integer tag, CountDownLatch latch) {
        uploader.running.incrementAndGet();
        try {
            uploader.results.put(index, BOSUtil.uploadFile(name));
        } finally {
            uploader.running.decrementAndGet();
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
