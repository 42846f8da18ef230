/*
 * Wraps the arguments of one upload call so it can run on another thread, handing them unchanged
 * to TaskManager.upload when run.
 */
package com.xh.media.manager;

import java.util.concurrent.CountDownLatch;

public final class UploadRunnable implements Runnable {

    public final TaskManager uploader;
    public final String type;
    public final int index;
    public final int total;
    public final String name;
    public final Integer tag;
    public final CountDownLatch latch;

    public UploadRunnable(TaskManager uploader, String type, int index, int total, String name, Integer tag, CountDownLatch latch) {
        this.uploader = uploader;
        this.type = type;
        this.index = index;
        this.total = total;
        this.name = name;
        this.tag = tag;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // Every field, including the shared latch, goes to the static call in constructor order;
        // this class never counts the latch down itself.
        TaskManager.upload(uploader, type, index, total, name, tag, latch);
    }
}
