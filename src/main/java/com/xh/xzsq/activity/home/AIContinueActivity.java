/*
 * Screen for continuing an article: the user enters source text, with a counter against 3000, and
 * an optional continuation length capped at 2000. The create button validates both fields,
 * requires login, and asks Utils.writeRequestHelp for permission before opening ResultShowActivity
 * with a ParamsInfos payload. Every button is routed through one onClick dispatcher keyed on the
 * view id. The content and wordCount fields are captured at click time and read later by
 * startContinueResult, so they must be set before it runs. A Handler turns numbered messages into
 * tip dialogs for sensitivity-check outcomes, and onDestroy clears its queue.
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

import com.gyf.immersionbar.ImmersionBar;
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
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import callback.ItemsClickListener;
import callback.WriteRequestCallback;
import callback.SensitivityCallback;

import androidx.annotation.NonNull;

/**
 * desc   :文章续写
 */
public class AIContinueActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView historyView,titleView,sizeView,resultView,wordsNumberView;
    private EditText inputEditText,sizeEditText;
    private LinearLayout createLayout;
    private View backView,deleteView,createView,copyView;
    /**
     * content and wordCount are written by the create branch of onClick and read in
     * startContinueResult after the asynchronous permission callback; copyContent is taken from
     * the input by the copy branch, which shows a prompt while it is empty.
     */
    String content,copyContent,wordCount;

    /**
     * Dispatches on msg.what: 1000 carries a check result string, 2000 and 2500 show a fixed or a
     * supplied tip, 3000 quotes an offending word, 4000 runs a sensitivity check and 5000 toasts a
     * failure. Returning false lets the Handler fall through to its own handleMessage, which is
     * not overridden here.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive after the activity has started finishing are dropped, so no
            // dialog is opened on a closing window.
            if (isFinishing()){
                return false;
            }
            if (msg.what==1000){
                String sensitiveStatus = (String) msg.obj;
                dismissLoading();
                // An empty string means the 4000 branch flagged the text, so the violation tip is
                // shown; a non-empty status only dismisses the loader.
                if (StringUtil.isEmpty(sensitiveStatus)){
                    Utils.showTip(AIContinueActivity.this, "创作内容违规，请重试!", "取消","知道了",null);
                }
            }else if (msg.what==2000){
                Utils.showTip(AIContinueActivity.this, "检测到敏感词，请重新输入!", "取消","知道了",null);
                dismissLoading();
            }else if (msg.what==2500){
                String word= (String) msg.obj;
                Utils.showTip(AIContinueActivity.this, word, "取消","知道了",null);
                dismissLoading();
            }else if (msg.what==3000){
                String word= (String) msg.obj;
                // Long words are shortened to their first and last six characters. For example, a
                // 20-character word shows characters 0 to 5, then "...", then characters 14 to 19.
                // Words of 15 characters or fewer are quoted whole.
                if (word.length()>15){
                    Utils.showTip(AIContinueActivity.this, "'"+word.substring(0,6)+"..."+word.substring(word.length()-6,word.length())+"'以上内容含有违规，请修改后重试!", "取消","知道了",null);
                }else {
                    Utils.showTip(AIContinueActivity.this, "'"+word+"'以上内容含有违规，请修改后重试!", "取消","知道了",null);
                }
            }else if (msg.what==4000){
                String newText= (String) msg.obj;
                // The check result is reposted as a 1000 message, so the loader is dismissed and
                // the tip is shown in the 1000 branch rather than here.
                SensitivityCheckUtils.sensitivityCheck(AIContinueActivity.this, newText, new SensitivityCallback() {
                    @Override
                    public void checkText(int levelMax, List<String> keywords, String content) {
                        // Levels 1 and 2 mark the text as flagged and are encoded as an empty
                        // string. Any other level passes the original newText through and ignores
                        // the callback's own content argument.
                        if (levelMax == 1 || levelMax == 2) {
                            content="";
                        }else{
                            content=newText;
                        }
                        Message message = new Message();
                        message.what=1000;
                        message.obj=content;
                        handler.sendMessage(message);
                    }
                });
            }else if (msg.what==5000){
                ToastUtils.showToast(AIContinueActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    /**
     * Looks up every view and wires each clickable one to a thin wrapper that forwards to onClick.
     * It must run before any view field is used, which is why initView calls it first.
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        historyView = (TextView) findViewById(R.id.m_right_tv);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        sizeView = (TextView) findViewById(R.id.m_size_tv);
        inputEditText = (EditText) findViewById(R.id.m_input_et);
        createLayout = (LinearLayout) findViewById(R.id.m_create_ll);
        resultView = (TextView) findViewById(R.id.m_result_tv);
        sizeEditText = (EditText) findViewById(R.id.m_size_et);
        wordsNumberView = (TextView) findViewById(R.id.show_words_number);


        backView = findViewById(R.id.m_back_iv);
        deleteView = findViewById(R.id.m_delete_ll);
        createView = findViewById(R.id.m_create_tv);
        copyView = findViewById(R.id.m_copy_tv);
        backView.setOnClickListener(this::onBackClick);
        historyView.setOnClickListener(this::onHistoryClick);
        deleteView.setOnClickListener(this::onDeleteClick);
        createView.setOnClickListener(this::onCreateClick);
        copyView.setOnClickListener(this::onCopyClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue;
    }

    @Override
    protected void initView() {
        bindViews();
        // Applies the system bar setup to rootLayout through ImmersionBar before any other view is
        // configured.
        ImmersionBar.with(this).titleBar(rootLayout).statusBarDarkFont(true)
                    .navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();
        titleView.setText("文章续写");
        historyView.setText("历史记录");

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 3000; for example, 120 typed
                // characters show 120/3000. It only displays the count and does not limit input.
                sizeView.setText(inputEditText.getText().toString().length() + "/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input_et) {
                    if ( Utils.canVerticalScroll(inputEditText)) {
                        // 输入框可滚动时禁止父布局拦截事件，抬起后恢复
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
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
                // Caps the length field by rewriting it. For example, typing 2500 resets the text
                // to 2000 and moves the cursor to the end. The setText call re-enters this
                // watcher, but 2000 fails the check, so the recursion stops.
                if (!sizeEditText.getText().toString().isEmpty()){
                    int value;
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        value = Integer.MAX_VALUE;
                    }
                    if (value>2000){
                        sizeEditText.setText("2000");
                        sizeEditText.setSelection(sizeEditText.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The five wrappers exist only to give each listener a method reference; all the logic lives
     * in onClick.
     */
    private void onHistoryClick(View view) {
        onClick(view);
    }

    private void onCreateClick(View view) {
        onClick(view);
    }

    private void onDeleteClick(View view) {
        onClick(view);
    }

    private void onBackClick(View view) {
        onClick(view);
    }

    private void onCopyClick(View view){
        onClick(view);
    }

    /**
     * Branches on the view id; an id that matches no branch does nothing.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_right_tv) {
            startActivity(new Intent(this,HistoryRecordsActivity.class));
        } else if (id == R.id.m_delete_ll) {
            // Index 1 is the second button, 清空, so only that button clears the input.
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                @Override
                public void onItemsClick(int index) {
                    if (index == 1) {
                        inputEditText.setText("");
                    }
                }
            });

        }else if (id == R.id.m_create_tv) {
            // Content is trimmed so that whitespace-only input counts as empty. wordCount is kept
            // raw and may be empty, which means no length condition.
            content=inputEditText.getText().toString().trim();
            wordCount=sizeEditText.getText().toString();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showToast(this, "请输入您的文本内容!");
            }else if (!StringUtil.isEmpty(wordCount)&&Integer.parseInt(wordCount)<1) {
                ToastUtils.showToast(this, "续写字数不能为0!");
            }else if (!StringUtil.isEmpty(wordCount)&&Integer.parseInt(wordCount)>2000) {
                ToastUtils.showToast(this, "续写字数最多2000字!");
            }else {
                // Login is checked only after the input passes validation. A logged-out user
                // returns here, before the loader is shown.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(AIContinueActivity.this);
                            }
                        }
                    });
                    return;
                }
                showLoading("创作中...");
                // Type 1 is passed to writeRequestHelp. On success the result screen is launched,
                // and startContinueResult also dismisses the loader.
                Utils.writeRequestHelp(1, new WriteRequestCallback() {
                    @Override
                    public void onSuccess(int pageType) {
                        startContinueResult();
                    }

                    @Override
                    public void onFailure(int failureType) {
                        dismissLoading();
                        // Failure types 3 and 5 show trial-limit messages, and type 5 also opens
                        // ChargeActivity; any other type only hides the loader.
                        if(failureType==3){
                            ToastUtils.showToast(AIContinueActivity.this, R.string.today_trial_procedure);
                        }else if(failureType==5){
                            ToastUtils.showToast(AIContinueActivity.this, R.string.trial_procedure);
                            startActivity(new Intent(AIContinueActivity.this, ChargeActivity.class));
                        }

                    }
                });
            }
        }else if (id == R.id.m_copy_tv) {
            copyContent = inputEditText.getText().toString();
            if (StringUtil.isEmpty(copyContent)){
                ToastUtils.showToast(this,  "请输入您的文章需求!");
            }else {
                ClipboardHelper.getInstance().copyWithPermission(this, copyContent);
            }
        }
    }

    private  void startContinueResult(){
        // The event label appends the length only when one was given, for example 字数500.
        UmengUtil.useEvent("文章续写,开始续写"+(StringUtil.isEmpty(wordCount)?"":"字数"+wordCount));
        ParamsInfos infos = new ParamsInfos();
        // Every branch sends the same content and promptId 30; only a positive wordCount is added,
        // as the single entry in conditions.
        if (StringUtil.isEmpty(wordCount)){
            infos.content=content;
            infos.promptId="30";
        }else {
            if (Integer.parseInt(wordCount)>0) {
                infos.content=content;
                infos.promptId="30";
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(wordCount);
                infos.conditions=arrayList;
            }else {
                infos.content=content;
                infos.promptId="30";
            }
        }
        // ResultShowActivity receives the key 1038, the ParamsInfos under key_index and the source
        // label; ParamsInfos has to be Parcelable or Serializable to go through putExtra.
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", infos);
        intent.putExtra("from", "文章续写");
        startActivity(intent);
        // The loader is dismissed after startActivity, so it stays up until the result screen has
        // been requested.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes all pending messages and callbacks, so none is handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }


}
