/*
 * Screen where the user edits up to 1000 characters of text and sends it for a sensitive-word
 * check once the agreement prompt's onAgree fires. Results arrive either from the network callback
 * in checkSensitiveWords or through the SensitivityCallback method checkText. Both fill the shared
 * keywords list and post a code to handler: 1000 means no hits, 2000 means highlight the hits,
 * 3000 means failure. The handler then shows a toast and, for 2000, rewrites the edit box with the
 * hits coloured and underlined.
 */
package com.xh.xzsq.activity.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ChatInfo;
import com.xh.xzsq.network.bean.IllegalBean;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ItemsClickListener;
import callback.AgreementCallback;
import callback.ApiCallback;
import callback.SensitivityCallback;

import debuglog.Logger;

import androidx.annotation.NonNull;

public class CheckWordsActivity extends BaseActivity implements SensitivityCallback {

    private LinearLayout rootLayout;
    private TextView titleView;
    private View backView;
    /**
     * Holds the intent extra at start, then the trimmed text of the last check. The handler's
     * highlighting searches this string, not the live edit box.
     */
    String content;
    private TextView sizeView;
    private EditText inputEdit;
    private View deleteView;
    private View checkView;
    /**
     * Cleared and refilled by handleIllegalTexts, or replaced outright by checkText, before a 2000
     * message is posted.
     */
    List<String> keywords = new ArrayList<>();
    /**
     * Created in a field initializer, so it binds to the looper of the thread building the
     * activity. Returning false lets Handler.handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, messages are dropped so no toast or view update
            // reaches a closing screen.
            if (isFinishing()) return false;
            if (msg.what == 1000) {
                ToastUtils.show(CheckWordsActivity.this, "未检测到敏感词汇!");
            } else if (msg.what == 2000) {
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                for (int i = 0; i < keywords.size(); i++) {
                    // indexOf marks only the first occurrence of each keyword. For content "abcab"
                    // and keyword "ab", only characters 0 to 2 get the span. Keywords that are not
                    // found are skipped.
                    int start = content.indexOf(keywords.get(i));
                    if (start >= 0) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#F4496D")), start, start + keywords.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new UnderlineSpan(), start, start + keywords.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                inputEdit.setMovementMethod(LinkMovementMethod.getInstance());
                // This replaces any untrimmed text with content and fires onTextChanged, so the
                // counter follows.
                inputEdit.setText(style);
                ToastUtils.show(CheckWordsActivity.this, "检测到敏感词汇!");
            } else if (msg.what == 3000) {
                ToastUtils.show(CheckWordsActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_words;
    }

    @Override
    protected void initView() {
        bindViews();
        titleView.setText("敏感词检测");
        // The counter is only filled here when prefilled text is present; otherwise it keeps its
        // layout value until the first edit.
        content = getIntent().getStringExtra("input");
        if (!StringUtil.isEmpty(content)) {
            inputEdit.setText(content);
            sizeView.setText(inputEdit.getText().toString().length() + "/1000");
        }
        // The filter is added after the initial setText, so it caps later edits but not the
        // prefilled text.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sizeView.setText(inputEdit.getText().toString().length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        sizeView = (TextView) findViewById(R.id.m_size_tv);
        inputEdit = (EditText) findViewById(R.id.m_input_et);
        backView = (View) findViewById(R.id.m_back_iv);
        deleteView = (View) findViewById(R.id.m_delete_ll);
        checkView = (View) findViewById(R.id.m_check_tv);
        // All three listeners forward to handleClick, which branches on the view id.
        backView.setOnClickListener(this::onBackClick);
        deleteView.setOnClickListener(this::onDeleteClick);
        checkView.setOnClickListener(this::onCheckClick);
    }

    private void onDeleteClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_delete_ll) {
            Utils.showTip(CheckWordsActivity.this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int type) {
                    // Only type 1 clears the text; any other value leaves it unchanged.
                    if (type == 1) {
                        inputEdit.setText("");
                    }
                }
            });
        } else if (id == R.id.m_check_tv) {
            // The text is trimmed before the empty check and stored in content, which the request
            // and the highlighting both read.
            content = inputEdit.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.show(this, "请输入文案!");
            } else {
                Utils.userTools(CheckWordsActivity.this, new AgreementCallback() {
                    @Override
                    public void onAgree() {
                        UmengUtil.useEvent("敏感词检测");
                        // The loading indicator is dismissed in every callback path below and in
                        // checkText.
                        showLoading("检测中...");
                        checkSensitiveWords();
                    }
                });
            }
        }
    }

    private void checkSensitiveWords() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        // The request body is the JSON object {"content": content}.
        ApiClient2.post(this, "1011", new Gson().toJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String result) {
                dismissLoading();
                Logger.error("isSensitiveWord===1" + result);
            }

            @Override
            public void onSuccess(String result) {
                Logger.debug("isSensitiveWord===0" + result);
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // The outcome depends on the status code. For 200 or 407, hits exist only if
                    // the raw response contains "illegalTexts"; they are then parsed from the JSON
                    // string in info.message, and otherwise code 1000 is posted. For 400, hits
                    // come from info.data. Any other code posts 3000.
                    if (code == 200 || code == 407) {
                        if (result.contains("illegalTexts")) {
                            ChatInfo info = GsonUtils.jsonToBean(result, ChatInfo.class);
                            IllegalBean bean = GsonUtils.jsonToBean(info.message, IllegalBean.class);
                            handleIllegalTexts(bean.getIllegalTexts());
                        } else {
                            handler.sendEmptyMessage(1000);
                        }
                    } else if (code == 400) {
                        ChatInfo info = GsonUtils.jsonToBean(result, ChatInfo.class);
                        handleIllegalTexts(info.data.getIllegalTexts());
                    } else {
                        handler.sendEmptyMessage(3000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3000);
                }
            }

            @Override
            public void onError(String errorNo, String strMsg) {
                // Like onFailed, this only hides the loading indicator, with no message to the
                // user.
                dismissLoading();
            }
        });
    }

    private void onCheckClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    /**
     * Entries may pack several words joined by '&'. For example, ["a&b", "c"] becomes keywords a,
     * b, c before code 2000 is posted.
     */
    private void handleIllegalTexts(List<String> illegalTexts) {
        keywords.clear();
        for (int i = 0; i < illegalTexts.size(); i++) {
            String s = illegalTexts.get(i);
            if (s.contains("&")) {
                String[] ss = s.split("&");
                // 将String[]转换为List<String>
                List<String> list = Arrays.asList(ss);
                keywords.addAll(list);
            } else {
                keywords.add(s);
            }
        }
        handler.sendEmptyMessage(2000);
    }

    @Override
    public void checkText(int type, List<String> keywords, String sensitivityContent) {
        dismissLoading();
        if (type == 0) {
            handler.sendEmptyMessage(1000);
        } else if (type == 1) {
            // The caller's list is kept by reference, so the handler highlights exactly that list,
            // and a later handleIllegalTexts clears it in place.
            this.keywords = keywords;
            handler.sendEmptyMessage(2000);
        } else {
            handler.sendEmptyMessage(3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a late 1000, 2000 or 3000 from reaching the destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }
}
