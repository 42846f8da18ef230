/*
 * Turns keywords typed into a text box into generated product copy. A create tap checks the input,
 * the login state and a request allowance through Utils.writeRequestHelp. requestAnswer then posts
 * the input with a fixed prompt id to ApiClient2 and turns the reply into a numbered Message for
 * messageHandler. The handler shows the result, a tip or an error and hides the loading indicator.
 * inputText is captured when create is tapped, resultText holds the last shown result for copying,
 * and all four buttons route through handleClick by view id.
 */
package com.xh.xzsq.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ChatInfo;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.SensitivityCheckUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.List;

import callback.ItemsClickListener;
import callback.ApiCallback;
import callback.WriteRequestCallback;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

public class AIProductActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleTv;
    private TextView sizeTv;
    private EditText inputEdit;
    private LinearLayout createLayout;
    private TextView resultTv;
    private View backIv;
    private View deleteLayout;
    private View createTv;
    private View copyTv;
    /**
     * Snapshot of the input taken when create is tapped; requestAnswer sends this value, not the
     * live field, so edits made during a request do not change what is sent.
     */
    String inputText;
    /**
     * Last text shown in resultTv; it stays null until a non-empty result arrives, and the copy
     * button checks it.
     */
    String resultText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_product;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleTv.setText("产品文案");

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against a 1000 mark, e.g. 37 typed
                // characters read "37/1000". Every edit also calls
                // SensitivityCheckUtils.clearKeyWord.
                sizeTv.setText(inputEdit.getText().toString().length() + "/1000");
                SensitivityCheckUtils.clearKeyWord();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keep the parent from stealing touches while the input itself can scroll
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.m_input_et) {
                    // Interception is blocked only while the field has content to scroll;
                    // otherwise the parent handles the gesture as usual.
                    if (Utils.canVerticalScroll(inputEdit)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // Released on ACTION_UP so the parent can intercept later gestures again.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still process the touch for cursor placement,
                // selection and its own scrolling.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending results and tips so a request that finishes after destruction cannot reach
        // the views of this activity.
        messageHandler.removeCallbacksAndMessages(null);
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleTv = findViewById(R.id.m_title_tv);
        sizeTv = findViewById(R.id.m_size_tv);
        inputEdit = findViewById(R.id.m_input_et);
        createLayout = findViewById(R.id.m_create_ll);
        resultTv = findViewById(R.id.m_result_tv);
        backIv = findViewById(R.id.m_back_iv);
        deleteLayout = findViewById(R.id.m_delete_ll);
        createTv = findViewById(R.id.m_create_tv);
        copyTv = findViewById(R.id.m_copy_tv);

        // Each button goes through its own wrapper into handleClick, which picks the action by
        // view id.
        backIv.setOnClickListener(v -> onBackClick(v));
        deleteLayout.setOnClickListener(v -> onDeleteClick(v));
        createTv.setOnClickListener(v -> onCreateClick(v));
        copyTv.setOnClickListener(v -> onCopyClick(v));
    }

    /**
     * Shared dispatcher for all four buttons; ids not listed here are ignored.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_delete_ll) {
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int index) {
                    // Index 1 is the second button of the tip, the one that clears; any other
                    // choice keeps the text.
                    if (index == 1) {
                        inputEdit.setText("");
                    }
                }
            });
        } else if (id == R.id.m_create_tv) {
            // Checks run in order: empty input, then login, then the allowance check. Each failure
            // shows a message and returns before any network call is made.
            inputText = inputEdit.getText().toString();
            if (StringUtil.isEmpty(inputText)) {
                ToastUtils.showToast(this, "请输入您的文案关键词!");
                return;
            }
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录",
                        new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int index) {
                                if (index == 1) {
                                    Utils.goLogin(AIProductActivity.this);
                                }
                            }
                        });
                return;
            }
            CommonSetting.instance().getAIWriteLimit();
            CommonSetting.instance().getAIWriteNum();
            // writeRequestHelp decides whether a request may go out. onSuccess shows the loading
            // indicator and starts requestAnswer. onFailure handles only types 3 and 5: type 3
            // only shows a toast, type 5 also opens ChargeActivity, and any other type does
            // nothing.
            Utils.writeRequestHelp(1, new WriteRequestCallback() {
                @Override
                public void onSuccess(int type) {
                    showLoading("创作中...");
                    requestAnswer();
                }

                @Override
                public void onFailure(int type) {
                    if (type == 3) {
                        ToastUtils.showToastRes(AIProductActivity.this, R.string.today_trial_procedure);
                    } else if (type == 5) {
                        ToastUtils.showToastRes(AIProductActivity.this, R.string.trial_procedure);
                        startActivity(new Intent(AIProductActivity.this, ChargeActivity.class));
                    }
                }
            });
        } else if (id == R.id.m_copy_tv) {
            // Copying needs a result from an earlier generation; before one arrives resultText is
            // null and only a toast is shown.
            if (StringUtil.isEmpty(resultText)) {
                ToastUtils.showToast(this, "请输入您的文章需求!");
                return;
            }
            ClipboardHelper.getInstance().copyWithPermission(this, resultText);
        }
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onDeleteClick(View v) {
        handleClick(v);
    }

    private void onCreateClick(View v) {
        handleClick(v);
    }

    private void onCopyClick(View v) {
        handleClick(v);
    }

    // 1000: generated text, 2000/2500/3000: error tips, 4000: sensitivity check, 5000: check failed
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive after the activity has started finishing are dropped.
            if (isFinishing()) return false;
            if (msg.what == 1000) {
                String obj = (String) msg.obj;
                dismissLoading();
                // An empty result shows a tip and leaves the previous result on screen. This
                // includes the empty text that the 4000 branch sends when a check fails.
                if (StringUtil.isEmpty(obj)) {
                    Utils.showTip(AIProductActivity.this,
                            "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    createLayout.setVisibility(View.VISIBLE);
                    resultText = obj;
                    resultTv.setText(obj);
                }
            } else if (msg.what == 2000) {
                Utils.showTip(AIProductActivity.this,
                        "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 2500) {
                String obj = (String) msg.obj;
                Utils.showTip(AIProductActivity.this,
                        obj, "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 3000) {
                String obj = (String) msg.obj;
                // Long input is shortened for the tip: when it is over 15 characters, only the
                // first 6 and the last 6 are quoted. For example, a 20-character text shows
                // characters 1–6, then "...", then characters 15–20.
                if (obj.length() > 15) {
                    Utils.showTip(AIProductActivity.this,
                            "'" + obj.substring(0, 6) + "..." + obj.substring(obj.length() - 6, obj.length()) + "'以上内容含有违规，请修改后重试!",
                            "取消", "知道了", null);
                } else {
                    Utils.showTip(AIProductActivity.this,
                            "'" + obj + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String obj = (String) msg.obj;
                // Runs the check on the text in msg.obj and sends the outcome back as a 1000
                // message. Types 1 and 2 send empty text, which shows the violation tip; any other
                // type passes the original text on to be displayed.
                SensitivityCheckUtils.sensitivityCheck(AIProductActivity.this, obj, new SensitivityCallback() {
                    @Override
                    public void checkText(int type, List<String> data, String content) {
                        String tempText = "";
                        if (!(type == 1 || type == 2)) {
                            tempText = obj;
                        }
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = tempText;
                        messageHandler.sendMessage(message);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.showToast(AIProductActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    /**
     * Builds the request body as JSON from inputText and a fixed promptId and sends it through
     * ApiClient2. On failure only the loading indicator is hidden.
     */
    private void requestAnswer() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        paramsInfos.promptId = "15";
        ApiClient2.sendRequest(this, "1009", new Gson().toJson(paramsInfos), 0, new ApiCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                // Reply codes are handled as follows: 200 joins the results and posts a 1000
                // message, 400 posts a 3000 or 2500 message, and any other code shows the server
                // message as a toast directly.
                ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);
                if (chatInfo.code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder string = new StringBuilder();
                    // Results are joined with no separator, and only the first one has every
                    // "\n\n" removed. For example, ["\n\nGood cup", " for tea"] gives "Good cup
                    // for tea".
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        if (i == 0) {
                            string.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                        } else {
                            string.append(chatInfo.data.results.get(i));
                        }
                    }
                    message.obj = string.toString();
                    messageHandler.sendMessage(message);
                } else if (chatInfo.code == 400) {
                    // An empty 400 message is replaced by a default so the comparisons below have
                    // text to work on.
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    // This exact message leads to the 3000 branch, which quotes the content that
                    // was sent instead of the server text.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = paramsInfos.content;
                        messageHandler.sendMessage(message);
                    } else {
                        // A message containing "timeout" gets a fixed retry tip; any other text is
                        // shown as the server sent it.
                        if (chatInfo.message.contains("timeout")) {
                            Message message = new Message();
                            message.what = 2500;
                            message.obj = "服务器连接超时，请重试!";
                            messageHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 2500;
                            message.obj = chatInfo.message;
                            messageHandler.sendMessage(message);
                        }
                    }
                    dismissLoading();
                } else {
                    ToastUtils.showToast(AIProductActivity.this, chatInfo.message);
                    dismissLoading();
                }
            }
        });
    }
}
