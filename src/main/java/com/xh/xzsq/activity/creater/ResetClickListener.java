/*
 * Reset-dialog callback: when item 1 is chosen it clears the chat in the given ChatActivity, and
 * does nothing if that activity's chatFragment is still null.
 */
package com.xh.xzsq.activity.creater;

import callback.ItemsClickListener;

class ResetClickListener implements ItemsClickListener {

    final ChatActivity activity;

    ResetClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsClick(int itemID) {
        if (itemID == 1) {
            if (activity.chatFragment != null) {
                activity.chatFragment.resetChat();
            }
        }
    }
}
