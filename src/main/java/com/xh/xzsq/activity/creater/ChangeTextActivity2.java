/*
 * A screen where the user enters text, then converts it with one of two buttons after login,
 * non-empty input and a VIP or trial allowance are confirmed. Each conversion first runs a
 * sensitivity check. On a clean result a background task fills convertedText and posts message
 * 1000 to the main-thread handler, which shows the result and its length, then schedules a
 * one-shot scroll to the bottom. Sensitive hits (3000) and check failures (4000) go through the
 * same handler. Picked images return in onActivityResult and go to CropActivity, and a later
 * "refresh" bus event of type "camera_sysc" loads the saved "crop_txt" text into the input.
 */
package com.xh.xzsq.activity.creater;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseAILoadActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.BackgroundExecutor;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import callback.ItemsClickListener;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import debuglog.Logger;

public class ChangeTextActivity2 extends BaseAILoadActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private LinearLayout rootLayout;
    private TextView titleTextView;
    private EditText inputEditText;
    private TextView sizeTextView;
    private LinearLayout changeLayout;
    private TextView changeTextView;
    private ScrollView scrollView;
    private TextView wordCountView;
    /**
     * sourceText is the input as it was when a conversion button was clicked, and the background
     * task reads it. convertedText is written on the background thread and read by the handler on
     * the main thread; the delete confirmation clears it and the copy button checks it.
     */
    String sourceText;
    String convertedText;
    /**
     * Built in a field initializer, so it uses the looper of the thread constructing the activity,
     * the main thread, and can update views. Returning false lets the Handler fall through to its
     * own empty handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Background work posts without checking the activity state, so a message can arrive
            // while the screen is finishing; views are left alone then.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000: {
                    dismissLoading();
                    changeLayout.setVisibility(View.VISIBLE);
                    changeTextView.setText(convertedText);
                    changeTextView.setTextIsSelectable(true);
                    // Makes onGlobalLayout scroll to the bottom once the new text is laid out;
                    // that listener removes itself, so each 1000 message adds exactly one.
                    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(ChangeTextActivity2.this);
                    // length() counts UTF-16 units, e.g. a result of "你好" shows "字数: 2"; an empty
                    // result hides the counter.
                    if (convertedText.length() > 0) {
                        wordCountView.setVisibility(View.VISIBLE);
                        wordCountView.setText("字数: " + convertedText.length());
                    } else {
                        wordCountView.setVisibility(View.GONE);
                    }
                }
                break;
                case 3000: {
                    Utils.showTip(ChangeTextActivity2.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    dismissLoading();
                }
                break;
                // Only a toast here; no loading dialog is open on this path because showLoading
                // runs only for check status 0.
                case 4000: {
                    ToastUtils.show(ChangeTextActivity2.this, "检测失败,请重试或者联系客服");
                }
                break;
            }
            return false;
        }
    });
    private View backButton;
    private View photoFetchLayout;
    private View simpleButton;
    private View complicatedButton;
    private View deleteLayout;
    private View copyButton;

    /**
     * Binds the views and routes every click through a thin wrapper into handleClick, which
     * dispatches on view id; it must run before any code touches these fields.
     */
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleTextView = (TextView) findViewById(R.id.m_title_tv);
        sizeTextView = (TextView) findViewById(R.id.m_size_tv);
        inputEditText = (EditText) findViewById(R.id.m_input_et);
        changeLayout = (LinearLayout) findViewById(R.id.m_change_ll);
        changeTextView = (TextView) findViewById(R.id.m_change_tv);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        wordCountView = (TextView) findViewById(R.id.show_words_number);
        backButton = (View) findViewById(R.id.m_back_iv);
        simpleButton = (View) findViewById(R.id.m_simple_tv);
        complicatedButton = (View) findViewById(R.id.m_complicated_tv);
        deleteLayout = (View) findViewById(R.id.m_delete_ll);
        copyButton = (View) findViewById(R.id.m_copy_tv);
        photoFetchLayout = findViewById(R.id.photo_fetch_ll);
        backButton.setOnClickListener((view) -> {
            onBackClick(view);
        });
        simpleButton.setOnClickListener((view) -> {
            onSimpleClick(view);
        });
        complicatedButton.setOnClickListener((view) -> {
            onComplicatedClick(view);
        });
        deleteLayout.setOnClickListener((view) -> {
            onDeleteClick(view);
        });
        copyButton.setOnClickListener((view) -> {
            onCopyClick(view);
        });
        photoFetchLayout.setOnClickListener((view) -> {
            onPhotoFetchClick(view);
        });
    }

    /**
     * The null check covers a bus event arriving before the views are bound.
     */
    private void restoreCroppedText() {
        Logger.log(inputEditText == null);
        if (inputEditText == null) {
            return;
        }
        String cropAfterText = (String) SPUtils.get("crop_txt", "");
        // Input is replaced only when saved text exists, but the caret is always moved to the end
        // so typing continues after the current text.
        if (StringUtil.isNotEmpty(cropAfterText)) {
            inputEditText.setText(cropAfterText);
        }
        int end = inputEditText.getText().toString().length();
        if (end < 0) {
            end = 0;
        }
        inputEditText.setSelection(end);
    }

    private void onDeleteClick(View view) {
        handleClick(view);
    }

    private void onSimpleClick(View view) {
        handleClick(view);
    }

    private void onCopyClick(View view) {
        handleClick(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Must come first, because the following lines use rootLayout, titleTextView and
        // inputEditText.
        initViews();
        // Hands this activity to RxBus; onDestroy makes a matching RxBus call with it.
        RxBus.get().register(this);
        Utils.setStatusBar(this, rootLayout);
        titleTextView.setText("简繁体转换");
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the full input in UTF-16 units on every change, e.g. typing "abc" shows
                // "字数 3".
                sizeTextView.setText("字数 " + inputEditText.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Lets a long EditText scroll inside the outer ScrollView: while the input can scroll
        // vertically the parent is told not to intercept, and the hold is released on ACTION_UP.
        // Returning false keeps the EditText's own touch handling (caret, selection).
        inputEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                boolean canScroll = Utils.canVerticalScroll(inputEditText);
                Logger.log(canScroll);
                if (canScroll) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    private void onPhotoFetchClick(View view) {
        handleClick(view);
    }

    /**
     * Both conversion branches follow one order: snapshot the input, check login, check for empty
     * text, check VIP or trial, log the event, run the sensitivity check, then convert in the
     * background. Because login comes first, a logged-out user gets the login prompt even with
     * empty input.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.photo_fetch_ll) {
            DialogHelper.showSelectImageDialog(this);
        } else if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_simple_tv) {
            sourceText = inputEditText.getText().toString();
            if (!UserManager.getInstance().isLoggedIn()) {
                // Position 1 is the second button, "登录", which opens login; "取消" does nothing.
                Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            Utils.goLogin(ChangeTextActivity2.this);
                        }
                    }
                });
                return;
            }
            if (StringUtil.isEmpty(sourceText)) {
                ToastUtils.show(this, "请输入文案!");
                return;
            }

            // Allowed for a VIP or when trial uses remain, e.g. a non-VIP with 0 left is sent to
            // ChargeActivity; no trial use is consumed here.
            if (VipManager.getInstance().isVip() || TrialManager.getInstance().getRemainingCount() > 0) {
                UmengUtil.useEvent("简繁体转换,转换简体");
                SensitivityCheckUtils.sensitivityCheck(ChangeTextActivity2.this, sourceText, new SensitivityCallback() {
                    @Override
                    public void checkText(int taskStatus, List<String> labels, String result) {
                        // Status 0 means the text passed. The loading dialog opens before the
                        // work, and the result reaches the UI only through message 1000.
                        if (taskStatus == 0) {
                            showLoading("转换中...");
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Written off the main thread; the view shows it only after
                                    // the handler receives 1000.
                                    convertedText = com.github.stuxuhai.jpinyin.ChineseHelper.convertToSimplifiedChinese(sourceText);
                                    handler.sendEmptyMessage(1000);
                                }
                            });
                        } else if (taskStatus == 1) { // 命中敏感词
                            handler.sendEmptyMessage(3000);
                        } else if (taskStatus == 2) {
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });
            } else {
                showToast("你还不是会员，请开通会员再使用");
                startActivity(new Intent(this, ChargeActivity.class));
            }
        } else if (id == R.id.m_complicated_tv) {
            sourceText = inputEditText.getText().toString();
            if (!UserManager.getInstance().isLoggedIn()) {
                Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            Utils.goLogin(ChangeTextActivity2.this);
                        }
                    }
                });
                return;
            }
            if (StringUtil.isEmpty(sourceText)) {
                ToastUtils.show(this, "请输入文案!");
                return;
            }

            // Same gates and flow as the other conversion branch, with a different library call
            // and analytics event.
            if (VipManager.getInstance().isVip() || TrialManager.getInstance().getRemainingCount() > 0) {
                UmengUtil.useEvent("简繁体转换,转换繁体");
                SensitivityCheckUtils.sensitivityCheck(ChangeTextActivity2.this, sourceText, new SensitivityCallback() {
                    @Override
                    public void checkText(int taskStatus, List<String> labels, String result) {
                        if (taskStatus == 0) {
                            showLoading("转换中...");
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    convertedText = com.github.stuxuhai.jpinyin.ChineseHelper.convertToTraditionalChinese(sourceText);
                                    handler.sendEmptyMessage(1000);
                                }
                            });
                        } else if (taskStatus == 1) { // 命中敏感词
                            handler.sendEmptyMessage(3000);
                        } else if (taskStatus == 2) {
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });
            } else {
                showToast("你还不是会员，请开通会员再使用");
                startActivity(new Intent(this, ChargeActivity.class));
            }
        } else if (id == R.id.m_delete_ll) {
            // Only position 1 ("清空") clears; it empties the input and the stored result and hides
            // the result area, so copy then reports an empty result.
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        inputEditText.setText("");
                        convertedText = "";
                        changeLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else if (id == R.id.m_copy_tv) {
            // Refused before any conversion or after clearing, since convertedText is then null or
            // empty.
            if (StringUtil.isEmpty(convertedText)) {
                ToastUtils.show(this, "转换文案为空!");
            } else {
                UmengUtil.useEvent("转换文案 复制");
                ClipboardHelper.getInstance().copyWithPermission(this, convertedText);
            }
        }
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onComplicatedClick(View view) {
        handleClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled. The first selected Media's path is passed to
        // CropActivity as "imagePath", and any further selections are ignored.
        if (requestCode == 66) {
            if (data != null) {
                ArrayList<Media> selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    String path = selectedMedia.get(0).path;

                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", path);
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued 1000/3000/4000 messages. A task still running may post later, and the
        // isFinishing check then skips it.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_text2;
    }

    @Override
    public void onGlobalLayout() {
        // Posting defers the scroll until after the current layout pass, so fullScroll sees the
        // final content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                // Removing the listener stops later layouts, such as typing in the input, from
                // jumping to the bottom again.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(ChangeTextActivity2.this);
            }
        });
    }

    /**
     * Delivered on the main thread for the "refresh" tag; only type "camera_sysc" reloads the
     * cropped text, other types are ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(BusEvent event) {
        if (event.type.equals("camera_sysc")) {
            restoreCroppedText();
        }
    }
}
