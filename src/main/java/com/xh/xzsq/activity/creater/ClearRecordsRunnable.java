/*
 * Runs on the UI thread after the clear-all delete finishes, and empties the adapter's backing
 * list to match.
 */
package com.xh.xzsq.activity.creater;

import android.annotation.SuppressLint;

class ClearRecordsRunnable implements Runnable {

    final ClearRecordsCallback callback;

    ClearRecordsRunnable(ClearRecordsCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void run() {

        callback.activity.adapter.getData().clear();
        // All rows vanish at once, hence the full refresh.
        callback.activity.adapter.notifyDataSetChanged();


    }
}
