/*
 * Runs a screen where the user enters free text and an optional keyword, asks the server for a
 * generated poem, shows the result and can copy it. initView and initViews wire up the fields,
 * input filters, character counter and click listeners, and every click goes through handleClick.
 * A create click checks the input, the login and the write quota, then calls requestPoem, which
 * posts JSON and turns each server outcome into a Message for handler. handler updates the UI on
 * the main thread. keyword and inputText are captured on the click and read later by the request,
 * and resultText is set only when a non-empty poem is shown, which is what copy depends on.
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

import com.google.gson.Gson;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ChatInfo;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.TxtInputFilter;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import callback.ItemsClickListener;
import callback.ApiCallback;
import callback.WriteRequestCallback;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

public class AIPoetryActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleView;
    private EditText keyEdit;
    private EditText inputEdit;
    private TextView sizeView;
    private LinearLayout createLayout;
    private TextView resultView;
    private View backView;
    private View createView;
    private View deleteView;
    private View copyView;
    /**
     * keyword and inputText are snapshots taken when create is clicked, so edits made while a
     * request is running do not change what requestPoem sends.
     */
    String keyword;
    String inputText;
    /**
     * Holds the last poem actually displayed; copy refuses to run while it is empty.
     */
    String resultText;
    String pendingText;
    @Override
    protected void initView() {
        initViews();

        Utils.setStatusBar(this,rootLayout);
        titleView.setText("现代诗歌");

        // Each EditText gets its own filter array with its own TxtInputFilter instance.
        InputFilter[] filters = {new TxtInputFilter()};
        keyEdit.setFilters(filters);

        InputFilter[] filters2 = {new TxtInputFilter()};
        inputEdit.setFilters(filters2);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is recomputed from the whole text on every change, e.g. 37
                // characters shows "37/200"; the 200 is only text in this label.
                sizeView.setText(inputEdit.getText().toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the input can scroll vertically, the parent is told not to intercept
                // touches so the field scrolls instead of the page, and it is released again on
                // ACTION_UP; returning false still lets the EditText handle the event itself.
                if (v.getId() == R.id.m_input_et) {
                    boolean arg0 = Utils.canVerticalScroll(inputEdit);
                    if (arg0) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 处理点击事件
     */
    private void handleClick(View view) {
        // All four click wrappers funnel here and the branch is chosen by view id.
        int viewId = view.getId();
        if (viewId == R.id.m_back_iv){//返回

            finish();

        }else if (viewId == R.id.m_delete_ll){//删除

            Utils.showTip(AIPoetryActivity.this,"是否要清空文本？","取消" ,"清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Only position 1 clears the input; any other choice leaves the text
                    // untouched.
                    if (position == 1){
                        inputEdit.setText("");
                    }
                }
            });

        }else if (viewId == R.id.m_create_tv){//生成

            // Both fields are read at click time; only inputText is required, and whether keyword
            // is empty decides which prompt requestPoem uses.
            inputText = inputEdit.getText().toString();
            keyword = keyEdit.getText().toString();

            if (StringUtil.isEmpty(inputText)){

                ToastUtils.showToast(AIPoetryActivity.this, "请输入诗歌关键词!");
                return;
            }

            // The login check runs after the empty check, so an empty request never triggers a
            // login prompt.
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(AIPoetryActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            Utils.goLogin(AIPoetryActivity.this);
                        }
                    }
                });
                return;
            }

            CommonSetting.instance().getAIWriteLimit();
            CommonSetting.instance().getAIWriteNum();

            // The request is sent only from onSuccess, which shows the loading dialog first; on
            // failure, type 5 shows a toast and opens ChargeActivity, type 3 only shows a toast,
            // and any other type is silently ignored.
            Utils.writeRequestHelp(1, new WriteRequestCallback() {
                @Override
                public void onSuccess(int type) {
                    showLoading("创作中...");
                    requestPoem();
                }

                @Override
                public void onFail(int type) {
                    if (type == 5){

                        ToastUtils.showToast(AIPoetryActivity.this, R.string.trial_procedure);

                        startActivity(new Intent(AIPoetryActivity.this, ChargeActivity.class));
                    }else if (type == 3){

                        ToastUtils.showToast(AIPoetryActivity.this, R.string.today_trial_procedure);
                    }
                }
            });

        }else if (viewId == R.id.m_copy_tv){//复制

            // Copy is allowed only after a non-empty result has been displayed.
            if (StringUtil.isEmpty(resultText)){

                ToastUtils.showToast(AIPoetryActivity.this, "请输入您的文章需求!");
                return;
            }

            ClipboardHelper.getInstance().copyWithPermission(this, resultText);
        }
    }

    private void onBackClick(View view) {
        handleClick(view);
    }
    private void onCreateClick(View view) {
        handleClick(view);
    }
    private void onCopyClick(View view) {
        handleClick(view);
    }
    private void onDeleteClick(View view) {
        handleClick(view);
    }

    private void initViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        sizeView = findViewById(R.id.m_size_tv);
        keyEdit = findViewById(R.id.m_key_et);
        inputEdit = findViewById(R.id.m_input_et);
        createLayout = findViewById(R.id.m_create_ll);
        resultView = findViewById(R.id.m_result_tv);
        backView = findViewById(R.id.m_back_iv);
        deleteView = findViewById(R.id.m_delete_ll);
        createView = findViewById(R.id.m_create_tv);
        copyView = findViewById(R.id.m_copy_tv);

        backView.setOnClickListener(view -> onBackClick(view));
        deleteView.setOnClickListener(view -> onDeleteClick(view));
        createView.setOnClickListener(view -> onCreateClick(view));
        copyView.setOnClickListener(view -> onCopyClick(view));
    }

    /**
     * Without a keyword the text is sent as content with promptId "27"; with a keyword, promptId
     * "28" is used with empty content and conditions holding keyword then inputText in that order;
     * the object is serialized with Gson and posted to "1009".
     */
    private void requestPoem(){

        ParamsInfos paramsInfos = new ParamsInfos();

        if (StringUtil.isEmpty(keyword)){

            paramsInfos.promptId = "27";
            paramsInfos.content = inputText;
        }else {

            paramsInfos.promptId = "28";
            paramsInfos.content = "";
            paramsInfos.conditions = new ArrayList<>();
            paramsInfos.conditions.add(keyword);
            paramsInfos.conditions.add(inputText);
        }

        ApiClient2.postRequest(this, "1009", new Gson().toJson(paramsInfos), 0, new ApiCallback() {
            @Override
            public void onFailed(String info) {

                // A failed call only dismisses the loading dialog, with no message to the user.
                dismissLoading();
            }

            @Override
            public void onSuccess(String json) {

                ChatInfo chatInfo = new Gson().fromJson(json, ChatInfo.class);

                int code = chatInfo.code;
                // On code 200 all result strings are joined with no separator, e.g. ["ab","cd"]
                // gives "abcd", and passed on as message 1000; the handler dismisses the loading
                // dialog, and an empty join is shown as a content-violation tip.
                if (code == 200) {

                    Message msg = new Message();
                    msg.what = 1000;
                    StringBuilder ss = new StringBuilder();
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        ss.append(chatInfo.data.results.get(i));
                    }
                    msg.obj = ss.toString();
                    handler.sendMessage(msg);
                }else if (code == 400) {

                    // A blank error message is replaced with a default. An exact match with the
                    // invalid-content text sends message 3000 carrying the submitted content. A
                    // message containing "timeout" becomes a fixed timeout notice, and any other
                    // message is shown as-is through 2500.
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }

                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {

                        Message msg = new Message();
                        msg.what = 3000;
                        // paramsInfos is captured from the enclosing method; in the keyword branch
                        // its content is empty, so the submitted text is taken from conditions.
                        msg.obj = "28".equals(paramsInfos.promptId) ? paramsInfos.conditions.get(1) : paramsInfos.content;
                        handler.sendMessage(msg);
                    }else {

                        if (chatInfo.message.contains("timeout")) {

                            Message msg = new Message();
                            msg.what = 2500;
                            msg.obj = "服务器连接超时，请重试!";
                            handler.sendMessage(msg);

                        } else {

                            Message msg = new Message();
                            msg.what = 2500;
                            msg.obj = chatInfo.message;
                            handler.sendMessage(msg);
                        }
                    }

                    // For code 400 the loading dialog is dismissed here, because the 3000 branch
                    // of the handler does not dismiss it.
                    dismissLoading();

                }else {

                    // Any other code is shown straight from this callback as a toast.
                    ToastUtils.showToast(AIPoetryActivity.this, chatInfo.message);
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Created during construction on the main thread, so it uses the main looper, and messages
     * sent from the network callback are handled where views can be touched.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            // Messages that arrive while the activity is finishing are dropped, so no dialog or
            // view update happens on a closing screen.
            if (isFinishing()) {

                return false;
            }

            if (msg.what == 1000){

                String result = (String) msg.obj;

                dismissLoading();

                if (StringUtil.isEmpty(result)) {

                    Utils.showTip(AIPoetryActivity.this,"创作内容违规，请重试!","取消" ,"知道了", null);

                } else {

                    // The result area becomes visible and resultText is stored only for a
                    // non-empty poem; an earlier result stays in place after a failed request.
                    createLayout.setVisibility(View.VISIBLE);
                    resultText = result;
                    resultView.setText(result);

                }

            }else if (msg.what == 2000){

                String content = (String) msg.obj;

                Utils.showTip(AIPoetryActivity.this,content,"取消" ,"知道了", null);

                dismissLoading();

            }else if (msg.what == 2500){

                String content = (String) msg.obj;

                Utils.showTip(AIPoetryActivity.this,content,"取消" ,"知道了", null);

                dismissLoading();

            }else if (msg.what == 3000){

                String content = (String) msg.obj;

                // Long content is shortened to its first and last six characters, e.g. a
                // 20-character text shows characters 1–6, "...", then 15–20; 15 characters or
                // fewer are shown whole.
                if (content.length() > 15) {

                    Utils.showTip(AIPoetryActivity.this, "'" + content.substring(0, 6)
                            + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);

                } else {

                    Utils.showTip(AIPoetryActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }

            }else if(msg.what == 4000){

                String content = (String) msg.obj;

                SensitivityCheckUtils.sensitivityCheck(AIPoetryActivity.this, content, new SensitivityCallback() {
                    @Override
                    public void checkText(int level, List<String> call_word, String after_process) {

                        String result = content;

                        if (level == 1 || level == 2){

                            result = "";
                        }

                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                });

            }else if (msg.what == 5000){

                ToastUtils.showToast(AIPoetryActivity.this,"检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending messages so none are delivered after destroy; this works together
        // with the isFinishing check above.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_poetry;
    }
}
