/*
 * Runs after ScrollToPositionTask has scrolled: it looks up the holder at that position and, if it
 * is an assistant row, starts typing into its TextView.
 */
package com.xh.xzsq.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

class ScrollCheckTask implements Runnable {
    final ScrollToPositionTask task;

    ScrollCheckTask(final ScrollToPositionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // This is null when the row is not laid out yet; no branch then matches and typing does
        // not start.
        RecyclerView.ViewHolder rvh = task.adapter.getRecyclerView().findViewHolderForAdapterPosition(task.position);
        if (rvh instanceof ChatAdapter.LeftTextHolder) {
            ChatAdapter.LeftTextHolder ltHolder = (ChatAdapter.LeftTextHolder) rvh;
            task.adapter.startTyping(task.position, ltHolder.contentTextView);
        } else if (rvh instanceof ChatAdapter.LeftAnimHolder) {

        } else if (rvh instanceof ChatAdapter.RightTextHolder) {

        }
    }
}
