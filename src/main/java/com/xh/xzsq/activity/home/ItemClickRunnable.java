/*
 * On the UI thread, passes the stored position to the adapter's 攔崐鯡巀貕栒鬸机紌葿运鰑 and closes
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
        task.adapter.攔崐鯡巀貕栒鬸机紌葿运鰑(task.position);
        task.listener.activity.recordList.closeMenu();
    }
}
