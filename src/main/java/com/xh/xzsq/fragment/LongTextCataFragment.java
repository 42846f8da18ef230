/*
 * Second page of LongTextWriteActivity: the catalogue LongTextFragment generated arrives over
 * RxBus ("refresh", type "long_text_cata") and is shown as an editable chapter list
 * (LongTextCataAdapter). "生成全文" passes the login and VIP-or-trial checks and streams the whole
 * text, written along the edited chapters, through AiStreamApi's prompt-id stream; the finished
 * text can be copied or saved to the history.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.recyclerview.LongTextCataAdapter;
import com.xh.xzsq.db.AppDatabase;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.AiStreamApi;
import com.xh.xzsq.network.bean.HistoryRecords;
import com.xh.xzsq.network.bean.LongTextCataBean;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.network.bean.StreamChatInfo;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CataFragmentBinding;
import callback.ChatStreamCallback;
import callback.WriteRequestCallback;
import okhttp3.sse.EventSource;

/**
 * The requesting flag guards every stage of a request. A click sets it through requestArticle.
 * Whichever of endRequest, onArticleDone or onDestroyView runs first clears it. After that, later
 * chunks and callbacks from the same stream are ignored.
 */
public class LongTextCataFragment extends BaseFragment {

    /**
     * Prompt of the full-text request on the prompt-id stream (1038): conditions are the theme,
     * the length and the catalogue.
     */
    static final String ARTICLE_PROMPT_ID = "218";

    private CataFragmentBinding binding;
    private LongTextCataAdapter adapter;
    /**
     * The theme and the chosen length the catalogue was made for.
     */
    private String theme;
    private int lengthIndex;
    /**
     * Holds every streamed piece in arrival order and decides between the error tip and the
     * copy/save buttons. Copy and save read the text field instead.
     */
    private final StringBuilder article = new StringBuilder();
    private boolean requesting;

    public static LongTextCataFragment newInstance() {
        return new LongTextCataFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CataFragmentBinding.inflate(inflater, container, false);
        adapter = new LongTextCataAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.tipsTv.setText("可修改各章节标题和写作要求");
        binding.resultTitle.setText("");
        binding.aiSynthesisStatement.setText("内容由AI生成，仅供参考");
        // The progress animation, result area and copy/save row stay hidden until a request
        // starts.
        binding.animationView.setVisibility(View.GONE);
        binding.resLayout.setVisibility(View.GONE);
        binding.btnLayout2.setVisibility(View.GONE);
        binding.createTv.setOnClickListener(this::onCreateClick);
        binding.copyTv.setOnClickListener(this::onCopyClick);
        binding.saveTv.setOnClickListener(this::onSaveClick);
        // Registration lasts as long as the view, because onDestroyView unregisters this fragment.
        RxBus.get().register(this);
        return binding.getRoot();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        // Events of other types on the same "refresh" tag are ignored.
        if (!"long_text_cata".equals(event.type) || binding == null) {
            return;
        }
        // Theme and length position are kept for the later full-text request, and the page goes
        // back to showing the catalogue and its create button. A running request is not stopped
        // here.
        theme = event.getOutline();
        lengthIndex = event.getIndex();
        adapter.setList(event.getCataList());
        binding.resultTitle.setText(theme);
        binding.cataLayout.setVisibility(View.VISIBLE);
        binding.btnLayout.setVisibility(View.VISIBLE);
        binding.resLayout.setVisibility(View.GONE);
        binding.btnLayout2.setVisibility(View.GONE);
    }

    private void onCreateClick(View view) {
        // A second click while a stream runs is dropped.
        if (requesting) {
            return;
        }
        // The catalogue is rebuilt from the adapter at click time, so edits made in the list are
        // what gets sent. An empty result means nothing with a title is left.
        String catalogue = buildCatalogue(adapter.getData());
        if (StringUtil.isEmpty(catalogue)) {
            showToast("请先生成目录!");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(requireActivity());
            return;
        }
        Utils.writeRequestHelp(1, new WriteRequestCallback() {
            @Override
            public void onSuccess(int type) {
                requestArticle(catalogue);
            }

            @Override
            public void onFailure(int status) {
                // Status 5 shows a toast and opens ChargeActivity, and status 3 only shows a
                // toast. Any other failure status ends with no message.
                if (status == 5) {
                    showToastRes(R.string.trial_procedure);
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                } else if (status == 3) {
                    showToastRes(R.string.today_trial_procedure);
                }
            }
        });
    }

    /**
     * The chapters as the user left them, one numbered title a line with its rule under it;
     * chapters without a title are left out.
     */
    static String buildCatalogue(List<LongTextCataBean> chapters) {
        StringBuilder builder = new StringBuilder();
        int number = 0;
        for (LongTextCataBean chapter : chapters) {
            if (StringUtil.isEmpty(chapter.title)) {
                continue;
            }
            // Numbers count only the chapters that are kept. For example, ("引言","背景"), ("","x"),
            // ("结论","") gives "1. 引言\n背景\n2. 结论".
            builder.append(++number).append(". ").append(chapter.title.trim()).append("\n");
            if (!StringUtil.isEmpty(chapter.content)) {
                builder.append(chapter.content.trim()).append("\n");
            }
        }
        // The trim drops the final newline. A list with no titled chapter gives "", which
        // onCreateClick answers with its toast.
        return builder.toString().trim();
    }

    private void requestArticle(String catalogue) {
        requesting = true;
        // A new run starts from an empty buffer, shows the result area, hides copy/save and puts
        // the field into sending mode.
        article.setLength(0);
        binding.resLayout.setVisibility(View.VISIBLE);
        binding.btnLayout2.setVisibility(View.GONE);
        binding.animationView.setVisibility(View.VISIBLE);
        binding.resultTv.reset();
        binding.resultTv.setText("");
        binding.resultTv.setSend(true);

        ParamsInfos params = new ParamsInfos();
        // The theme is null until the first catalogue event arrives, and an empty string is sent
        // in that case.
        params.content = theme == null ? "" : theme;
        params.promptId = ARTICLE_PROMPT_ID;
        params.conditions = new ArrayList<>();
        params.conditions.add(params.content);
        // The index comes from LongTextFragment's event, so it points into that page's LENGTHS
        // labels. The order of the conditions is theme, length label, then catalogue.
        params.conditions.add(LongTextFragment.LENGTHS[lengthIndex]);
        params.conditions.add(catalogue);
        // Each callback goes through post instead of touching views directly. Every target
        // re-checks requesting and binding, because it may run after the request ended or the view
        // was destroyed.
        AiStreamApi.getInstance().requestMagicChat(params, new ChatStreamCallback() {
            @Override
            public void onMessage(EventSource eventSource, String content, String id, String data) {
                post(() -> onChunk(eventSource, data));
            }

            @Override
            public void onIllegal(String code, List<String> texts, String message) {
                post(() -> endRequest("检测到敏感词，请修改后重试!"));
            }

            @Override
            public void onError() {
                // An error that comes after some text has arrived ends without a tip and keeps the
                // partial text. endRequest then shows copy/save for it. Only an error with nothing
                // received shows the failure tip.
                post(() -> endRequest(article.length() == 0 ? "生成失败，请重试!" : null));
            }

            @Override
            public void onComplete() {
                post(() -> onArticleDone());
            }
        });
    }

    private void onChunk(EventSource eventSource, String data) {
        if (!requesting || binding == null) {
            return;
        }
        // Data that does not parse into a StreamChatInfo is skipped without ending the request.
        StreamChatInfo info = GsonUtils.jsonToBean(data, StreamChatInfo.class);
        if (info == null) {
            return;
        }
        if (info.code == 200) {
            String piece = info.getChatInfo();
            if (piece != null) {
                // Each piece goes both into the buffer and into the field's typing animation, so
                // the two stay the same text.
                article.append(piece);
                binding.resultTv.typeText(piece, true);
            }
        } else {
            // Any code other than 200 cancels the stream first. Code 406, or the user-id message,
            // ends without a tip and opens login. Anything else shows the server message, or the
            // fallback when the message is empty.
            eventSource.cancel();
            if (info.code == 406 || "用户id不存在".equals(info.message)) {
                endRequest(null);
                Utils.goLogin(requireActivity());
            } else {
                endRequest(StringUtil.isEmpty(info.message) ? "服务器错误，请修改后重试!" : info.message);
            }
        }
    }

    private void endRequest(String message) {
        // If the request has already ended, this returns at once, so a second end from another
        // callback does nothing.
        if (!requesting || binding == null) {
            return;
        }
        requesting = false;
        binding.resultTv.setSend(false);
        binding.animationView.setVisibility(View.GONE);
        if (message != null) {
            Utils.showTip(getActivity(), message, "取消", "知道了", null);
        } else if (article.length() > 0) {
            binding.btnLayout2.setVisibility(View.VISIBLE);
        }
    }

    private void onArticleDone() {
        if (!requesting || binding == null) {
            return;
        }
        // The request counts as finished at once, but the animation and buttons wait until the
        // field has typed out everything. The listener is installed before setSend(false) so that
        // it is already in place.
        requesting = false;
        binding.resultTv.setOnStreamListener(() -> {
            if (binding == null) {
                return;
            }
            binding.animationView.setVisibility(View.GONE);
            // A stream that completes without any text is reported as a content violation.
            if (article.length() == 0) {
                Utils.showTip(getActivity(), "创作内容违规，请重试!", "取消", "知道了", null);
            } else {
                binding.btnLayout2.setVisibility(View.VISIBLE);
            }
        });
        binding.resultTv.setSend(false);
    }

    private void onCopyClick(View view) {
        // Copies whatever the field shows, which can include text left from an earlier run.
        String content = binding.resultTv.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("暂无可复制的内容");
            return;
        }
        ClipboardHelper.getInstance().copyWithPermission(getActivity(), content);
    }

    private void onSaveClick(View view) {
        String content = binding.resultTv.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("暂无可保存的内容");
            return;
        }
        HistoryRecords record = new HistoryRecords();
        // Only the record text is set on the history entry.
        record.record = content;
        AppDatabase.getHistoryDao().insert(record);
        showToast("保存成功!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        // The cancel goes through AiStreamApi's shared cancelRequest. Nulling binding afterwards
        // makes any late posted callback return early.
        if (requesting) {
            requesting = false;
            AiStreamApi.getInstance().cancelRequest();
        }
        binding = null;
    }
}
