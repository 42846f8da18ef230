/*
 * Completion listener for a single-record delete, carrying the adapter position so the UI-thread
 * step knows which row to drop.
 */
package com.xh.xzsq.activity.creater;

class RemoveRecordCallback implements Runnable {
    final FavoriteRecordsActivity activity;

    final int position;

    RemoveRecordCallback(FavoriteRecordsActivity activity, int position) {
        this.activity = activity;
        this.position = position;


    }

    @Override
    public void run() {

        activity.runOnUiThread(new RemoveRecordRunnable(this));

    }
}
