/*
 * Shows a chat list: user rows sit on the right with the cached head image, assistant rows sit on
 * the left, and rows with any other role show a looping animation. Assistant text arrives as
 * string chunks through addMessage. The first chunk, or any chunk after sent is set, posts a
 * ScrollToPositionTask, which scrolls and then hands the row's TextView to startTyping.
 * startTyping appends one character every TYPE_DELAY_MS and moves through the queued chunks until
 * none are left, then reports the end of the stream. The typing state lives in volatile fields
 * shared by these posted tasks, and clearChat clears it.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.network.bean.StreamInfo;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.TextColorSizeHelper;
import com.xh.xzsq.utils.TextColorSizeHelper.SpanInfo;

import java.util.ArrayList;
import java.util.List;

import callback.ChatStreamCallback;
import density.DensityUtil;
import host.DialogHost;
import contract.PageContract;
import debuglog.Logger;

public class ChatAdapter extends GenericAdapter<StreamInfo> implements DialogHost, PageContract {
    /**
     * Pause between typed characters, and before the first chunk and each next one; 20 characters
     * take about one second.
     */
    public static final long TYPE_DELAY_MS = 50;

    private static final int USER_TYPE = 1;
    private static final int ASSISTANT_TYPE = 0;
    private static final int UNKNOWN_TYPE = -1;
    /**
     * Index into messages of the chunk being typed now; only startTyping's task moves it forward.
     */
    private volatile int currentIndex = 0;// 当前打到的消息索引
    private volatile boolean typing = false;// 正在打字
    private volatile int typingRun = 0;
    /**
     * If this is false when typing ends, the animation listener is told to stop; clearChat sets
     * it to true.
     */
    private volatile boolean sent = false;// 是否发送了
    /**
     * The last fully typed chunk; when set, a new run skips the chunk at currentIndex rather than
     * typing it twice.
     */
    private String lastText = null;
    TypeAnimationListener animationListener;
    /**
     * Queue of chunks waiting to be typed, in arrival order; only clearChat empties it.
     */
    private List<String> messages = new ArrayList<>();
    private ChatStreamCallback chatListener;

    public ChatAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Right-hand user row: plain content and the user's head image, with a gray placeholder until
     * the image loads.
     */
    final class RightTextHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView contentTextView = findViewById(R.id.content_tv);
        private final ImageView headImageView = findViewById(R.id.head_iv);

        private RightTextHolder() {
            super(R.layout.item_chat_right);
        }

        @Override
        public void bindData(int position) {
            StreamInfo info = getItem(position);
            contentTextView.setText(info.getContent());
            ImageLoader.with(getContext())
                    .placeholder(R.mipmap.icon_head_gray)
                    .load(UserManager.getInstance().userIcon)
                    .into(headImageView);
        }
    }

    /**
     * Row for roles other than user and assistant, playing the frame animation taken from the
     * layout's image.
     */
    final class LeftAnimHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final ImageView animImageView = findViewById(R.id.anim_iv);
        private final AnimationDrawable animDrawable = (AnimationDrawable) animImageView.getDrawable();

        private LeftAnimHolder() {
            super(R.layout.item_chat_letf_anim);
        }

        @Override
        public void bindData(int position) {
            // Stopping and rewinding before start makes a recycled row always play from the first
            // frame.
            animDrawable.stop();
            animDrawable.selectDrawable(0);
            animDrawable.start();
        }
    }

    /**
     * Assistant row; its TextView is package-visible so ScrollCheckTask can type into it.
     */
    final class LeftTextHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        final TextView contentTextView = findViewById(R.id.content_tv);

        private LeftTextHolder() {
            super(R.layout.item_chat_letf);
        }

        @Override
        public void bindData(int position) {
            StreamInfo info = getItem(position);
            // A fence counts only when it is not at the very start (index above 0); otherwise the
            // text is shown as is.
            int index = info.getContent().indexOf("```");
            if (index > 0) {
                // The code runs from the first fence to the last, or to the end if there is only
                // one: for "ab```x```" index is 2, sIndex is 6, the substring is "```x", and the
                // code is "x" once the fences are dropped.
                int sIndex = info.getContent().lastIndexOf("```");
                if (index == sIndex) {
                    sIndex = info.getContent().length();
                }
                List<SpanInfo> sizeList = new ArrayList<>();
                final String codeBlock = info.getContent().substring(index, sIndex).replaceAll("```", "");
                sizeList.add(new SpanInfo(codeBlock, DensityUtil.sp2px(getContext(), 16.0F), Color.parseColor("#43B478"),
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Logger.log("dddd");
                                // Tapping the green code span copies its text and shows a toast.
                                ClipboardHelper.getInstance().copyWithPermission(getContext(), codeBlock);
                                showToast("复制成功");
                            }
                        }, false, false));
                // Fences are removed from the shown text too, so the span matches codeBlock;
                // LinkMovementMethod makes the ClickableSpan answer taps.
                contentTextView.setText(TextColorSizeHelper.getTextSpan(getContext(), info.getContent().replaceAll("```", ""), sizeList));
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentTextView.setText(info.getContent());
            }
            Logger.log(info.getContent());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the role to a view type: user gives 1, assistant gives 0, and anything else, null
        // included, gives -1, which onCreateViewHolder turns into the animation row.
        StreamInfo info = getItem(position);
        if ("user".equals(info.getRole())) {
            return USER_TYPE;
        } else if ("assistant".equals(info.getRole())) {
            return ASSISTANT_TYPE;
        }
        return UNKNOWN_TYPE;
    }

    public boolean isTyping() {
        return typing;
    }

    public void setSent(boolean send) {
        sent = send;
    }

    /**
     * Queues a chunk. If nothing is typing and this is the first chunk or sent is set, it scrolls
     * to position and starts typing there once the row is laid out. A task that is already typing
     * reads later chunks from the queue.
     */
    public synchronized void addMessage(String userContent, int position) {
        messages.add(userContent);
        if (!typing && (currentIndex == 0 || sent)) {
            getRecyclerView().post(new ScrollToPositionTask(this, position));
        }
    }

    @Override
    public void onDestroy() {
        // Lets the host clean up first, then clears the typing state so no queued chunk survives.
        DialogHost.super.onDestroy();
        clearChat();
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * Ends with sent set to true, so the next addMessage scrolls and starts typing again.
     */
    public void clearChat() {
        typingRun++;
        messages.clear();
        currentIndex = 0;
        typing = false;
        sent = true;
        lastText = null;
    }

    public void setChatListener(ChatStreamCallback chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Only one typing task runs at a time; a second call made while typing returns at once.
     */
    final synchronized void startTyping(final int position, final TextView textView) {
        if (typing) {
            return;
        }
        typing = true;
        postDelayed(new Runnable() {
            int charIndex = 0;
            // Read once at the start, so messages must already hold an entry at currentIndex;
            // addMessage adds the chunk before posting.
            String messageText = messages.get(currentIndex);
            boolean alreadyTyped = lastText != null;
            final int runId = typingRun;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (runId != typingRun) {
                    return;
                }
                // Empty chunks and the chunk already typed by the last run go straight to the next
                // chunk.
                if (StringUtil.isEmpty(messageText) || alreadyTyped) {
                    typeNextMessage();
                } else {
                    if (charIndex < messageText.length()) {
                        // Builds on what the view already shows, adding one character per tick.
                        String cContent = textView.getText().toString() + messageText.charAt(charIndex);
                        int index = cContent.indexOf("```");
                        if (index > 0) {
                            int sIndex = cContent.lastIndexOf("```");
                            if (index == sIndex) {
                                sIndex = cContent.length();
                            }
                            final List<SpanInfo> sizeList = new ArrayList<>();
                            // Unlike bindData, the fences stay in the shown text while typing: for
                            // "ab```x" the span covers "```x".
                            final String codeBlock = cContent.substring(index, sIndex);
                            sizeList.add(new SpanInfo(codeBlock, DensityUtil.sp2px(getContext(), 16.0F), Color.parseColor("#43B478"),
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            ClipboardHelper.getInstance().copyWithPermission(getContext(), codeBlock);
                                        }
                                    }, false, false));
                            textView.setText(TextColorSizeHelper.getTextSpan(getContext(), cContent, sizeList));
                        } else {
                            textView.setText(cContent);
                        }
                        charIndex++;
                        // Writes the progress back to the item, so a rebind of this row shows the
                        // text typed so far.
                        getItem(position).setContent(textView.getText().toString());
                        postDelayed(this, TYPE_DELAY_MS);
                    } else {
                        lastText = messageText;
                        typeNextMessage();
                    }
                }
                // 滑动到最新一行
                notifyScrollBottom();
            }

            // Moves to the next queued chunk if one exists. Otherwise it stops typing, saves the
            // final text if position is still in range, and notifies the stream and animation
            // listeners.
            private void typeNextMessage() {
                if (currentIndex < messages.size() - 1) {
                    currentIndex++;
                    charIndex = 0;
                    alreadyTyped = false;
                    messageText = messages.get(currentIndex);
                    postDelayed(this, TYPE_DELAY_MS);
                } else {
                    typing = false;
                    if (position < getItemCount()) {
                        getItem(position).setContent(textView.getText().toString());
                    }
                    if (chatListener != null)
                        chatListener.onStreamEnd();
                    if (!sent)
                        animationListener.onStop();
                }
            }
        }, TYPE_DELAY_MS);
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gives the assistant row, 1 the user row, and any other value the animation
        // row.
        switch (viewType) {
            case ASSISTANT_TYPE:
                return new LeftTextHolder();
            case USER_TYPE:
                return new RightTextHolder();
            default:// UNKNOWN_TYPE
                return new LeftAnimHolder();
        }
    }

    public interface TypeAnimationListener {
        void onStart();

        void onStop();
    }

    /**
     * Setting this from outside also changes whether addMessage and startTyping will begin a new
     * typing run.
     */
    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    private void notifyScrollBottom() {
        // Posted on the refresh tag; the subscribers to that tag do the actual scrolling.
        RxBus.get().post("refresh", new BusEvent("SCROLL_BOTTOM"));
    }

    public void setAnimationListener(TypeAnimationListener onTypeAnimotionListener) {
        animationListener = onTypeAnimotionListener;
    }
}
