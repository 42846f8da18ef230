/*
 * Runnable posted by ChatAdapter.addMessage: it scrolls the list to the new row, then posts a
 * ScrollCheckTask so the check runs after the scroll's layout pass.
 */
package com.xh.xzsq.adapter.recyclerview;

class ScrollToPositionTask implements Runnable {
    final ChatAdapter adapter;
    final int position;

    ScrollToPositionTask(final ChatAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.getRecyclerView().scrollToPosition(position);
        adapter.getRecyclerView().post(new ScrollCheckTask(this));
    }
}
