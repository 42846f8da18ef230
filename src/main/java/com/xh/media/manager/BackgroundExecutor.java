/*
 * The shared pool for work that must stay off the main thread (file loading, list building,
 * bitmap capture). getInstance and getExecutor hand out the same pool.
 */
package com.xh.media.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "background");
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
