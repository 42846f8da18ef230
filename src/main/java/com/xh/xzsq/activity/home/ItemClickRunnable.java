/*
 * On the UI thread, passes the stored position to the adapter's removeAt and closes
 * recordList's open menu.
 */
package com.xh.xzsq.activity.home;

class ItemClickRunnable implements Runnable {
    final ItemClickTask task;

    ItemClickRunnable(final ItemClickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.removeAt(task.position);
        task.listener.activity.recordList.closeMenu();
    }
}
