/*
 * Lets a logged-in user enter text, screens it for sensitive words, fetches keywords for it from a
 * remote service, then shows the keywords and can copy them. A click on extract runs a chain: the
 * login check, then the VIP or remaining-trial check, then the sensitivity check, then an
 * access-token request, then the keyword request. Each callback reports back through the message
 * handler by code: 1000 results, 2000 no results, 3000 sensitive text, 4000 check failure. The
 * handler updates the views. inputText and keywordResults are shared across these steps and with
 * the copy and clear actions.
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
import com.xh.baseutils.widget.ListViewForScrollView;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.CompareAdapter;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ApiClient;
import com.xh.xzsq.network.bean.CompareInfos;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.TxtInputFilter;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import callback.ApiCallback;
import callback.ItemsClickListener;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

public class ExtractWordActivity extends BaseActivity {

    private LinearLayout compareLayout;
    private EditText inputEdit;
    private TextView titleView, sizeView;

    private View copyView, deleteView, backView, extractView;

    private ListViewForScrollView compareListView;
    CompareAdapter adapter;
    /**
     * Captured when extract is clicked and read again by the keyword request, so edits made after
     * the click do not change what is sent.
     */
    String inputText;
    /**
     * Starts empty and is replaced wholesale by the service's list. Clearing sets it to null,
     * which is why the copy action checks both null and empty.
     */
    List<CompareInfos> keywordResults = new ArrayList<>();
    private LinearLayout rootLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_word;
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        sizeView = findViewById(R.id.m_size_tv);
        inputEdit = findViewById(R.id.m_input_et);
        compareListView = findViewById(R.id.m_compare_lv);
        compareLayout = findViewById(R.id.m_compare_ll);
        backView = findViewById(R.id.m_back_iv);
        extractView = findViewById(R.id.m_extract_tv);
        copyView = findViewById(R.id.m_copy_tv);
        deleteView = findViewById(R.id.m_delete_ll);
        backView.setOnClickListener(view -> handleClick(view));
        extractView.setOnClickListener(view -> handleClick(view));
        copyView.setOnClickListener(view -> handleClick(view));
        deleteView.setOnClickListener(view -> handleClick(view));
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("关键词提取");
        adapter = new CompareAdapter(ExtractWordActivity.this);
        compareListView.setAdapter(adapter);
        // setFilters replaces any filters the layout already set, so TxtInputFilter is the only
        // one applied.
        InputFilter[] filters = {new TxtInputFilter()};
        inputEdit.setFilters(filters);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Counts UTF-16 chars of the whole text on every change; for example, typing "ab"
                // shows "字数 2".
                sizeView.setText("字数 " + inputEdit.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * All four clickable views share this dispatcher, which branches on the view id.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_extract_tv) {
            inputText = inputEdit.getText().toString();
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.show(ExtractWordActivity.this, "请输入文案!");
                return;
            }
            if (!com.xh.xzsq.db.UserManager.getInstance().isLogin()) {
                Utils.showTip(ExtractWordActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int pos) {
                        // Position 1 is the second button, "登录"; "取消" only dismisses the dialog.
                        if (pos == 1) {
                            Utils.goLogin(ExtractWordActivity.this);
                        }
                    }
                });
            } else if (VipManager.getInstance().isVip() || TrialManager.getInstance().getRemainingCount() > 0) {
                // The loading dialog is shown before the asynchronous check; the handler dismisses
                // it for codes 1000, 2000, 3000 and 4000.
                showLoading("加载中");
                SensitivityCheckUtils.sensitivityCheck(ExtractWordActivity.this, inputText, new SensitivityCallback() {
                    @Override
                    public void checkText(int status, List<String> arrayData, String sensitiveTxt) {
                        // Status 0 means the text passed, 1 means sensitive words were found, and
                        // 2 means the check itself failed.
                        if (status == 0) {
                            requestAccessToken();
                        } else if (status == 1) {
                            handler.sendEmptyMessage(3000);
                        } else if (status == 2) {
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });
            } else {
                showToast(R.string.trial_procedure);
                startActivity(new Intent(this, ChargeActivity.class));
            }
        } else if (id == R.id.m_copy_tv) {
            if (keywordResults == null || keywordResults.size() == 0) {
                ToastUtils.show(ExtractWordActivity.this, "请先提取关键词!");
                return;
            }
            // Joins the words with commas and no trailing comma; for example, ["a","b","c"]
            // becomes "a,b,c".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < keywordResults.size(); i++) {
                if (i == keywordResults.size() - 1) {
                    stringBuilder.append(keywordResults.get(i).word);
                } else {
                    stringBuilder.append(keywordResults.get(i).word + ",");
                }
            }
            ClipboardHelper.getInstance().copyWithPermission(ExtractWordActivity.this, stringBuilder.toString());
        } else if (id == R.id.m_delete_ll) {
            Utils.showTip(ExtractWordActivity.this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int pos) {
                    if (pos == 1) {
                        inputEdit.setText("");
                        // After clearing, copy reports that nothing was extracted until the next
                        // successful extraction.
                        keywordResults = null;
                        compareLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * A fresh token is fetched for every extraction and handed straight to extractKeywords.
     */
    private void requestAccessToken() {
        new ApiClient(this).fetchAccessToken(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                extractKeywords(result);
            }
        });
    }

    private void extractKeywords(String accessToken) {
        new ApiClient(this).requestKeywords(accessToken, inputText, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Data data = new Gson().fromJson(result, Data.class);
                // The extraction counter rises on every parsed response, even when it carries no
                // results.
                CommonSetting.instance().setExtractNums(CommonSetting.instance().getExtractNums() + 1);
                List<CompareInfos> list = data.results;
                if (list != null) {
                    keywordResults = list;
                    // View updates are routed through the handler so that they run on the thread
                    // that owns the views.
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
        // Drops pending result messages so they are not handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Built during activity construction, so it handles messages on the main thread's looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages arriving while the activity is finishing are ignored.
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {
                case 1000:
                    dismissLoading();
                    compareLayout.setVisibility(View.VISIBLE);
                    // The adapter receives the same list reference that the copy action reads.
                    adapter.setText(keywordResults);
                    adapter.notifyDataSetChanged();
                    break;
                case 2000:
                    dismissLoading();
                    break;
                case 3000:
                    Utils.showTip(ExtractWordActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 4000:
                    ToastUtils.show(ExtractWordActivity.this, "检测失败,请重试或者联系客服");
                    dismissLoading();
                    break;
            }
            return false;
        }
    });
}
