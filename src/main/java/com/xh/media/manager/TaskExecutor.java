/*
 * Holds one lazily created shared thread pool, built through the holder-class idiom.
 */
package com.xh.media.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor {
    private TaskExecutor() {
        // Keeps 5 core threads and queues up to 1000 tasks before adding threads up to cores×5. On
        // 4 cores that means 5 running + 1000 queued + 15 extra = 1020 tasks accepted, and the
        // next one throws RejectedExecutionException.
        super(5,
                Runtime.getRuntime().availableProcessors() * 5,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(1000),
                new ThreadPoolExecutor.AbortPolicy());
    }

    private static class InstanceHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return TaskExecutor.InstanceHolder.INSTANCE;
    }
}
