/*
 * On the UI thread, removes the deleted record's row from the adapter at the captured position.
 */
package com.xh.xzsq.activity.creater;

class RemoveRecordRunnable implements Runnable {

    final RemoveRecordCallback callback;

    RemoveRecordRunnable(RemoveRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.activity.adapter.removeAt( callback.position);

    }
}
