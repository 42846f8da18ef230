/*
 * Runs on the executor thread once the deletion finishes, then moves the list update to the
 * activity's UI thread through ItemClickRunnable.
 */
package com.xh.xzsq.activity.home;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemClickTask implements Runnable {
    final RecordDeleteListener listener;
    final BaseQuickAdapter adapter;
    final int position;

    ItemClickTask(final RecordDeleteListener listener, final BaseQuickAdapter adapter, final int position) {
        this.listener = listener;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        listener.activity.runOnUiThread(new ItemClickRunnable(this));
    }
}
