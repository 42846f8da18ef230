/*
 * Gives the chat input focus when run; it is posted 100 ms after the keyboard appears.
 */
package com.xh.xzsq.fragment;

class FocusRunnable implements Runnable {

    final ChatFragment fragment;

    FocusRunnable(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.inputEditText.requestFocus();
    }
}
