/*
 * Completion listener for the clear-all delete: hops from the database callback thread onto the UI
 * thread.
 */
package com.xh.xzsq.activity.creater;

class ClearRecordsCallback implements Runnable {

    final FavoriteRecordsActivity activity;

    ClearRecordsCallback(FavoriteRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ClearRecordsRunnable(this));
    }
}
