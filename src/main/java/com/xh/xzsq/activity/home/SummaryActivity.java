/*
 * Lets the user enter text and turns it into a summary. On generate it checks login, then VIP
 * status or remaining trials, then runs a sensitivity check, fetches a token and finally requests
 * the summary for the input. Network and check callbacks never touch views directly; they post a
 * message code to the handler, which updates the screen. The inputText and summaryText fields are
 * shared between the click handling, those callbacks and the handler. The copy actions put either
 * the input or the summary on the clipboard, and delete clears both after confirmation.
 */
package com.xh.xzsq.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ApiClient;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.TxtInputFilter;
import com.xh.xzsq.utils.Utils;

import java.util.List;

import callback.ApiCallback;
import callback.ItemsClickListener;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

/**
 * 摘要生成
 */
public class SummaryActivity extends BaseActivity {
    String inputText;
    String summaryText;
    /**
     * Built from a field initializer, so it binds to the looper of the thread that creates the
     * activity. Codes: 1000 means the summary is ready, 2000 an empty summary, 3000 sensitive
     * words found, 4000 the check failed.
     */
    Handler handler =  new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, the message is dropped so views are not updated
            // after the user has left.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                dismissLoading();
                summaryLayout.setVisibility(View.VISIBLE);
                summaryTextView.setText(summaryText);
                // Made selectable so part of the summary can be picked, besides the copy button
                // that copies it all.
                summaryTextView.setTextIsSelectable(true);
            } else if (msg.what == 2000) {
                dismissLoading();
            } else if (msg.what == 3000) {
                Utils.showTip(SummaryActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 4000) {
                ToastUtils.showToast(SummaryActivity.this,"检测失败,请重试或者联系客服");
                dismissLoading();
            }
            return false;
        }
    });
    private View copySummaryButton;
    private View copyButton;
    private TextView summaryTextView;
    private LinearLayout summaryLayout;
    private TextView sizeView;
    private EditText inputEditText;
    private TextView titleView;
    private View generateButton;
    private View deleteButton;
    private View backButton;
    private LinearLayout rootLayout;

    /**
     * Must run before any other code touches the view fields; initView calls it first.
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        sizeView = (TextView) findViewById(R.id.m_size_tv);
        inputEditText = (EditText) findViewById(R.id.m_input_et);
        summaryTextView = (TextView) findViewById(R.id.m_summary_txt_tv);
        summaryLayout = (LinearLayout) findViewById(R.id.m_summary_ll);
        backButton = findViewById(R.id.m_back_iv);
        deleteButton = findViewById(R.id.m_delete_ll);
        copyButton = findViewById(R.id.m_copy_tv);
        generateButton = findViewById(R.id.m_summary_tv);
        copySummaryButton = findViewById(R.id.m_copy_summary_tv);
    
        // All five listeners funnel into onViewClick, which branches on the clicked view's id.
        backButton.setOnClickListener(this::onBackClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        copyButton.setOnClickListener(this::onCopyClick);
        generateButton.setOnClickListener(this::onGenerateClick);
        copySummaryButton.setOnClickListener(this::onCopySummaryClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        // 设置标题
        titleView.setText("摘要生成");

        // 设置过滤器
        InputFilter[] filters = {new TxtInputFilter()};
        // setFilters replaces any filters set before with this single TxtInputFilter.
        inputEditText.setFilters(filters);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters of the whole current text, so "摘要" shows 2, and pasting or
                // clearing updates it at once.
                sizeView.setText("字数 " + inputEditText.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void onCopySummaryClick(View view) {
        onViewClick(view);
    }

    private void onCopyClick(View view) {
        onViewClick(view);
    }

    private void onGenerateClick(View view) {
        onViewClick(view);
    }

    private void onDeleteClick(View view) {
        onViewClick(view);
    }

    private void onBackClick(View view) {
        onViewClick(view);
    }

    private void onViewClick(View view) {
        int id = view.getId();

        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_delete_ll) {
            // Position 1 is the second button, "清空". Clearing also hides the summary and resets
            // summaryText, so copying the summary afterwards reports empty.
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        inputEditText.setText("");
                        summaryLayout.setVisibility(View.GONE);
                        summaryText = "";
                    }
                }
            });
        } else if (id == R.id.m_copy_tv) {
            // Re-read on every click so the clipboard gets the text as it is now.
            inputText  = inputEditText.getText().toString();
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.showToast(SummaryActivity.this,"请输入文案!");
            } else {
                ClipboardHelper.getInstance().copyWithPermission(this,inputText);
            }
        } else if (id == R.id.m_summary_tv) {
            // Stored in the field because fetchSummary later sends inputText, after the
            // asynchronous check and token steps.
            inputText  = inputEditText.getText().toString();
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.showToast(SummaryActivity.this,"请输入文案!");
            } else {
            // 判断用户是否已登录
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            Utils.goLogin(SummaryActivity.this);
                        }
                    }
                });
                // Returns before showLoading, so no loading indicator is left open when the user
                // is not logged in.
                return;
            }
            // 判断VIP或试用次数
            if (!VipManager.getInstance().isVip() && TrialManager.getInstance().getRemainingCount() <= 0) {
                showMessage(R.string.trial_procedure);
                startActivity(new Intent(this, ChargeActivity.class));
                return;
            }
            showLoading("加载中");
            // Only codes 0, 1 and 2 are handled; any other code sends no message, so loading stays
            // shown.
            SensitivityCheckUtils.sensitivityCheck(SummaryActivity.this,
                    inputText, new SensitivityCallback() {
                @Override
                public void checkText(int code, List<String> hintWords, String repwords) {
                    if (code ==0) {
                        // Continues straight into the network chain from the callback, without
                        // going through the handler.
                        requestSummary();
                    } else if (code == 1) {
                        handler.sendEmptyMessage(3000);
                    } else if (code == 2) {
                        handler.sendEmptyMessage(4000);
                    }
                }
            });
        }
        } else if (id == R.id.m_copy_summary_tv) {
            // summaryText is set only by a non-empty result and reset to "" by delete, so before
            // any summary this shows the toast.
            if (StringUtil.isEmpty(summaryText)) {
                ToastUtils.showToast(SummaryActivity.this,"请输入文案!");
            } else {
                ClipboardHelper.getInstance().copyWithPermission(this,summaryText);
            }
        }
    }

    private void requestSummary() {
        // Two steps: getSummary yields a token that fetchSummary then passes along with the input
        // text.
        new ApiClient(SummaryActivity.this).getSummary(new ApiCallback() {
            @Override
            public void onSuccess(String token) {
                fetchSummary(token);
            }
        });
    }

    private void fetchSummary(String token) {
        new ApiClient(SummaryActivity.this).summarize(token, inputText, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The JSON result is mapped onto Data; an empty summary field goes the 2000 path,
                // which only closes loading.
                Data data = new Gson().fromJson(result, Data.class);
                if (!StringUtil.isEmpty(data.summary)) {
                    // The stored count grows by one per non-empty summary, e.g. 4 becomes 5.
                    int summaryNums = CommonSetting.instance().getSummaryNums();
                    summaryNums++;
                    CommonSetting.instance().setSummaryNums(summaryNums);
                    // Assigned before sending 1000, because the handler reads summaryText when it
                    // shows the result.
                    summaryText = data.summary;
                    handler.sendEmptyMessage(1000);
                } else {
                    handler.sendEmptyMessage(2000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending codes so late callbacks cannot update this destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
