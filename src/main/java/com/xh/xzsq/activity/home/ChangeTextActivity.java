/*
 * Converts typed Chinese text between simplified and traditional characters after the text passes
 * a sensitivity check. Each button goes through handleClick. The conversion buttons store the text
 * in inputText and start the check. The check's callback sends a message code to the handler,
 * which converts inputText and shows the result. The delete button asks first and then clears the
 * input and result, and the copy button copies resultText. inputText and resultText are the state
 * shared between the click handlers, the callback and the handler.
 */
package com.xh.xzsq.activity.home;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.List;

import callback.ItemsClickListener;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

//简繁体转换
public class ChangeTextActivity extends BaseActivity {
    /**
     * Arbitrary distinct message codes that the sensitivity callbacks send to the handler.
     */
    private static final int SIMPLE_SUCCESS = 1000;
    private static final int COMPLICATED_SUCCESS = 2000;
    private static final int SENSITIVITY_WORDS = 3000;
    private static final int SENSITIVITY_FAILED = 4000;

    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView sizeView;
    private EditText inputEdit;
    private LinearLayout changeLayout;
    private TextView changeTextView;
    private View backView;
    private View simpleView;
    private View complicatedView;
    private View deleteView;
    private View copyView;

    /**
     * Written when a conversion button is clicked and read later by the handler, so a second click
     * before the first result arrives changes what gets converted.
     */
    String inputText;
    String resultText;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity;
     * conversion and view updates run there, not on the callback's thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages delivered after finish() are dropped so no views are touched on a closing
            // screen.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what){
                case SIMPLE_SUCCESS:
                    //转 简体
                    resultText = ChineseHelper.convertToSimplifiedChinese(inputText);
                    changeLayout.setVisibility(View.VISIBLE);
                    changeTextView.setText(resultText);
                    break;
                case COMPLICATED_SUCCESS:
                    //转 繁体
                    resultText = ChineseHelper.convertToTraditionalChinese(inputText);
                    changeLayout.setVisibility(View.VISIBLE);
                    changeTextView.setText(resultText);
                    break;
                case SENSITIVITY_WORDS:
                    Utils.showTip(ChangeTextActivity.this, "检测到敏感词，请重新输入!", "取消",
                            "知道了", null);
                    // Only this case calls dismissLoading; the failure case shows a toast alone.
                    dismissLoading();
                    break;
                case SENSITIVITY_FAILED:
                    ToastUtils.show(ChangeTextActivity.this, "检测失败,请重试或者联系客服");
                    break;

            }
            // Returning false in every case lets the Handler go on to its own handleMessage after
            // this callback.
            return false;
        }
    });


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_text;
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        sizeView = findViewById(R.id.m_size_tv);
        inputEdit = findViewById(R.id.m_input_et);
        changeLayout = findViewById(R.id.m_change_ll);
        changeTextView = findViewById(R.id.m_change_tv);
        backView = findViewById(R.id.m_back_iv);
        simpleView = findViewById(R.id.m_simple_tv);
        complicatedView = findViewById(R.id.m_complicated_tv);
        deleteView = findViewById(R.id.m_delete_ll);
        copyView = findViewById(R.id.m_copy_tv);

        // Each listener only forwards to handleClick, which picks the action by view id.
        backView.setOnClickListener(this::onBackClick);
        simpleView.setOnClickListener(this::onSimpleClick);
        complicatedView.setOnClickListener(this::onComplicatedClick);
        deleteView.setOnClickListener(this::onDeleteClick);
        copyView.setOnClickListener(this::onCopyClick);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onSimpleClick(View view) {
        handleClick(view);
    }

    private void onComplicatedClick(View view) {
        handleClick(view);
    }

    private void onDeleteClick(View view) {
        handleClick(view);
    }

    private void onCopyClick(View view) {
        handleClick(view);
    }
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_simple_tv) {
            inputText = inputEdit.getText().toString();
            // Empty input stops here with a toast, before any sensitivity check starts.
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.show(this, "请输入文案!");
                return;
            }
            SensitivityCheckUtils.sensitivityCheck(this, inputText, new SensitivityCallback() {
                @Override
                public void checkText(int result, List<String> hits, String text) {
                    //0 无敏感词  1 有敏感词 2文字审核失败
                    if (result == 0) {
                        handler.sendEmptyMessage(SIMPLE_SUCCESS);
                    } else if (result == 1) {
                        handler.sendEmptyMessage(SENSITIVITY_WORDS);
                    } else if (result == 2) {
                        handler.sendEmptyMessage(SENSITIVITY_FAILED);
                    }
                }
            });
        } else if (id == R.id.m_complicated_tv) {
            inputText = inputEdit.getText().toString();
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.show(this, "请输入文案!");
                return;
            }
            SensitivityCheckUtils.sensitivityCheck(this, inputText, new SensitivityCallback() {
                @Override
                public void checkText(int result, List<String> hits, String text) {
                    //0 无敏感词  1 有敏感词 2文字审核失败
                    if (result == 0) {
                        handler.sendEmptyMessage(COMPLICATED_SUCCESS);
                    } else if (result == 1) {
                        handler.sendEmptyMessage(SENSITIVITY_WORDS);
                    } else if (result == 2) {
                        handler.sendEmptyMessage(SENSITIVITY_FAILED);
                    }
                }
            });
        } else if (id == R.id.m_delete_ll) {
            // The clear happens only in the dialog callback, not when the button is pressed.
            Utils.showTip(ChangeTextActivity.this, "是否要清空文本？", "取消",
                    "清空", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            // Only which == 1 clears; any other value leaves the input and result
                            // as they are.
                            if (which == 1) {
                                inputEdit.setText("");
                                resultText = "";
                                // Hiding the result panel together with emptying resultText keeps
                                // the copy button from copying text that is no longer shown.
                                changeLayout.setVisibility(View.GONE);

                            }
                        }
                    });

        } else if (id == R.id.m_copy_tv) {
            // Blocks copying before any conversion has succeeded or after a clear.
            if (StringUtil.isEmpty(resultText)) {
                ToastUtils.show(this, "转换文案为空!");
                return;
            }
            ClipboardHelper.getInstance().copyWithPermission(this, resultText);
        }
    }

    @Override
    protected void initView() {
        // Views must be bound first because the next lines use rootLayout and titleView.
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("简繁体转换");

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts String length in UTF-16 units, so typing "你好" shows "字数 2".
                sizeView.setText("字数 " + inputEdit.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending conversion or tip messages so none are handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

}
