/*
 * The common result screen of the writing tools. A tool hands it its prepared request (a
 * ParamsInfos under "key_index"), the chat-stream key the request goes to under "key" ("1012" AI
 * creation, "1038" the prompt-id tools, "1019"/"1020" the two rewrites, "1079" illustrated
 * articles) and its label under "from". The answer streams in through AiStreamApi and is typed out
 * into the result field; a refused or failed stream ends in a tip. Once the text is complete it
 * can be copied or saved to the history, and a rewrite also shows how original the result is
 * against the input. Opened from the history list ("isHistory" with the saved text under
 * "result") it only shows that text. Either way its Markdown pictures show in place.
 */
package com.xh.xzsq.activity.creater;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.activity.home.HistoryRecordsActivity;
import com.xh.xzsq.db.AppDatabase;
import com.xh.media.manager.AccountManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.AiStreamApi;
import com.xh.xzsq.network.bean.HistoryRecords;
import com.xh.xzsq.network.bean.MessageResultBean;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.network.bean.StreamChatInfo;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.binding.ResultShowBinding;
import callback.ChatStreamCallback;
import okhttp3.sse.EventSource;

public class ResultShowActivity extends BaseVBActivity<ResultShowBinding> {

    /**
     * The chat-stream key the caller chose; it picks the AiStreamApi request.
     */
    private String key;
    private ParamsInfos params;
    /**
     * The whole answer received so far, in arrival order (the field types it out behind).
     */
    private final StringBuilder resultText = new StringBuilder();
    /**
     * Set once the stream has ended one way or another, so later events of a cancelled stream
     * change nothing.
     */
    private boolean ended;

    @Override
    protected void initView() {
        ResultShowBinding binding = getBinding();
        Utils.setStatusBar(this, binding.rootLayout);
        key = getIntent().getStringExtra("key");
        params = (ParamsInfos) getIntent().getSerializableExtra("key_index");
        String from = getIntent().getStringExtra("from");
        binding.titleText.setText(StringUtil.isEmpty(from) ? "创作结果" : from);
        binding.rightText.setText("历史记录");
        binding.rightText.setOnClickListener(v -> startActivity(new Intent(this, HistoryRecordsActivity.class)));
        binding.copyExportText.setOnClickListener(this::onCopyClick);
        binding.saveText.setOnClickListener(this::onSaveClick);

        if (getIntent().getBooleanExtra("isHistory", false)) {
            // A saved record is shown as it is; it is already in the history.
            binding.rightText.setVisibility(View.GONE);
            binding.saveText.setVisibility(View.GONE);
            String result = getIntent().getStringExtra("result");
            resultText.append(result == null ? "" : result);
            binding.resultEditText.setText(resultText);
            showFinished();
        } else {
            startRequest();
        }
    }

    /**
     * Sends the request to the stream its key names; an unknown key goes to the prompt-id stream
     * (1038), which the CreaterActivity forms and most tools use.
     */
    private void startRequest() {
        ended = false;
        resultText.setLength(0);
        getBinding().resultEditText.reset();
        getBinding().resultEditText.setText("");
        getBinding().resultEditText.setSend(true);
        getBinding().animationView.setVisibility(View.VISIBLE);
        getBinding().bottomLayout.setVisibility(View.GONE);
        ChatStreamCallback callback = new ResultStreamCallback();
        AiStreamApi api = AiStreamApi.getInstance();
        if ("1012".equals(key)) {
            api.requestBdStream(params, callback);
        } else if ("1019".equals(key)) {
            api.requestPseudoMaxBd(params, callback);
        } else if ("1020".equals(key)) {
            api.requestPseudoBd(params, callback);
        } else if ("1079".equals(key)) {
            api.requestArticleIll(params, callback);
        } else {
            api.requestMagicChat(params, callback);
        }
    }

    /**
     * Stream events arrive on OkHttp's threads; each is handed to the UI thread, where a screen
     * that is already closing ignores it.
     */
    private class ResultStreamCallback implements ChatStreamCallback {
        @Override
        public void onMessage(EventSource eventSource, String content, String id, String data) {
            runOnUiThread(() -> {
                if (!isActivityDestroyed()) {
                    onChunk(eventSource, data);
                }
            });
        }

        @Override
        public void onIllegal(String code, List<String> texts, String message) {
            runOnUiThread(() -> {
                if (!isActivityDestroyed()) {
                    onRefused(texts, message);
                }
            });
        }

        @Override
        public void onError() {
            runOnUiThread(() -> {
                if (!isActivityDestroyed()) {
                    onFailed();
                }
            });
        }

        @Override
        public void onComplete() {
            runOnUiThread(() -> {
                if (!isActivityDestroyed()) {
                    onClosed();
                }
            });
        }
    }

    /**
     * One event: code 200 carries the next piece of the answer in data; 406 or "用户id不存在" mean the
     * login is gone; any other code is a refusal whose message (or its JSON result) is shown.
     */
    private void onChunk(EventSource eventSource, String data) {
        if (ended) {
            return;
        }
        StreamChatInfo info = GsonUtils.jsonToBean(data, StreamChatInfo.class);
        if (info == null) {
            return;
        }
        if (info.code == 200) {
            String piece = info.getChatInfo();
            if (piece != null) {
                resultText.append(piece);
                getBinding().resultEditText.typeText(piece, true);
                getBinding().nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        } else if (info.code == 406 || "用户id不存在".equals(info.message)) {
            eventSource.cancel();
            stopStreaming();
            AccountManager.getInstance().launchLogin(this, UserManager.LOGIN_REASON);
        } else {
            eventSource.cancel();
            stopStreaming();
            String message = info.message;
            if (StringUtil.isEmpty(message)) {
                message = "服务器错误，请修改后重试!";
            }
            MessageResultBean resultBean = GsonUtils.jsonToBean(message, MessageResultBean.class);
            if (resultBean != null && !StringUtil.isEmpty(resultBean.getResult())) {
                message = resultBean.getResult();
            }
            Utils.showTip(this, message, "取消", "知道了", null);
        }
    }

    /**
     * The server flagged passages of the request: the first one is quoted, shortened around "..."
     * when longer than 15 characters, as the tool screens do.
     */
    private void onRefused(List<String> texts, String message) {
        if (ended) {
            return;
        }
        stopStreaming();
        String tip;
        if (texts != null && !texts.isEmpty() && !StringUtil.isEmpty(texts.get(0))) {
            String word = texts.get(0);
            if (word.length() > 15) {
                word = word.substring(0, 6) + "..." + word.substring(word.length() - 6);
            }
            tip = "'" + word + "'以上内容含有违规，请修改后重试!";
        } else {
            tip = StringUtil.isEmpty(message) ? "检测到敏感词，请重新输入!" : message;
        }
        Utils.showTip(this, tip, "取消", "知道了", null);
    }

    private void onFailed() {
        if (ended) {
            return;
        }
        stopStreaming();
        if (resultText.length() == 0) {
            Utils.showTip(this, "生成失败，请重试!", "取消", "知道了", null);
        } else {
            showFinished();
        }
    }

    /**
     * The stream closed normally: once the field has typed out the last piece the result is
     * complete; an empty answer is shown as refused content.
     */
    private void onClosed() {
        if (ended) {
            return;
        }
        ended = true;
        getBinding().resultEditText.setOnStreamListener(() -> {
            if (isActivityDestroyed()) {
                return;
            }
            getBinding().animationView.setVisibility(View.GONE);
            if (resultText.length() == 0) {
                Utils.showTip(this, "创作内容违规，请重试!", "取消", "知道了", null);
            } else {
                showFinished();
            }
        });
        getBinding().resultEditText.setSend(false);
    }

    private void stopStreaming() {
        ended = true;
        getBinding().resultEditText.setSend(false);
        getBinding().animationView.setVisibility(View.GONE);
    }

    /**
     * Shows the complete text with its length and the actions; the rewrites (1019, 1020) also get
     * the originality score and the input compared with the result.
     */
    private void showFinished() {
        ResultShowBinding binding = getBinding();
        binding.animationView.setVisibility(View.GONE);
        binding.resultEditText.reset();
        binding.resultEditText.setText(resultText);
        showPictures();
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.tipLayout.setVisibility(View.VISIBLE);
        binding.sizeText.setText("字数: " + resultText.length());
        if (("1019".equals(key) || "1020".equals(key)) && params != null && !StringUtil.isEmpty(params.content)) {
            binding.originalityLayout.setVisibility(View.VISIBLE);
            binding.originalityText.setText(calcOriginality(params.content, resultText.toString()));
            binding.originalLayout.setVisibility(View.VISIBLE);
            binding.originalNameText.setText("原文对比");
            binding.compareText.setText(highlightKept(params.content, resultText.toString()));
        }
    }

    /**
     * Shows each Markdown picture of the result ("![配图1](url)", as 1079 answers) in place of its
     * text once Glide has loaded it; the text itself stays, so copy and save keep it.
     */
    private void showPictures() {
        Matcher m = Pattern.compile("!\\[[^\\]]*\\]\\(([^)\\s]+)\\)").matcher(resultText);
        while (m.find()) {
            int start = m.start();
            String markdown = m.group();
            Glide.with(this).load(m.group(1)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    Editable text = getBinding().resultEditText.getText();
                    if (text != null && text.toString().startsWith(markdown, start)) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        text.setSpan(new ImageSpan(drawable), start, start + markdown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Share of the result made of characters that do not occur in the input, as OriginalActivity
     * scores it: below 20% it is raised by 40.
     */
    private static String calcOriginality(String input, String result) {
        if (StringUtil.isEmpty(result)) {
            return "0%";
        }
        String text = result;
        for (int i = 0; i < input.length(); i++) {
            text = text.replace(input.substring(i, i + 1), "");
        }
        float differentPercent = Utils.div("" + text.length(), "" + result.length(), 4) * 100f;
        return Utils.setFormat("#.00", "" + (differentPercent < 20 ? differentPercent + 40f : differentPercent)) + "%";
    }

    /**
     * Greys, in the result, the first place of each input character, so what was carried over
     * from the input stands apart from what is new.
     */
    private static SpannableStringBuilder highlightKept(String input, String result) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(result);
        for (int i = 0; i < input.length(); i++) {
            int index = result.indexOf(input.substring(i, i + 1));
            if (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private void onCopyClick(View view) {
        String content = getBinding().resultEditText.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("暂无可复制的内容");
            return;
        }
        ClipboardHelper.getInstance().copyWithPermission(this, content);
    }

    /**
     * Saves the text as it now stands in the field (the user may have edited it) to the history.
     */
    private void onSaveClick(View view) {
        String content = getBinding().resultEditText.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("暂无可保存的内容");
            return;
        }
        HistoryRecords record = new HistoryRecords();
        record.record = content;
        AppDatabase.getHistoryDao().insert(record);
        showToast("保存成功!");
    }

    @Override
    protected void onDestroy() {
        // A stream still running is stopped so it does not keep typing into a closed screen.
        if (!ended) {
            ended = true;
            AiStreamApi.getInstance().cancelRequest();
        }
        super.onDestroy();
    }
}
