/*
 * Passes AiChatClient's stream callbacks to the fragment, and every outcome first clears
 * isRequesting. onResult hands each result string to a ReplyHandler posted on the fragment, and
 * onError removes the placeholder. onComplete resets the adapter's sent flag and calls its
 * clearChat when the user has stopped the answer. chatInfo is the reply being filled, and
 * inputChat is the user row that asked.
 */
package com.xh.xzsq.fragment;

import com.xh.xzsq.network.bean.StreamInfo;

import callback.ChatStreamCallback;

import okhttp3.sse.EventSource;

class ChatCallback implements ChatStreamCallback {

    final ChatFragment fragment;
    final StreamInfo chatInfo;
    final StreamInfo inputChat;

    ChatCallback(final ChatFragment fragment, final StreamInfo chatInfo, final StreamInfo inputChat) {
        this.fragment = fragment;
        this.chatInfo = chatInfo;
        this.inputChat = inputChat;
    }

    @Override
    public void onResult(EventSource eventSource, String question, String id, String result) {
        fragment.isRequesting = false;
        fragment.post(new ReplyHandler(this, result, eventSource));
    }

    @Override
    public void onError() {
        fragment.isRequesting = false;
        fragment.chatAdapter.setSent(false);
        // Called on the network thread; the placeholder row is removed on the main thread, with
        // the list told of it.
        fragment.post(() -> fragment.chatAdapter.remove(fragment.loadingInfo));
    }

    @Override
    public void onComplete() {
        fragment.isRequesting = false;
        fragment.chatAdapter.setSent(false);
        if (fragment.stopped) {
            fragment.chatAdapter.clearChat();
        }
    }
}
