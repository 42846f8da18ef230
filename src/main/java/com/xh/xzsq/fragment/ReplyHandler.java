/*
 * Applies one streamed result string to the reply being built; it is posted through the fragment's
 * post by ChatCallback.onResult. A first successful chunk puts the reply's first character into
 * the last list slot, replacing the placeholder, and adds the reply to contextInfos. The rest is
 * typed 50 ms later, and later chunks are appended whole. Codes "406" and 400 cancel the stream
 * and flag both the question and the reply as sensitive, so they leave context. If parsing throws,
 * the text is re-read as an error shape and shown as a flagged reply when it carries code 200.
 */
package com.xh.xzsq.fragment;

import android.view.View;

import com.xh.media.manager.AccountManager;
import com.xh.xzsq.network.ActionRecorder;
import com.xh.xzsq.network.bean.MessageResultBean;
import com.xh.xzsq.network.bean.StreamChatErrInfo;
import com.xh.xzsq.network.bean.StreamChatInfo;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.db.UserManager;

import org.json.JSONObject;

import debuglog.Logger;

import okhttp3.sse.EventSource;

class ReplyHandler implements Runnable {

    final String result;
    final ChatCallback callback;
    final EventSource eventSource;

    ReplyHandler(final ChatCallback callback, final String result, final EventSource eventSource) {
        this.callback = callback;
        this.result = result;
        this.eventSource = eventSource;
    }

    @Override
    public void run() {
        try {
            JSONObject reply = new JSONObject(result);
            // A 406 flags the pair, removes it from context, stops the stream, starts login, and
            // then shows the message through handleReplyJson.
            if ("406".equals(reply.getString("code"))) {
                callback.chatInfo.setSensitiveWords(true);
                callback.inputChat.setSensitiveWords(true);
                callback.fragment.contextInfos.remove(callback.inputChat);
                callback.fragment.contextInfos.remove(callback.chatInfo);
                eventSource.cancel();
                AccountManager.getInstance().launchLogin(
                        callback.fragment.requireActivity(),
                        UserManager.getInstance().LOGIN_REASON
                );
                callback.fragment.handleReplyJson(reply, callback.chatInfo);
                return;
            }

            StreamChatInfo stream = GsonUtils.jsonToBean(result, StreamChatInfo.class);
            if (stream != null && stream.code == 200) {
                // Null content marks the first chunk. For "Hi there", the slot gets "H" now, and
                // "i there" is typed 50 ms later.
                if (callback.chatInfo.getContent() == null) {
                    new ActionRecorder(callback.fragment.requireActivity()).recordAction(1);
                    callback.chatInfo.setContent(stream.getChatInfo().substring(0, 1));
                    // The last slot holds the placeholder at this point, so setting it swaps the
                    // placeholder for the reply.
                    callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1, callback.chatInfo);
                    callback.fragment.contextInfos.add(callback.chatInfo);
                    callback.fragment.postDelayed(() -> appendReplyFirstChar(stream), 50L);
                } else {
                    callback.fragment.postDelayed(() -> appendReply(stream), 50L);
                }
            } else if (stream.code == 400) {
                callback.chatInfo.setSensitiveWords(true);
                callback.inputChat.setSensitiveWords(true);
                callback.fragment.contextInfos.remove(callback.inputChat);
                callback.fragment.contextInfos.remove(callback.chatInfo);
                eventSource.cancel();
                if (StringUtil.isEmpty(stream.message))
                    stream.message = "服务器错误，请修改后重试!";
                MessageResultBean messageResultBean = GsonUtils.jsonToBean(stream.message, MessageResultBean.class);
                if (null != messageResultBean && !StringUtil.isEmpty(messageResultBean.getResult())) {
                    stream.message = messageResultBean.getResult();
                }
                callback.chatInfo.setContent(stream.message.substring(0, 1));
                callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1, callback.chatInfo);
                callback.fragment.postDelayed(() -> appendMessageFirstChar(stream), 50L);
            } else if ("用户id不存在".equals(stream.message)) {
                eventSource.cancel();
                Utils.goLogin(callback.fragment.requireActivity());
            } else {
                callback.fragment.showToast(stream.message);
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            if (callback.fragment.stopAnswerView.getVisibility() == View.VISIBLE) {
                callback.fragment.stopAnswerView.setVisibility(View.GONE);
            }
            eventSource.cancel();

            StreamChatErrInfo streamChatErrInfo = GsonUtils.jsonToBean(result, StreamChatErrInfo.class);
            if (streamChatErrInfo != null && streamChatErrInfo.getCode() == 200) {
                try {
                    callback.chatInfo.setContent((String) streamChatErrInfo.getData().getResults().get(0));
                } catch (Exception ep) {
                    callback.chatInfo.setContent(streamChatErrInfo.getMessage());
                }
                callback.chatInfo.setSensitiveWords(true);
                callback.inputChat.setSensitiveWords(true);
                callback.fragment.contextInfos.remove(callback.inputChat);
                callback.fragment.contextInfos.remove(callback.chatInfo);
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.getData().add(callback.chatInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
            }
        }
    }

    private void appendReplyFirstChar(StreamChatInfo streamChatInfo) {
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.addMessage(streamChatInfo.getChatInfo().substring(1), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    private void appendMessageFirstChar(StreamChatInfo streamChatInfo) {
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.addMessage(streamChatInfo.message.substring(1), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    private void appendReply(StreamChatInfo streamChatInfo) {
        callback.fragment.chatAdapter.addMessage(streamChatInfo.getChatInfo(), callback.fragment.chatAdapter.getItemCount() - 1);
    }
}
