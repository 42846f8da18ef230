/*
 * First page of LongTextWriteActivity: the user types the theme of a long text (or takes one of
 * the scrolling samples) and picks its length; "生成" passes the empty-input, login and
 * VIP-or-trial checks and streams a catalogue for it through AiStreamApi's prompt-id stream into
 * the result field. Once the catalogue is complete it is split into chapters (LongTextCataBean),
 * handed to LongTextCataFragment over RxBus ("refresh", type "long_text_cata", with the theme as
 * outline and the length's position as index) and the pager moves on to that page.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.home.LongTextWriteActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.TableAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.AiStreamApi;
import com.xh.xzsq.network.bean.LongTextCataBean;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.network.bean.StreamChatInfo;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.binding.LongTextBinding;
import callback.ChatStreamCallback;
import callback.WriteRequestCallback;
import okhttp3.sse.EventSource;

/**
 * A single requesting flag guards the click, the posted stream callbacks and onDestroyView.
 * Streamed text builds up in catalogue until the field finishes typing, and only then is it parsed
 * and sent on.
 */
public class LongTextFragment extends BaseFragment {

    /**
     * Prompt of the catalogue request on the prompt-id stream (1038): conditions are the theme and
     * the length.
     */
    static final String CATALOGUE_PROMPT_ID = "217";
    /**
     * These labels are shown in the length grid and also sent as the length condition.
     * LongTextCataFragment indexes this same array with the position carried in the event, so the
     * order is shared by both pages.
     */
    static final String[] LENGTHS = {"3000字", "5000字", "8000字", "10000字"};

    private LongTextBinding binding;
    private TableAdapter lengthAdapter;
    /**
     * The marquee scrolls these samples. Tapping one copies it into the input and puts the cursor
     * at its end.
     */
    private final List<String> samples = Arrays.asList("人工智能对未来教育的影响", "乡村振兴中的文化传承", "新能源汽车产业发展调研");
    private final StringBuilder catalogue = new StringBuilder();
    private boolean requesting;

    public static LongTextFragment newInstance() {
        return new LongTextFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LongTextBinding.inflate(inflater, container, false);
        // The counter shows the current input length out of 500.
        binding.inputEt.setOnEditListener(length -> binding.sizeTv.setText(length + "/500"));
        binding.sizeTv.setText("0/500");
        binding.tipsTv.setText("输入主题，生成长文目录");
        binding.toastTv.setVisibility(View.GONE);
        binding.animationView.setVisibility(View.GONE);
        binding.resultMarkdownLl.setVisibility(View.GONE);

        lengthAdapter = new TableAdapter(getActivity());
        lengthAdapter.setItems(LENGTHS);
        binding.lengthGv.setAdapter(lengthAdapter);
        binding.lengthGv.setOnItemClickListener((parent, view, position, id) -> {
            // The selection lives on the adapter. It is read when the request starts and read
            // again when the catalogue finishes, so changing it while streaming changes the index
            // sent to the next page.
            lengthAdapter.selectedPosition = position;
            lengthAdapter.notifyDataSetChanged();
        });

        binding.marqueeView.startWithList(samples, com.sunfusheng.marqueeview.R.anim.anim_bottom_in,
                com.sunfusheng.marqueeview.R.anim.anim_top_out);
        binding.marqueeView.setOnItemClickListener((position, textView) -> {
            binding.inputEt.setText(samples.get(position));
            binding.inputEt.setSelection(samples.get(position).length());
        });
        binding.deleteLl.setOnClickListener(v -> Utils.showTip(getActivity(), "是否要清空文本？", "取消", "清空", pos -> {
            // Position 1 is the second button, the clear button. Cancel leaves the text as it is.
            if (pos == 1) {
                binding.inputEt.setText("");
            }
        }));
        binding.createTv.setOnClickListener(this::onCreateClick);
        return binding.getRoot();
    }

    /**
     * Empty input, a logged-out user and a refused VIP-or-trial check each stop here with their
     * own message.
     */
    private void onCreateClick(View view) {
        if (requesting) {
            return;
        }
        // The input is trimmed, so whitespace-only input counts as empty.
        String theme = binding.inputEt.getText().toString().trim();
        if (StringUtil.isEmpty(theme)) {
            showToast("请输入您的写作主题!");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(requireActivity());
            return;
        }
        // This is the same type-1 check the catalogue page uses. Status 5 shows a toast and opens
        // ChargeActivity, status 3 only shows a toast, and any other status does nothing.
        Utils.writeRequestHelp(1, new WriteRequestCallback() {
            @Override
            public void onSuccess(int type) {
                requestCatalogue(theme);
            }

            @Override
            public void onFailure(int status) {
                if (status == 5) {
                    showToastRes(R.string.trial_procedure);
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                } else if (status == 3) {
                    showToastRes(R.string.today_trial_procedure);
                }
            }
        });
    }

    private void requestCatalogue(String theme) {
        requesting = true;
        // Each run starts from an empty buffer and a reset field, and the result area and
        // animation are shown.
        catalogue.setLength(0);
        binding.resultTv.reset();
        binding.resultTv.setText("");
        binding.resultTv.setSend(true);
        binding.resultMarkdownLl.setVisibility(View.VISIBLE);
        binding.animationView.setVisibility(View.VISIBLE);

        ParamsInfos params = new ParamsInfos();
        params.content = theme;
        params.promptId = CATALOGUE_PROMPT_ID;
        params.conditions = new ArrayList<>();
        params.conditions.add(theme);
        // The selected position at request time chooses the length label that is sent.
        params.conditions.add(LENGTHS[lengthAdapter.selectedPosition]);
        AiStreamApi.getInstance().requestMagicChat(params, new ChatStreamCallback() {
            @Override
            public void onMessage(EventSource eventSource, String content, String id, String data) {
                // Callbacks are handed to post, and their targets re-check requesting and binding
                // because they may run late.
                post(() -> onChunk(eventSource, data));
            }

            @Override
            public void onIllegal(String code, List<String> texts, String message) {
                post(() -> endRequest("检测到敏感词，请修改后重试!"));
            }

            @Override
            public void onError() {
                // Unlike the full-text page, an error always shows the failure tip, even after
                // part of the catalogue arrived.
                post(() -> endRequest("生成失败，请重试!"));
            }

            @Override
            public void onComplete() {
                // The requested theme is passed along, so the event carries that theme and not
                // whatever the input holds later.
                post(() -> onCatalogueDone(theme));
            }
        });
    }

    private void onChunk(EventSource eventSource, String data) {
        if (!requesting || binding == null) {
            return;
        }
        StreamChatInfo info = GsonUtils.jsonToBean(data, StreamChatInfo.class);
        if (info == null) {
            return;
        }
        if (info.code == 200) {
            String piece = info.getChatInfo();
            if (piece != null) {
                catalogue.append(piece);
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
        if (!requesting || binding == null) {
            return;
        }
        requesting = false;
        // Nothing is forwarded after a failure. Any partial catalogue stays in the field only.
        binding.resultTv.setSend(false);
        binding.animationView.setVisibility(View.GONE);
        if (message != null) {
            Utils.showTip(getActivity(), message, "取消", "知道了", null);
        }
    }

    /**
     * When the field has typed out the whole catalogue, its chapters go to the next page.
     */
    private void onCatalogueDone(String theme) {
        if (!requesting || binding == null) {
            return;
        }
        requesting = false;
        // The listener is installed before setSend(false) so that it is in place when the field
        // reports the end of its typing.
        binding.resultTv.setOnStreamListener(() -> {
            if (binding == null) {
                return;
            }
            binding.animationView.setVisibility(View.GONE);
            // If the text yields no chapters, it is reported as a content violation and nothing is
            // posted.
            List<LongTextCataBean> chapters = parseCatalogue(catalogue.toString());
            if (chapters.isEmpty()) {
                Utils.showTip(getActivity(), "创作内容违规，请重试!", "取消", "知道了", null);
                return;
            }
            BusEvent event = new BusEvent("long_text_cata");
            event.setCataList(chapters);
            event.setOutline(theme);
            // Besides the chapters, the event carries the theme as outline and the length position
            // as index, which LongTextCataFragment needs for its request.
            event.setIndex(lengthAdapter.selectedPosition);
            RxBus.get().post("refresh", event);
            // Only a LongTextWriteActivity host is asked to show page 0.
            if (getActivity() instanceof LongTextWriteActivity) {
                ((LongTextWriteActivity) getActivity()).showPage(0);
            }
        });
        binding.resultTv.setSend(false);
    }

    /**
     * Splits a catalogue into chapters: a heading line (Markdown '#', "一、", "1." or "第…章")
     * starts a chapter and the lines under it become its writing rule; without any heading every
     * line is a chapter of its own.
     */
    static List<LongTextCataBean> parseCatalogue(String text) {
        List<LongTextCataBean> chapters = new ArrayList<>();
        LongTextCataBean current = null;
        boolean anyHeading = false;
        // Each line is trimmed, so trailing carriage returns and indentation are removed and blank
        // lines are skipped.
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            // Only a leading "#" run is stripped from a title. Prefixes such as "一、" or "1." stay
            // in the title.
            boolean heading = line.startsWith("#") || line.matches("^(第[一二三四五六七八九十百0-9]+[章节部分]|[一二三四五六七八九十]+[、.．]|[0-9]+[、.．)]).*");
            // Lines that come before the first heading each become their own chapter. For example,
            // "前言\n1. 开始\n细节" gives "前言" and "1. 开始", and "细节" becomes the rule of "1. 开始".
            if (heading || !anyHeading) {
                anyHeading |= heading;
                current = new LongTextCataBean();
                current.setTitle(line.replaceFirst("^#+\\s*", ""));
                current.setContent("");
                chapters.add(current);
            } else {
                // This branch is reached only after a heading has created current, so current is
                // set here.
                current.setContent(current.content.isEmpty() ? line : current.content + "\n" + line);
            }
        }
        return chapters;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This page never registers with RxBus, so only a running stream has to be cancelled
        // before binding is cleared.
        if (requesting) {
            requesting = false;
            AiStreamApi.getInstance().cancelRequest();
        }
        binding = null;
    }
}
