/*
 * Screen where the user types a request of up to 3000 characters and asks for generated titles.
 * The create button checks for empty input and then for login before it calls
 * Utils.writeRequestHelp. On success it starts ResultShowActivity with the saved input; on failure
 * it shows a toast and may open ChargeActivity. The content field carries the trimmed input from
 * the click to the asynchronous success callback. A Handler on this activity maps numbered
 * messages to toasts, tip dialogs and a sensitivity check, and onDestroy clears it so queued
 * messages do not outlive the screen.
 */
package com.xh.xzsq.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.ResultShowActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.TxtInputFilter;
import com.xh.xzsq.utils.Utils;

import java.util.List;

import callback.ItemsClickListener;
import callback.WriteRequestCallback;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

//爆款标题
public class SubtitleActivity extends BaseActivity {

    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private TextView m_size_tv;
    private EditText m_input_et;
    private LinearLayout m_create_ll;
    private TextView m_result_tv;
    private TextView show_words_number;

    private View m_back_iv;
    private View m_copy_tv;
    private View m_delete_ll;
    private View m_create_tv;

    private void onBackClick(View view) {
        handleClick(view);
    }

    /**
     * All four clickable views route through handleClick, which branches on view id. bindViews
     * must run before any field here is read, and initView ensures this by calling it first.
     */
    private void bindViews() {
        m_root_ll = (LinearLayout) findViewById(R.id.m_root_ll);
        m_title_tv = (TextView) findViewById(R.id.m_title_tv);
        m_size_tv = (TextView) findViewById(R.id.m_size_tv);
        m_input_et = (EditText) findViewById(R.id.m_input_et);
        m_create_ll = (LinearLayout) findViewById(R.id.m_create_ll);
        m_result_tv = (TextView) findViewById(R.id.m_result_tv);
        show_words_number = (TextView) findViewById(R.id.show_words_number);
        m_back_iv = findViewById(R.id.m_back_iv);
        m_delete_ll = findViewById(R.id.m_delete_ll);
        m_create_tv = findViewById(R.id.m_create_tv);
        m_copy_tv = findViewById(R.id.m_copy_tv);
        m_back_iv.setOnClickListener(
                view -> onBackClick(view));
        m_delete_ll.setOnClickListener(
                view -> onDeleteClick(view));
        m_create_tv.setOnClickListener(
                view -> onCreateClick(view));
        m_copy_tv.setOnClickListener(
                view -> onCopyClick(view));
    }

    private void onCreateClick(View view) {
        handleClick(view);
    }

    /**
     * Dispatches by view id, so a listener added for a new view needs a matching branch here or
     * the click does nothing.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_delete_ll) {
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int index) {
                    // Only index 1 clears the field; any other choice leaves the text as it is.
                    if (index == 1) {
                        m_input_et.setText("");
                    }
                }
            });
        } else if (id == R.id.m_create_tv) {
            // Stored in a field, not a local, because startResultActivity reads it later from the
            // asynchronous success callback.
            content = m_input_et.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showToast(this, "请输入您的文章需求!");
                return;
            }
            // Login is checked after the empty-input check, so an empty request never reaches the
            // login prompt.
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            Utils.goLogin(SubtitleActivity.this);
                        }
                    }
                });
                return;
            }
            // The request result decides the next step: success opens the results screen. Failure
            // dismisses loading and handles only request types 3 and 5, so any other type shows no
            // message.
            Utils.writeRequestHelp(1, new WriteRequestCallback() {
                @Override
                public void onSuccess(int requestType) {
                    startResultActivity();
                }

                @Override
                public void onFailure(int requestType) {
                    dismissLoading();
                    switch (requestType) {
                        case 3:
                            ToastUtils.showToast(SubtitleActivity.this, R.string.today_trial_procedure);
                            break;
                        case 5:
                            ToastUtils.showToast(SubtitleActivity.this, R.string.trial_procedure);
                            // Type 5 both warns the user and sends them to ChargeActivity.
                            startActivity(new Intent(SubtitleActivity.this, ChargeActivity.class));
                            break;
                    }
                }
            });
        } else if (id == R.id.m_copy_tv) {
            // Copies copyText, not the input field; when StringUtil.isEmpty reports it empty, the
            // user gets the same prompt toast as for empty input.
            if (StringUtil.isEmpty(copyText)) {
                ToastUtils.showToast(this, "请输入您的文章需求!");
            } else {
                ClipboardHelper.getInstance().copyWithPermission(this,copyText);
            }
        }
    }

    String content;

    /**
     * Packs the saved input with fixed prompt id and key values into the intent; dismissLoading
     * runs after startActivity, so loading ends once the result screen has been requested.
     */
    private void startResultActivity() {
        ParamsInfos infos = new ParamsInfos();
        infos.content = content;
        infos.promptId = "26";
        Intent intent = new Intent(SubtitleActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", infos);
        intent.putExtra("from", "爆款标题");
        startActivity(intent);
        dismissLoading();
    }

    private void onCopyClick(View view) {

        handleClick(view);
    }

    private void onDeleteClick(View view) {
        handleClick(view);
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, m_root_ll);
        m_title_tv.setText("爆款标题");
        // The length filter caps input at 3000 characters, the same limit the counter displays;
        // TxtInputFilter is applied after it.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(3000),
                new TxtInputFilter()
        };
        m_input_et.setFilters(filters);
        m_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the cap, e.g. 12 typed characters display as
                // 12/3000.
                m_size_tv.setText(m_input_et.getText().toString().length() + "/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        m_input_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //处理重叠部分的滑动事件
                if (v.getId() == R.id.m_input_et) {
                    // When the field can still scroll, the parent is told not to intercept, so a
                    // drag scrolls the text instead of the surrounding container; ACTION_UP hands
                    // interception back.
                    if (Utils.canVerticalScroll(m_input_et)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so typing and
                // cursor placement still work.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subtitle;
    }

    String copyText;

    /**
     * Each message code maps to one reaction; 4000 starts a sensitivity check whose result comes
     * back as a 1000 message on this same handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive while the activity is finishing, so no dialog or toast is
            // shown for a closing screen.
            if (SubtitleActivity.this.isFinishing()) {
                return false;
            }
            int what = msg.what;
            if (what == 5000) {
                ToastUtils.showToast(SubtitleActivity.this, "检测失败,请重试或者联系客服");
            } else if (what == 2000) {
                Utils.showTip(SubtitleActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissLoading();
            } else if (what == 4000) {
                String content = (String) msg.obj;
                //敏感词检测
                SensitivityCheckUtils.sensitivityCheck(SubtitleActivity.this, content, new SensitivityCallback() {
                    @Override
                    public void checkText(int violationType, List<String> words, String textLeft) {
                        // Violation types 1 and 2 blank the text, which the 1000 branch then
                        // reports as a violation; other types pass the original text through.
                        String newMsg = (violationType == 1 || violationType == 2) ? "" : content;
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = newMsg;
                        handler.sendMessage(message);
                    }
                });
            } else if (what == 1000) {
                String content = (String) msg.obj;
                dismissLoading();
                if (StringUtil.isEmpty(content)) {
                    Utils.showTip(SubtitleActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                }
            } else if (what == 3000) {
                String content = (String) msg.obj;
                // Texts over 15 characters are shortened to the first 6 and last 6 around an
                // ellipsis. For example, a 20-character text shows characters 0-5, then '...',
                // then 14-19. The >15 check keeps both substrings in range.
                if (content.length() > 15) {
                    Utils.showTip(SubtitleActivity.this, "'" + content.substring(0, 6) + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(SubtitleActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (what == 2500) {
                String errorMsg = (String) msg.obj;
                Utils.showTip(SubtitleActivity.this, errorMsg, "取消", "知道了", null);
                dismissLoading();
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback, since the handler would otherwise still run
        // them after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
