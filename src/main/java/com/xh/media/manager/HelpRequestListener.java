/*
 * Runs a piece of follow-up work (such as closing the one-tap login page) on the background pool,
 * so the caller's thread is not held up.
 */
package com.xh.media.manager;

public class HelpRequestListener {
    private HelpRequestListener() {
    }

    public static void post(Runnable runnable) {
        BackgroundExecutor.getExecutor().execute(runnable);
    }
}
