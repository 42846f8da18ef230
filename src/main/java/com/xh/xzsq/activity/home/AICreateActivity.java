/*
 * Screen where the user types an article request, picks a writing style and a target word count,
 * and hands the assembled prompt to ResultShowActivity. initView binds the views, registers with
 * RxBus, seeds the input from the "inputStr" extra and starts a marquee of sample prompts that can
 * fill the input. Creation passes three gates in order: non-empty trimmed input, a logged-in user,
 * and a successful Utils.writeRequestHelp check. After those, startCreate builds the prompt and
 * logs a Umeng event. Picked images go to CropActivity, cropped text returns through a bus event
 * and SPUtils, and the handler turns moderation results into tip dialogs.
 */
package com.xh.xzsq.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.CropActivity;
import com.xh.xzsq.activity.creater.ExtractCopyActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.dialog.GridOptionDialog;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import debuglog.Logger;

import callback.ItemsClickListener;
import callback.SensitivityCallback;
import callback.WriteRequestCallback;

import androidx.annotation.NonNull;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * AI创作
 */
public class AICreateActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView rightTv;
    private EditText inputEdit;
    private TextView titleTv;
    private TextView sizeTv;
    private TextView styleTv;
    private EditText sizeEdit;
    private TextView resultTv;
    private TextView wordsNumberTv;
    private MarqueeView marqueeView;
    /**
     * Sample prompts shown in the marquee; their positions match the cases in onTemplateSelected
     * that preset the word count.
     */
    List<String> templates = new ArrayList<>();
    /**
     * Marquee sample last applied, or -1 for none; it is reset to -1 when the input is cleared and
     * reported in the Umeng event as ",示例N".
     */
    private int selectedIndex = -1;
    /**
     * Option order here is the index order of the style dialog; entry 0 is the default label set
     * at the end of initView.
     */
    String[] styleNames = new String[]{"正式的", "专业性强的", "诙谐幽默的", "热情洋溢的", "令人信服的"};
    private ImageView stylePointIv;
    /**
     * inputText is captured by onCreateClick and read later by startCreate, so startCreate must
     * only run after that capture.
     */
    String copyContent, inputText, initialInput;
    private View backView, deleteView, createView, copyView, extractionView, photoView;
    private LinearLayout createLayout, styleLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

    @Override
    protected void initView() {
        initViews();
        // Registers this activity with the RxBus instance; onRefresh carries the bus annotation
        // with the "refresh" tag and the main thread.
        RxBus.get().register(this);
        Utils.setStatusBar(this, rootLayout);
        titleTv.setText("AI创作");
        rightTv.setText("历史记录");

        initialInput = getIntent().getStringExtra("inputStr");
        inputEdit.setText(initialInput);
        // The watcher is attached further down, so setting the text here does not fire it; this
        // line sets the counter by hand, e.g. a 120-character extra shows "120/500".
        if (!StringUtil.isEmpty(initialInput)) {
            sizeTv.setText(initialInput.length() + "/500");
        }

        initTemplates();

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full current length rather than the change, e.g. pasting 30 characters
                // into 70 shows "100/500"; this watcher itself does not cap the text.
                sizeTv.setText(inputEdit.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // While the input box can scroll, the parent is asked not to steal the gesture so the text
        // scrolls instead of the page; returning false still lets the EditText handle the touch.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i = v.getId();
                if (i == R.id.m_input_et) {
                    boolean canScrollVertically = Utils.canVerticalScroll(inputEdit);
                    if (canScrollVertically) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Masking with ACTION_MASK drops the pointer-index bits, so the comparison
                        // also holds for multi-touch events.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                //手指离开的时候就不拦截服事件
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                }
                return false;
            }
        });

        sizeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipping empty text avoids parsing "". Values above 2000 are rewritten to "2000"
                // with the cursor at the end, e.g. typing "25000" leaves "2000". The rewrite fires
                // this watcher again, but 2000 passes unchanged, so it does not loop.
                if (!sizeEdit.getText().toString().isEmpty()) {
                    int value;
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        value = Integer.MAX_VALUE;
                    }
                    if (value > 2000) {
                        sizeEdit.setText("2000");
                        sizeEdit.setSelection(sizeEdit.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        styleTv.setText(styleNames[0]);
    }

    /**
     * Looks up every view. Style and create clicks go to their own handlers, and every other click
     * is routed through a one-line wrapper into onViewClick.
     */
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        rightTv = (TextView) findViewById(R.id.m_right_tv);
        titleTv = (TextView) findViewById(R.id.m_title_tv);
        sizeTv = (TextView) findViewById(R.id.m_size_tv);
        inputEdit = (EditText) findViewById(R.id.m_input_et);
        styleLayout = (LinearLayout) findViewById(R.id.m_style_ll);
        styleTv = (TextView) findViewById(R.id.m_style_tv);
        stylePointIv = (ImageView) findViewById(R.id.m_style_point_iv);
        sizeEdit = (EditText) findViewById(R.id.m_size_et);
        createLayout = (LinearLayout) findViewById(R.id.m_create_ll);
        resultTv = (TextView) findViewById(R.id.m_result_tv);
        wordsNumberTv = (TextView) findViewById(R.id.show_words_number);
        marqueeView = (MarqueeView) findViewById(R.id.marquee_view);
        backView = findViewById(R.id.m_back_iv);
        deleteView = findViewById(R.id.m_delete_ll);
        createView = findViewById(R.id.m_create_tv);
        copyView = findViewById(R.id.m_copy_tv);
        extractionView = findViewById(R.id.copy_extraction_tv);
        photoView = findViewById(R.id.photo_fetch_ll);

        backView.setOnClickListener(v -> onBackClick(v));
        rightTv.setOnClickListener(v -> onHistoryClick(v));
        deleteView.setOnClickListener(v -> onDeleteClick(v));
        styleLayout.setOnClickListener(v -> onStyleClick(v));
        createView.setOnClickListener(v -> onCreateClick(v));
        copyView.setOnClickListener(v -> onCopyClick(v));
        extractionView.setOnClickListener(v -> onExtractionClick(v));
        photoView.setOnClickListener(v -> onPhotoClick(v));
    }

    /**
     * Replaces the input with the chosen sample and puts the cursor at its end. Sample 0 presets
     * 800 words and samples 1 and 2 preset 1000. Any other index leaves the word count unchanged.
     */
    private void onTemplateSelected(int i, TextView textView) {
        selectedIndex = i;
        String content = templates.get(i);
        inputEdit.setText(content);
        inputEdit.setSelection(content.length());

        switch (i) {
            case 0:
                sizeEdit.setText("800");
                break;
            case 1:
            case 2:
                sizeEdit.setText("1000");
                break;
        }
    }

    private void initTemplates() {
        templates.add("写一篇以梦境与现实的交错为主题的作文");
        templates.add("眼睛保健操：如何保护双眼，守护明亮视界？");
        templates.add("介绍南京的美食，非遗文化等，内容要吸引人");
        // Starts the marquee cycling through the samples, each one sliding in from the bottom and
        // out at the top.
        marqueeView.startWithList(templates, com.sunfusheng.marqueeview.R.anim.anim_bottom_in,
                com.sunfusheng.marqueeview.R.anim.anim_top_out);
        marqueeView.setOnItemClickListener((i, textView) -> onTemplateSelected(i, textView));
    }

    /**
     * Only requestCode 66 is handled. The first selected Media's path field is passed to
     * CropActivity as "imagePath", and any further selections are ignored. An empty list does
     * nothing, and a null data Intent shows an error message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            if (data != null) {
                List<Media> result = data.getParcelableArrayListExtra("select_result");
                if (result.size() > 0) {
                    String pictureUrl = result.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this,CropActivity.class);
                    intent.putExtra("imagePath",pictureUrl);
                    startActivity(intent);
                }
            } else {
                showMessage("视频文件出错，请重新选择文件！");
            }
        }
    }

    /**
     * Turns the arrow icon while the dialog is open and preselects the option whose text equals
     * the current label. A chosen option becomes the new label, and cancelling restores the arrow
     * icon.
     */
    private void onStyleClick(View v) {
        stylePointIv.setBackgroundResource(R.mipmap.icon_create_style_bollow);
        GridOptionDialog styleDialog = new GridOptionDialog(this);
        styleDialog.setOptions(styleNames);
        for (int i = 0; i < styleNames.length; i++) {
            if (styleNames[i].equals(styleTv.getText().toString())) {
                styleDialog.setSelectIndex(i);
            }
        }
        styleDialog.setOnChooseOptionListener(new GridOptionDialog.OnChooseOptionListener() {
            @Override
            public void onOptionChosen(String content) {
                styleTv.setText(content);
            }
        });
        styleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stylePointIv.setBackgroundResource(R.mipmap.icon_create_style_point);
            }
        });
        styleDialog.show();
    }

    /**
     * Checks the gates in order. Empty input only shows a toast, and a logged-out user gets a tip
     * whose second button (pos 1) opens login. Only then is writeRequestHelp asked, with
     * startCreate running on success.
     */
    private void onCreateClick(View v) {
        inputText = inputEdit.getText().toString().trim();
        if (StringUtil.isEmpty(inputText)) {
            ToastUtils.showToast(this, "请输入您的文章需求!");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                @Override
                public void onItemsClick(int pos) {
                    if (pos == 1) {
                        Utils.goLogin(AICreateActivity.this);
                    }
                }
            });
            return;
        }
        Utils.writeRequestHelp(1, new WriteRequestCallback() {
            @Override
            public void onSuccess(int status) {
                startCreate();
            }

            @Override
            public void onFailure(int status) {
                dismissLoading();
                // Failure status 5 shows a toast and opens ChargeActivity, and status 3 only shows
                // a toast. Any other status just dismisses the loading indicator.
                if (status == 5) {
                    ToastUtils.showToastRes(AICreateActivity.this, R.string.trial_procedure);
                    startActivity(new Intent(AICreateActivity.this, ChargeActivity.class));
                } else if (status == 3) {
                    ToastUtils.showToastRes(AICreateActivity.this, R.string.today_trial_procedure);
                }
            }

        });
    }

    /**
     * Builds the prompt from the trimmed input, the style label and the raw word count. For
     * example, "春天", "正式的" and "800" give "请以春天为内容，创作风格为正式的，字数为800的文章". An empty word count leaves
     * nothing between "字数为" and "的文章".
     */
    private void startCreate() {
        String style = styleTv.getText().toString();
        String words = sizeEdit.getText().toString();
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "请以" + inputText + "为内容，创作风格为" + style + "，字数为" + words + "的文章";
        // For sample 0, 800 words and style "正式的" this gives "AI创作,创作,示例0,内容填,字数800,风格正式的".
        // onCreateClick has already rejected empty input, so the "内容填" branch is the one taken
        // here.
        String umContent = "AI创作,创作" + (selectedIndex == -1 ? "" : ",示例" + selectedIndex)
                + "," + (StringUtil.isEmpty(inputText) ? "内容不填" : "内容填") + ","
                + (StringUtil.isEmpty(words) ? "" : "字数" + words) +
                "," + (StringUtil.isEmpty(style) ? "" : "风格" + style);
        UmengUtil.useEvent(umContent);
        // ResultShowActivity receives the fixed key "1012", the prompt object under "key_index"
        // and the source label under "from".
        Intent intent = new Intent(AICreateActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1012");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "AI创作");
        startActivity(intent);
        dismissLoading();
    }

    private void onExtractionClick(View v) {
        onViewClick(v);
    }

    private void onCopyClick(View v) {
        onViewClick(v);
    }

    /**
     * Dispatches on the clicked view's id. Clearing is confirmed with the dialog's second button
     * (pos 1) and also resets selectedIndex. Copying is refused with a toast while copyContent is
     * empty.
     */
    private void onViewClick(View v) {
        int i = v.getId();
        if (i == R.id.m_back_iv) {
            finish();
        } else if (i == R.id.m_right_tv) {
            startActivity(new Intent(this, HistoryRecordsActivity.class));
        } else if (i == R.id.m_delete_ll) {
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int pos) {
                    if (pos == 1) {
                        selectedIndex = -1;
                        inputEdit.setText("");
                    }
                }
            });
        } else if (i == R.id.m_copy_tv) {
            copyContent = inputEdit.getText().toString();
            if (StringUtil.isEmpty(copyContent)) {
                ToastUtils.showToast(this, "请输入您的文章需求!");
                return;
            }
            ClipboardHelper.getInstance().copyWithPermission(this, copyContent);
        } else if (i == R.id.copy_extraction_tv) {
            startActivity(new Intent(this, ExtractCopyActivity.class));
        } else if (i == R.id.photo_fetch_ll) {
            DialogHelper.showSelectImageDialog(this);
        }
    }

    private void onBackClick(View v) {
        onViewClick(v);
    }

    private void onPhotoClick(View v) {
        onViewClick(v);
    }

    private void onHistoryClick(View v) {
        onViewClick(v);
    }

    private void onDeleteClick(View v) {
        onViewClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued handler messages so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh"),}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent busEvent) {
        // Only events of type "camera_sysc" reload the input. Any other event on this tag is
        // ignored.
        if (busEvent.type.equals("camera_sysc")) {
            loadCropText();
        }
    }

    /**
     * Returns early if the views are not bound yet. It replaces the input only when the saved
     * "crop_txt" value is non-empty, and in either case it moves the cursor to the end of whatever
     * text is present.
     */
    private void loadCropText() {
        Logger.checkNull(inputEdit == null);
        if (inputEdit == null) {
            return;
        }
        String value = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(value)) {
            inputEdit.setText(value);
        }
        int length = inputEdit.getText().toString().length();
        length = length >= 0 ? length : 0;
        inputEdit.setSelection(length);
    }

    /**
     * The handler is bound to the looper of the thread that builds the activity. Code 4000 runs a
     * sensitivity check on its text and posts a code 1000 message with that text back to this
     * handler. Code 1000 shows a violation tip when its text is empty.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A finishing activity skips every branch, so no tip dialog is opened on a closing
            // screen.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                String text = (String) msg.obj;
                dismissLoading();
                if (StringUtil.isEmpty(text)) {
                    Utils.showTip(AICreateActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 2000) {
                Utils.showTip(AICreateActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 2500) {
                String word = (String) msg.obj;
                Utils.showTip(AICreateActivity.this, word, "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 3000) {
                String word = (String) msg.obj;
                // A flagged word longer than 15 characters is shortened to its first six and last
                // six characters around "...". A 20-character word therefore shows 6 + 3 + 6 = 15
                // characters inside the quotes.
                if (word.length() > 15) {
                    Utils.showTip(AICreateActivity.this, "'" + word.substring(0, 6) + "..."
                            + word.substring(word.length() - 6, word.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AICreateActivity.this, "'" + word + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String text = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(AICreateActivity.this, text, new SensitivityCallback() {
                    @Override
                    public void checkText(int code, List<String> wordList, String sensitiveWords) {
                        String result = text;
                        // Check codes 1 and 2 blank the text. The resulting empty 1000 message
                        // then shows the "创作内容违规" tip, while any other code passes the original
                        // text through.
                        if (code == 1 || code == 2) {
                            result = "";
                        }
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.showToast(AICreateActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });
}
