/*
 * Lets the user type, paste or crop-scan a text, then sends it with a target length to the result
 * screen to produce a summary. Every button click goes to handleClick, which branches on the view
 * id. The summary branch checks that there is text and that the user is logged in, then runs a
 * request check through Utils.writeRequestHelp; on success generateSummary packs the length and
 * the text into a ParamsInfos and starts ResultShowActivity. A picked image goes to CropActivity,
 * and an RxBus "refresh" event of type "camera_sysc" puts the text cached under "crop_txt" back
 * into the input. mainHandler turns numbered messages into tips.
 */
package com.xh.xzsq.activity.home;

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
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseAILoadActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.CropActivity;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

import callback.ItemsClickListener;
import callback.WriteRequestCallback;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import debuglog.Logger;

public class Summary2Activity extends BaseAILoadActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private View backView;
    private View deleteLayout;
    private View copyView;
    private View summaryView;
    private View copySummaryView;
    private TextView titleTextView;
    private TextView sizeTextView;
    private ChineseNumberEditText inputEditText;
    private LinearLayout summaryLayout;
    private TextView summaryTextView;
    private ScrollView scrollView;
    private EditText sizeEditText;
    private View photoFetchLayout;
    private LinearLayout rootLayout;
    private TextView wordsNumberTextView;

    /**
     * Input text captured when the copy or summary button is clicked; generateSummary reads this
     * field later instead of re-reading the EditText.
     */
    String content;
    /**
     * Latest summary text, set by message 1000 and cleared by the delete confirmation; the
     * copy-summary button does nothing while it is empty.
     */
    String summaryResult;
    /**
     * Target summary length as typed, replaced by "200" in generateSummary when the field is
     * empty.
     */
    String size;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        bindViews();
        // Registered after bindViews, so events reach onRefresh only once the views are bound;
        // unregistered in onDestroy.
        RxBus.get().register(this);
        ImmersionBar.with(this).titleBar(rootLayout).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();
        titleTextView.setText("摘要生成");

        // The listener reports the current count, shown as e.g. "字数 42".
        inputEditText.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int count) {
                sizeTextView.setText("字数 " + count);
            }

        });

        // While the input can still scroll vertically, the parent is told not to intercept, so a
        // drag scrolls the text instead of the page. On ACTION_UP interception is allowed again.
        // Returning false lets the EditText still handle the touch itself, for the cursor and
        // selection.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean canVertical = Utils.canVerticalScroll(inputEditText);
                Logger.log(canVertical);
                if (canVertical) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        sizeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 摘要字数上限为1000
                if (!sizeEditText.getText().toString().isEmpty()) {
                    int value;
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        value = Integer.MAX_VALUE;
                    }
                    if (value > 1000) {
                        sizeEditText.setText("1000");
                        sizeEditText.setSelection(sizeEditText.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onDeleteClick(View view) {
        handleClick(view);
    }

    private void onSummaryClick(View view) {
        handleClick(view);
    }

    private void onCopyClick(View view) {
        handleClick(view);
    }

    private void onPhotoClick(View view) {
        handleClick(view);
    }

    private void onCopySummaryClick(View view) {
        handleClick(view);
    }

    /**
     * All six click listeners land here; the view id alone picks the action.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.photo_fetch_ll) {
            DialogHelper.showSelectImageDialog(this);
        } else if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_delete_ll) {
            // which == 1 is the second button, "清空". It clears the input, hides the summary block
            // and empties summaryResult so there is nothing left to copy.
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int which) {
                    if (which == 1) {
                        inputEditText.setText("");
                        summaryLayout.setVisibility(View.GONE);
                        summaryResult = "";
                    }
                }
            });

        } else if (id == R.id.m_copy_tv) {
            content = inputEditText.getText().toString();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.show(this, "请输入文案!");
                return;
            }
            UmengUtil.useEvent("摘要生成,复制文本");
            ClipboardHelper.getInstance().copyWithPermission(this, content);
            ToastUtils.show(this, "复制成功!");
        } else if (id == R.id.m_summary_tv) {
            content = inputEditText.getText().toString();
            // The empty check comes before the login check, so a logged-out user with no text gets
            // the toast rather than the login screen.
            if (StringUtil.isEmpty(content)) {
                ToastUtils.show(this, "请输入文案!");
                return;
            }
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(this);
                return;
            }
            // On success the summary screen opens. On error loading is dismissed; type 3 only
            // shows a toast, type 5 also opens ChargeActivity, and any other type just dismisses.
            Utils.writeRequestHelp(1, new WriteRequestCallback() {
                @Override
                public void onSuccess(int type) {
                    generateSummary();
                }

                @Override
                public void onError(int type) {
                    dismissLoading();
                    if (type == 3) {
                        showToastRes(R.string.today_trial_procedure);
                    } else if (type == 5) {
                        showToastRes(R.string.trial_procedure);
                        startActivity(new Intent(Summary2Activity.this, ChargeActivity.class));
                    }
                }
            });
        } else if (id == R.id.m_copy_summary_tv) {
            // Copies only a stored summary; it shows the same toast as an empty input.
            if (StringUtil.isEmpty(summaryResult)) {
                ToastUtils.show(this, "请输入文案!");
                return;
            }
            ClipboardHelper.getInstance().copyWithPermission(this, summaryResult);
            ToastUtils.show(this, "复制成功!");
        }
    }

    /**
     * Builds the request from the fields; content must already be set by handleClick.
     */
    private void generateSummary() {
        size = sizeEditText.getText().toString();
        if (StringUtil.isEmpty(size)) {
            // Example: an empty length field gives conditions ["200", content].
            size = "200";
        }
        ParamsInfos infos = new ParamsInfos();
        infos.promptId = "216";
        // The text travels in conditions, after the length, so content stays empty.
        infos.content = "";
        infos.conditions = new ArrayList<>();
        infos.conditions.add(size);
        infos.conditions.add(content);
        UmengUtil.useEvent("摘要生成,生成摘要");
        Intent intent = new Intent(Summary2Activity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", infos);
        intent.putExtra("from", "摘要生成");
        startActivity(intent);
        // Loading is dismissed only after the result screen has been started.
        dismissLoading();

    }

    /**
     * Must run before the listeners set up in initView, since they use these fields.
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);

        titleTextView = (TextView) findViewById(R.id.m_title_tv);
        sizeTextView = (TextView) findViewById(R.id.m_size_tv);
        inputEditText = (ChineseNumberEditText)findViewById(R.id.m_input_et);
        summaryTextView = (TextView) findViewById(R.id.m_summary_txt_tv);
        summaryLayout = (LinearLayout) findViewById(R.id.m_summary_ll);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        sizeEditText = (EditText) findViewById(R.id.m_size_et);
        wordsNumberTextView = (TextView) findViewById(R.id.show_words_number);

        backView = findViewById(R.id.m_back_iv);
        deleteLayout = findViewById(R.id.m_delete_ll);
        copyView = findViewById(R.id.m_copy_tv);
        summaryView = findViewById(R.id.m_summary_tv);
        copySummaryView = findViewById(R.id.m_copy_summary_tv);
        photoFetchLayout = findViewById(R.id.photo_fetch_ll);
        // Each per-view method forwards to handleClick, so new buttons only need a new id branch
        // there.
        backView.setOnClickListener(view -> onBackClick(view));
        deleteLayout.setOnClickListener(view -> onDeleteClick(view));
        copyView.setOnClickListener(view -> onCopyClick(view));
        summaryView.setOnClickListener(view -> onSummaryClick(view));
        copySummaryView.setOnClickListener(view -> onCopySummaryClick(view));
        photoFetchLayout.setOnClickListener(view -> onPhotoClick(view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first selected item is used; its path is passed to CropActivity under
        // "imagePath". When no data comes back, an error tip is shown.
        if (requestCode == 66) {
            if (data != null) {
                ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                if (list.size() > 0) {
                    Media media = list.get(0);
                    String imagePath = media.path;
                    Intent intent = new Intent();
                    intent.setClass(Summary2Activity.this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                showErrorTip("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback so none is handled after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(Summary2Activity.this);
    }

    /**
     * 处理摘要结果与敏感词检测的消息
     */
    Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Also ignores messages that arrive while the activity is finishing.
            if (isFinishing()) {
                return false;
            }
            // An empty result counts as rejected content and shows the violation tip.
            if (msg.what == 1000) {
                summaryResult = (String) msg.obj;
                dismissLoading();
                if (StringUtil.isEmpty(summaryResult)) {
                    Utils.showTip(Summary2Activity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 2000) {
                Utils.showTip(Summary2Activity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 2500) {
                String contentCheck = (String) msg.obj;
                Utils.showTip(Summary2Activity.this, contentCheck, "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 3000) {
                // Text longer than 15 characters is shortened to its first and last 6. For
                // example, a 20-character string shows characters 0–5, "...", then characters
                // 14–19.
                String content = (String) msg.obj;
                if (content.length() > 15) {
                    Utils.showTip(Summary2Activity.this, "'" + content.substring(0, 6) + "..." + content.substring(content.length()-6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(Summary2Activity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String contents = (String) msg.obj;
                // Runs the sensitivity check. errorCode 1 or 2 blanks the result, while any other
                // code passes the original text through. Either way the outcome is sent back as
                // message 1000, so it is shown through the same path as a normal result.
                SensitivityCheckUtils.sensitivityCheck(Summary2Activity.this, contents, new SensitivityCallback() {
                    @Override
                    public void checkText(int errorCode, List<String> keywords, String filterContent) {

                        String checkResult = contents;
                        if (errorCode == 1
                                || errorCode == 2) {
                            checkResult = "";
                        }
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = checkResult;
                        mainHandler.sendMessage(message);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.show(Summary2Activity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    /**
     * Posting delays the scroll until the current layout pass is done, then scrolls to the bottom.
     * The listener removes itself, so it runs once for each time it is registered.
     */
    @Override
    public void onGlobalLayout() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(Summary2Activity.this);
            }
        });
    }

    /**
     * 收到相机同步事件时恢复裁剪识别的文本
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        // Other "refresh" event types are ignored here.
        if (event.type.equals("camera_sysc")) {
            restoreCachedText();
        }
    }

    /**
     * Cached text replaces the input only when the cache is not empty; otherwise the current text
     * stays. In both cases the cursor moves to the end, so 42 characters give selection 42.
     */
    private void restoreCachedText() {
        Logger.log(inputEditText==null);
        if(inputEditText == null){
            return;
        }
        String cropText = (String)SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropText)) {
            inputEditText.setText(cropText);
        }
        int index = inputEditText.getText().toString().length();
        if (index < 0) {
            index = 0;
        }
        inputEditText.setSelection(index);
    }
}
