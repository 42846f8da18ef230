/*
 * Runs a chat screen. Typed text is checked against login, trial and VIP limits, then added to the
 * shared chatInfos list together with a "load" placeholder. It is then sent with a trimmed slice
 * of earlier messages (contextInfos) through AiChatClient. Replies come back through ChatCallback
 * and ReplyHandler, which write into the last list slot and let ChatAdapter type the rest out. The
 * list is saved as JSON under "chat_data" keyed by chatKey after deletes, clears, stops and
 * finished typing, and is reloaded by loadChatHistory. The stopped and isRequesting flags and the
 * stop view's visibility keep a running request in step with the typing animation.
 */
package com.xh.xzsq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.FavoriteRecordsActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.recyclerview.BaseClickRecyclerAdapter;
import com.xh.xzsq.adapter.recyclerview.ChatAdapter;
import com.xh.xzsq.adapter.recyclerview.SendBottomAdapter;
import com.xh.xzsq.db.AppDatabase;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.AiChatClient;
import com.xh.xzsq.network.bean.FavoriteRecords;
import com.xh.xzsq.network.bean.SendBottomBean;
import com.xh.xzsq.network.bean.StreamInfo;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.popup.PopupDialog;
import com.xh.xzsq.popup.CopyClearPopups;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONException;
import org.json.JSONObject;

import com.mingyang.common.utils.DialogHost;
import contract.PageContract;
import contract.LoadingListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import callback.ChatStreamCallback;
import callback.ItemsClickListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import debuglog.Logger;

public class ChatFragment extends BaseFragment implements DialogHost, LoadingListener, PageContract {

    EditText inputEditText;
    ChatAdapter chatAdapter;
    /**
     * Set true when the user stops or resets, and false when typing starts or a request is shown.
     * ChatCallback.onComplete reads it to decide whether to call the adapter's clearChat.
     */
    boolean stopped;
    /**
     * Set true just before a request is sent and cleared by every ChatCallback outcome. While it
     * is true, sendMessage refuses input and the adapter's completion listener skips saving.
     */
    volatile boolean isRequesting;
    /**
     * A single placeholder row reused for every request and created lazily on the first send. Code
     * removes it by identity once a reply, an error or a dialog choice arrives.
     */
    StreamInfo loadingInfo;
    TextView stopAnswerView;
    /**
     * Storage key for this chat's saved JSON, taken from the "TITLE" argument; it falls back to
     * "chat" when empty.
     */
    private String chatKey;

    /**
     * Upper bound on how many of the most recent rows requestAnswer copies into contextInfos when
     * that list is empty.
     */
    private final int maxContextSize = 20;

    private SlideRecyclerView chatRecycler;
    private RecyclerView sendBottomRecycler;
    private SendBottomAdapter sendBottomAdapter;
    private NestedScrollView scrollView;
    private ImageView sendButton;
    private View photoFetchView;
    private AiChatClient streamRequest;
    private Unregistrar keyboardUnregistrar;
    /**
     * True while the outer scroll view is within 150 px of its bottom, which decides whether
     * SCROLL_BOTTOM events move the view.
     */
    private boolean atBottom;
    private final int maxInputLength;
    OnItemClickListener bottomItemListener;
    /**
     * Passed to ChatAdapter.setData. sendMessage appends here and then notifies the adapter by
     * index, and the delete paths read it by the same index they remove from the adapter.
     */
    List<StreamInfo> chatInfos;
    /**
     * The messages sent as conversation context. It is seeded lazily in requestAnswer, trimmed by
     * buildRequestText, and pruned on delete, clear, and by ReplyHandler when a pair is flagged
     * sensitive.
     */
    List<StreamInfo> contextInfos;

    // ==================== Constructor ====================

    public ChatFragment() {
        this.contextInfos = new ArrayList<>();
        this.isRequesting = false;
        this.atBottom = true;
        this.maxInputLength = 500;
        this.stopped = false;
        this.chatInfos = new ArrayList<>();

        // Dispatches by grid position in the same order buildBottomItems creates entries: 0 opens
        // the image selection dialog, 1 opens favorites, and any other position does nothing.
        this.bottomItemListener = (adapter, view, position) -> {
            if (position != 0) {
                if (position == 1) {
                    Intent intent = new Intent(requireContext(), FavoriteRecordsActivity.class);
                    startActivity(intent);
                }
            } else {
                DialogHelper.showSelectImageDialog(requireActivity());
            }
        };
    }

    // ==================== Public API ====================

    public static ChatFragment newInstance(String key, String text) {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        args.putString("TITLE", key);
        args.putString("TEXT", text);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance, with the TextBean's text as the "TEXT" string that loadChatHistory reads.
     */
    public static ChatFragment newInstanceWithText(String key, TextBean textBean) {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        args.putString("TITLE", key);
        args.putString("TEXT", textBean.text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        bindViews(view);
        // Subscribes onRefresh to "refresh" bus events for the life of the fragment; onDestroy
        // unregisters it.
        RxBus.get().register(this);
        setupChatViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chatAdapter.onDestroy();
        RxBus.get().unregister(this);
        // Cancels a stream started by requestAnswer so its callbacks stop targeting this fragment.
        if (streamRequest != null) {
            streamRequest.cancelStream();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
            keyboardUnregistrar = null;
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(BusEvent event) {
        // Only two event types are handled; any other type is ignored.
        String eventType = event.type;
        if ("SCROLL_BOTTOM".equals(eventType)) {
            scrollToBottomIfAtEnd();
        } else if ("camera_sysc".equals(eventType)) {
            fillCropText();
        }
    }

    /**
     * Does nothing when the user has scrolled up, so incoming text does not pull them away from
     * what they are reading.
     */
    public void scrollToBottomIfAtEnd() {
        if (atBottom) {
            scrollToBottom();
        }
    }

    /**
     * When a reply is visibly in progress, it is first cancelled the same way as in stopAnswering,
     * but without saving. The list and context are then wiped and saved, and history is reloaded.
     * With an empty store, that reload re-adds only the initial "TEXT" message if one was given.
     */
    public void resetChat() {
        if (stopAnswerView.getVisibility() == View.VISIBLE) {
            stopped = true;
            stopAnswerView.setVisibility(View.GONE);
            stopRequest();
            chatAdapter.onDestroy();
            AiChatClient.getInstance().cancelStream();
            chatAdapter.clearChat();
        }
        clearChat();
        loadChatHistory();
        stopAnswerView.setVisibility(View.GONE);
        stopped = true;
    }

    public void stopAnswering() {
        stopped = true;
        stopAnswerView.setVisibility(View.GONE);
        // Saves the list before the request and typing are torn down, so whatever has already
        // appeared is kept in storage.
        List<StreamInfo> savedInfos = new ArrayList<>(chatAdapter.getData());
        savedInfos.remove(loadingInfo);
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(savedInfos));
        stopRequest();
        chatAdapter.onDestroy();
        AiChatClient.getInstance().cancelStream();
        chatAdapter.clearChat();
    }

    /**
     * Drops the reply pieces ReplyHandler has posted through this fragment and not yet applied.
     */
    private void stopRequest() {
        MAIN.removeCallbacksAndMessages(this);
    }

    public List<SendBottomBean> buildBottomItems() {
        ArrayList<SendBottomBean> items = new ArrayList<>();
        // The icon and title arrays are read in step, and the loop bound of 2 matches the length
        // of both.
        int[] iconRes = {R.mipmap.icon_identify, R.mipmap.icon_collect};
        String[] titles = {"\u56fe\u7247\u8bc6\u522b", "\u6536\u85cf\u8bb0\u5f55"};
        for (int i = 0; i < 2; i++) {
            SendBottomBean item = new SendBottomBean();
            item.setSendBottomPic(iconRes[i]);
            item.setSendBottomTitle(titles[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * Reads the arguments and restores saved rows. An initial assistant message from "TEXT" is
     * added only when the store for this key holds no user row, so reopening a chat does not
     * duplicate it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadChatHistory() {
        Bundle args = getArguments();
        if (args != null) {
            chatKey = args.getString("TITLE");
            String txt = args.getString("TEXT");
            if (!StringUtil.isEmpty(txt) && !((String) SPUtils.get("chat_data", chatKey, "[]")).contains("\"role\":\"user\"")) {
                StreamInfo assistantInfo = new StreamInfo("assistant");
                assistantInfo.setContent(txt);
                refreshLastChat(assistantInfo);
            }
        }
        if (StringUtil.isEmpty(chatKey)) {
            chatKey = "chat";
        }
        String json = (String) SPUtils.get("chat_data", chatKey, "[]");
        if (!"[]".equals(json)) {
            // Saved data that contains no user message is discarded and the store is reset to
            // "[]".
            if (!json.contains("\"role\":\"user\"")) {
                SPUtils.put("chat_data", chatKey, "[]");
                sendBottomAdapter.setList(buildBottomItems());
                return;
            }
            chatInfos.addAll(GsonUtils.jsonToList(json, StreamInfo.class));
            chatAdapter.notifyDataSetChanged();
            // The delay gives the RecyclerView time to lay out the restored rows before scrolling.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            }, 200L);
        }
        sendBottomAdapter.setList(buildBottomItems());
    }

    private void scrollToBottom() {
        View rv = (View) chatRecycler;
        // Guards against being called before bindViews has set the recycler.
        if (rv == null) return;
        // Posting defers the scroll until after pending layout, so the item count and positions
        // are current.
        rv.post(() -> scrollToLastItem());
    }

    /**
     * Scrolls the inner list only when its last row is not visible, then scrolls the outer
     * NestedScrollView on its own queue. With an empty list both positions are -1, so no
     * scrollToPosition call is made.
     */
    private void scrollToLastItem() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecycler.getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int lastItem = chatAdapter.getItemCount() - 1;
        if (lastVisible != lastItem) {
            chatRecycler.scrollToPosition(lastItem);
        }
        scrollView.post(() -> {
            scrollContentDown();
        });
    }

    private void clearChat() {
        chatAdapter.getData().clear();
        contextInfos.clear();
        chatAdapter.notifyDataSetChanged();
        // Saves the now empty list, so a later loadChatHistory finds nothing to restore.
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
    }

    private void onCopyClick(int position, PopupDialog popup, View view) {
        // Copying is blocked while the adapter is typing, so a partly typed reply is not copied.
        if (chatAdapter.isTyping()) {
            showToast("\u6b63\u5728\u8f93\u5165\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        StreamInfo chatInfo = chatAdapter.getItem(position);
        ClipboardHelper.getInstance().copyWithPermission(requireContext(), chatInfo.getContent());
        popup.dismiss();
    }

    /**
     * Anchors the popup at the long-pressed row's avatar. Delete and copy act on the row's
     * position, while collect reads the row's displayed text.
     */
    private void showItemMenu(View itemView, int position) {
        new CopyClearPopups.CopyClearPopup(requireContext())
                .setAnimStyle(R.style.IOSAnimStyle)
                .addAction(R.id.del_tv, (popup, view) -> {
                    onDeleteClick(position, popup, view);
                })
                .addAction(R.id.copy_tv, (popup, view) -> {
                    onCopyClick(position, popup, view);
                })
                .addAction(R.id.del_all_tv, (popup, view) -> {
                    onClearAllClick(popup, view);
                })
                .addAction(R.id.collect_tv, (popup, view) -> {
                    onCollectClick(itemView, popup, view);
                })
                .setOffset(80)
                .showAt(itemView.findViewById(R.id.head_iv));
    }

    /**
     * Has to run after bindViews because it uses the bound views; it ends with loadChatHistory so
     * both adapters exist before rows are restored.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupChatViews() {
        // SendBottomAdapter
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setOnItemClickListener(bottomItemListener);
        GridLayoutManager bottomLayoutManager = new GridLayoutManager(requireContext(), 4);
        sendBottomRecycler.setLayoutManager(bottomLayoutManager);
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        // ChatAdapter
        chatAdapter = new ChatAdapter(requireContext());
        // Saves after each finished typing pass, unless a request is still in flight.
        chatAdapter.setChatListener(new ChatStreamCallback() {
            @Override
            public void onComplete() {
                if (!isRequesting) {
                    SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
                }
            }
        });
        chatAdapter.setData(chatInfos);

        chatAdapter.setOnItemChildClickListener(R.id.del_tv, new BaseClickRecyclerAdapter.OnItemChildClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemChildClick(RecyclerView recyclerView, View view, int chatInfoIndex) {
                // Same rule as the popup actions: list edits wait until typing ends.
                if (chatAdapter.isTyping()) {
                    showToast("\u6b63\u5728\u8f93\u5165\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    return;
                }
                // Removes the row from context by object, so it leaves contextInfos even when it
                // sits at a different index there.
                contextInfos.remove(chatInfos.get(chatInfoIndex));
                chatAdapter.getData().remove(chatInfoIndex);
                chatAdapter.notifyDataSetChanged();
                chatRecycler.closeMenu();
                SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
            }
        });

        // LongClick
        chatAdapter.setOnItemLongClickListener(new BaseClickRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View view, int chatRes) {
                showItemMenu(view, chatRes);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        // Animation
        chatAdapter.setAnimationListener(new ChatAdapter.TypeAnimationListener() {
            @Override
            public void onStart() {
                stopAnswerView.setVisibility(View.VISIBLE);
                stopped = false;
            }

            @Override
            public void onStop() {
                if (!chatAdapter.isTyping()) {
                    stopAnswerView.setVisibility(View.GONE);
                }
            }
        });

        // LayoutManager + Adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Fills the list from the bottom, so a short conversation sits next to the input bar.
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.setAdapter(chatAdapter);

        // ScrollView listener
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // Send button
        sendButton.setImageResource(R.mipmap.icon_add);
        // The tag mirrors the current icon because an ImageView cannot report which resource it
        // shows; onClick reads this tag to decide what the button means.
        sendButton.setTag(Integer.valueOf(R.mipmap.icon_add));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing switches only the icon. The tag keeps its last value, which onClick
                // ignores whenever the input is non-empty.
                if (s.length() > 0) {
                    sendButton.setImageResource(R.mipmap.icon_send);
                } else {
                    sendButton.setImageResource(R.mipmap.icon_add);
                    sendButton.setTag(Integer.valueOf(R.mipmap.icon_add));
                }
            }
        });
        // Keyboard show and hide events drive the send button state and scrolling.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(requireActivity(), visible -> {
            onKeyboardVisibilityChanged(visible);
        });

        loadChatHistory();
    }

    private void onPhotoClick(View view) {
        onClick(view);
    }

    /**
     * Pulls recognized text saved under "crop_txt" into the input and puts the cursor at its end.
     * An empty saved value leaves the current input alone.
     */
    private void fillCropText() {
        String txt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(txt)) {
            inputEditText.setText(txt);
        }
        int sel = inputEditText.getText().toString().length();
        if (sel < 0) {
            sel = 0;
        }
        inputEditText.setSelection(sel);
    }

    /**
     * The slot already holds the first character, so the adapter is handed the remaining text for
     * the last index to type out.
     */
    private void typeOutText(String text) {
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.addMessage(text.substring(1), chatAdapter.getItemCount() - 1);
    }

    private void onSendClick(View view) {
        onClick(view);
    }

    /**
     * Shows a full, non-streamed reply. For "Hello", the last slot is set to "H" now, and "ello"
     * is typed 50 ms later. It needs a non-empty "message", and the reply object replaces whatever
     * sits in the last slot.
     */
    final void handleReplyJson(JSONObject json, StreamInfo chatInfo) throws JSONException {
        chatAdapter.onDestroy();
        String replyText = json.getString("message");
        chatInfo.setContent(replyText.substring(0, 1));
        chatAdapter.getData().set(chatAdapter.getItemCount() - 1, chatInfo);
        postDelayed(() -> {
            typeOutText(replyText);
        }, 50L);
    }

    /**
     * When the keyboard appears, the bottom panel is hidden, the list is scrolled down, and focus
     * is requested 100 ms later. When it hides with empty input, the button returns to its add
     * state and tag.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            sendButton.setImageResource(R.mipmap.icon_send);
            sendBottomRecycler.setVisibility(View.GONE);
            scrollToBottom();
            postDelayed(new FocusRunnable(this), 100L);
        } else if (inputEditText.getText().length() <= 0) {
            sendButton.setImageResource(R.mipmap.icon_add);
            sendButton.setTag(Integer.valueOf(R.mipmap.icon_add));
        }
    }

    private void scrollContentDown() {
        scrollView.fullScroll(130);
    }

    /**
     * Checks run in order: a 2 s double-click throttle and busy state, then login, then the trial
     * quota for users without VIP. The user row and the placeholder are added only after all of
     * them pass.
     */
    private void sendMessage(String input) {
        if (Utils.isFastDoubleClick(2000) || isRequesting || chatAdapter.isTyping()) {
            showToast("\u601d\u8003\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!VipManager.getInstance().isVip() && TrialManager.getInstance().getRemainCount() <= 0) {
            showToastRes(R.string.trial_procedure);
            Intent intent = new Intent(requireActivity(), ChargeActivity.class);
            startActivity(intent);
            return;
        }
        StreamInfo userChat = new StreamInfo("user");
        userChat.setContent(input);

        chatInfos.add(userChat);
        chatAdapter.notifyItemInserted(chatInfos.size() - 1);

        // One placeholder is shared by all requests, so removing it by object always finds the
        // same row.
        if (loadingInfo == null) {
            loadingInfo = new StreamInfo("load");
        }
        chatInfos.add(loadingInfo);
        chatAdapter.notifyItemInserted(chatInfos.size() - 1);
        scrollToBottom();

        // The size limit is measured on the serialized user row after both rows are shown. If it
        // is over 2000 characters, both rows are taken back out and nothing is sent.
        if (GsonUtils.beanToJson(userChat).length() > 2000) {
            chatAdapter.getData().remove(loadingInfo);
            chatAdapter.notifyItemRemoved(chatAdapter.getItemCount());
            chatAdapter.getData().remove(userChat);
            chatAdapter.notifyItemRemoved(chatAdapter.getItemCount());
            showToast("\u8bf7\u7cbe\u7b80\u63d0\u95ee\u5185\u5bb9\u540e\u91cd\u8bd5");
            return;
        }

        showStopView();
        requestAnswer(userChat);
    }

    private void showStopView() {
        stopAnswerView.setVisibility(View.VISIBLE);
        stopped = false;
    }

    /**
     * Builds the context list and the request body, resets the input, marks the fragment busy, and
     * starts the stream whose results go to a ChatCallback.
     */
    private void requestAnswer(StreamInfo inputChat) {
        ItemsClickListener dialogListener = new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Choice 1 resets the chat. On either choice the placeholder is removed, while the
                // user's row stays in the list.
                if (position == 1) {
                    resetChat();
                }
                chatAdapter.getData().remove(loadingInfo);
                chatAdapter.notifyDataSetChanged();
            }
        };

        if (chatAdapter.getData() != null && chatAdapter.getData().size() > 500) {
            Utils.showTip(requireActivity(), "\u804a\u5929\u8bb0\u5f55\u8fc7\u591a\uff0c\u5efa\u8bae\u6e05\u7a7a\u91cd\u7f6e\uff1f", "\u53d6\u6d88", "\u786e\u5b9a", dialogListener);
            return;
        }

        // Seeds context only when it is empty, taking up to 20 of the newest rows and skipping
        // sensitive ones. With 25 rows, i runs from 5 to 24; with 3 rows, from 0 to 2.
        if (chatAdapter.getData() != null && contextInfos.isEmpty()) {
            int start = chatAdapter.getData().size();
            int min = Math.min(maxContextSize, start);
            for (int i = start - min; i < start; i++) {
                StreamInfo msg = chatAdapter.getItem(i);
                if (!msg.isSensitiveWords()) {
                    contextInfos.add(msg);
                }
            }
        }

        // The placeholder is dropped from context. The new user row is appended only if it is not
        // already last, so a freshly seeded list, which already holds it, does not get it twice.
        contextInfos.remove(loadingInfo);
        if (!inputChat.equals(contextInfos.get(contextInfos.size() - 1))) {
            contextInfos.add(inputChat);
        }

        // buildRequestText also edits contextInfos, so it must run before the request is sent.
        String requestText = buildRequestText();
        chatAdapter.clearChat();
        inputEditText.setText("");
        showKeyboard(inputEditText);
        // Set before the call, so a quick second tap is refused while the stream is starting.
        isRequesting = true;

        // Starts with null content; ReplyHandler treats null content as the sign of the first
        // chunk.
        StreamInfo replyChat = new StreamInfo("assistant");

        streamRequest = AiChatClient.getInstance();
        streamRequest.sendBdStreamNew(requestText, null,
                new ChatCallback(this, replyChat, inputChat));
    }

    private void onClick(View view) {
        int viewId = view.getId();

        // With empty input, the send button toggles the bottom panel, using its tag as the state.
        // Cancel hides the panel and restores add; otherwise the panel is shown and cancel is set,
        // and the keyboard is raised only when the previous state was add.
        if (viewId == R.id.m_send_iv) {
            String inputText = inputEditText.getText().toString().trim();
            if (StringUtil.isEmpty(inputText)) {
                if (((Integer) sendButton.getTag()).intValue() == R.mipmap.icon_cancel) {
                    sendBottomRecycler.setVisibility(View.GONE);
                    sendButton.setImageResource(R.mipmap.icon_add);
                    sendButton.setTag(Integer.valueOf(R.mipmap.icon_add));
                } else {
                    if (((Integer) sendButton.getTag()).intValue() == R.mipmap.icon_add) {
                        showKeyboard(inputEditText);
                    }
                    sendBottomRecycler.setVisibility(View.VISIBLE);
                    sendButton.setImageResource(R.mipmap.icon_cancel);
                    sendButton.setTag(Integer.valueOf(R.mipmap.icon_cancel));
                }
            } else {
                // With text present, the panel is closed and the trimmed text is sent.
                sendBottomRecycler.setVisibility(View.GONE);
                sendMessage(inputText);
            }
        } else if (viewId == R.id.photo_fetch_iv) {
            DialogHelper.showSelectImageDialog(requireActivity());
        } else if (viewId == R.id.tv_stop_answer) {
            stopAnswering();
        }
    }

    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Distance left to scroll, for example a 2000 px child in an 800 px view at scrollY 1100:
        // 2000 - 800 - 1100 = 100, which is at most 150, so atBottom is true.
        atBottom = view.getChildAt(0).getHeight() - view.getHeight() - scrollY <= 150;
    }

    private void onClearAllClick(PopupDialog popup, View view) {
        // Clearing is refused while a reply is typing.
        if (chatAdapter.isTyping()) {
            showToast("\u6b63\u5728\u8f93\u5165\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        clearChat();
        popup.dismiss();
        showToast("\u6e05\u7a7a\u6210\u529f");
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshLastChat(StreamInfo replyChat) {
        if (chatAdapter != null) {
            if (loadingInfo != null) {
                chatAdapter.remove(loadingInfo);
            }
            chatAdapter.addItem(replyChat);
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void onStopClick(View view) {
        onClick(view);
    }

    // ==================== Init Methods ====================

    private void bindViews(View view) {
        scrollView = (NestedScrollView) view.findViewById(R.id.nested_scrollview);
        chatRecycler = (SlideRecyclerView) view.findViewById(R.id.recycler_view);
        inputEditText = (EditText) view.findViewById(R.id.m_input_et);
        sendBottomRecycler = (RecyclerView) view.findViewById(R.id.send_bottom_recycler);
        sendButton = (ImageView) view.findViewById(R.id.m_send_iv);
        stopAnswerView = (TextView) view.findViewById(R.id.tv_stop_answer);
        photoFetchView = view.findViewById(R.id.photo_fetch_iv);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick(v);
            }
        });
        photoFetchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoClick(v);
            }
        });
        stopAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStopClick(v);
            }
        });
    }

    /**
     * The popup version of the row delete: it prunes context by object, removes the row by index,
     * saves, and dismisses the popup.
     */
    private void onDeleteClick(int position, PopupDialog popup, View view) {
        if (chatAdapter.isTyping()) {
            showToast("\u6b63\u5728\u8f93\u5165\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        contextInfos.remove(chatInfos.get(position));
        chatAdapter.getData().remove(position);
        chatAdapter.notifyDataSetChanged();
        chatRecycler.closeMenu();
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
        popup.dismiss();
        showToast("\u5220\u9664\u6210\u529f");
    }

    /**
     * Stores the row's displayed text as a favorite unless an identical record already exists. The
     * existence check waits on get(), and any failure is only printed, leaving the popup open.
     */
    private void onCollectClick(View itemView, PopupDialog popup, View view) {
        if (chatAdapter.isTyping()) {
            showToast("\u6b63\u5728\u8f93\u5165\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        String contentText = ((TextView) itemView.findViewById(R.id.content_tv)).getText().toString();
        try {
            Boolean alreadyCollected = (Boolean) AppDatabase.getFavoriteDao().existsByRecord(contentText).get();
            if (alreadyCollected) {
                showToast("\u8be5\u5185\u5bb9\u5df2\u6536\u85cf");
                popup.dismiss();
                return;
            }
            FavoriteRecords favorite = new FavoriteRecords();
            favorite.record = contentText;
            AppDatabase.getFavoriteDao().insert(favorite);
            popup.dismiss();
            showToast("\u6536\u85cf\u6210\u529f");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drops runs of repeated roles, then trims the oldest entries by JSON size and to an odd count
    private String buildRequestText() {
        int i = 0;
        while (i < contextInfos.size()) {
            // Finds a run of equal roles starting at i - 1. The clear keeps only the run's last
            // entry. For roles user, user, assistant, user, i = 1 gives j = 2, index 0 is removed,
            // and the result is user, assistant, user.
            if (i > 0 && contextInfos.get(i).getRole().equals(contextInfos.get(i - 1).getRole())) {
                int j = i + 1;
                while (j < contextInfos.size() && contextInfos.get(j).getRole().equals(contextInfos.get(i).getRole())) {
                    j++;
                }
                contextInfos.subList(i - 1, j - 1).clear();
                j = i;
                if (j < contextInfos.size()) {
                    i = j;
                    continue;
                }
            }
            i++;
        }
        String json = GsonUtils.beanToJson(contextInfos);
        // If the JSON is 2000 characters or more, the oldest entry is dropped and the whole pass
        // repeats until it fits or the list is empty.
        if (contextInfos.size() > 0 && json.length() >= 2000) {
            contextInfos.remove(0);
            json = buildRequestText();
        }
        // An even count loses its oldest entry and is rebuilt, leaving an odd count; for example,
        // 4 entries become 3.
        if (contextInfos.size() > 0 && contextInfos.size() % 2 == 0) {
            contextInfos.remove(0);
            json = buildRequestText();
        }
        Logger.log("mChatInfosRequest.size() = " + contextInfos.size());
        return json;
    }
}
