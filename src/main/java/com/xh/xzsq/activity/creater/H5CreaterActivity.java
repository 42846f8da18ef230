/*
 * Hosts a web page in an X5WebView and lets its script call native code through a bridge
 * registered as aixzObj. Bridge methods only post message codes to a Handler. The handler runs the
 * native step and answers the page by loading javascript: URLs that call page functions such as
 * setUserInfo or showCreateResult. The page URL and title come from the launching intent's extras.
 */
package com.xh.xzsq.activity.creater;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.AccountManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.X5WebView;

import androidx.annotation.NonNull;

public class H5CreaterActivity extends BaseActivity {

    String url;
    String title2;

    public H5CreaterActivity() {
    }

    /**
     * Message codes that the bridge sends and the handler dispatches on through msg.what.
     */
    final int MSG_SENSITIVE_WORD = 1000;
    final int MSG_USER_INFO = 2000;
    final int MSG_CHECK_VIP = 3000;
    final int MSG_CHECK_WORDS = 5000;
    final int MSG_CREATE_RESULT = 5500;
    final int MSG_CHECK_FAILED = 6000;
    final int MSG_BAN_ACCOUNT = 7000;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, and webView calls are made on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive while the activity is finishing, so no dialog or script
            // call targets a closing screen.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case MSG_SENSITIVE_WORD:
                    String des = (String) msg.obj;
                    Utils.showTip(H5CreaterActivity.this, "检测到敏感词" + des + "，请重新输入!", "取消", "知道了", null);
                    break;
                case MSG_USER_INFO:
                    String userId = UserManager.getInstance().userId;
                    // Falls back to the device id when no user id is stored or when it equals "1".
                    if (StringUtil.isEmpty(userId) || userId.equals("1")) {
                        userId = Utils.getDeviceId(H5CreaterActivity.this);
                    }
                    String userInfos = Utils.getBaseInfos(H5CreaterActivity.this, userId);
                    // The info string sits between single quotes in the script call, so
                    // setUserInfo receives it as one string argument.
                    webView.loadUrl("javascript:setUserInfo('" + userInfos + "')");
                    break;
                case MSG_CHECK_VIP:
                    VipManager.getInstance(H5CreaterActivity.this).checkVip();
                    webView.loadUrl("javascript:h5Vip(" + true + ")");
                    break;
                case MSG_CHECK_WORDS:
                    int index = msg.arg1;
                    webView.loadUrl("javascript:getAixzContent(" + index + ")");
                    break;
                case MSG_CHECK_FAILED:
                    ToastUtils.showToast(H5CreaterActivity.this, "检测失败,请重试或者联系客服");
                    break;
                case MSG_CREATE_RESULT:
                    webView.loadUrl("javascript:showCreateResult()");
                    break;
                case MSG_BAN_ACCOUNT:
                    AccountManager.getInstance().showBanDialog(H5CreaterActivity.this, UserManager.getInstance().banMessage);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which this Handler
            // does not override.
            return false;
        }
    });

    private void handleBackClick(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();

        }
    }

    @Override
    protected void initView() {

        bindViews();
        title2 = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        Utils.setStatusBar(this, rootLayout);
        titleView.setText(title2);
        // Script must be enabled before the page loads, or neither the bridge nor the javascript:
        // calls would work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webView.webViewClient);
        webView.setWebChromeClient(webView.chromeClient);
        webView.addJavascriptInterface(new JsBridge(), "aixzObj"); //用于js回调给原生处理
        webView.loadUrl(url);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes every pending message so none is handled after destruction.
        handler.removeCallbacksAndMessages(null);


    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_creater_h5;
    }


    private LinearLayout rootLayout;
    private TextView titleView;
    private X5WebView webView;
    private View backView;

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        webView = findViewById(R.id.webView);
        backView = findViewById(R.id.m_back_iv);
        backView.setOnClickListener(this::onBackViewClick);
    }

    private void onBackViewClick(View view) {
        handleBackClick(view);
    }

    /**
     * Page script calls these methods off the UI thread, so each one only sends a message code
     * instead of touching views.
     */
    public class JsBridge { //js 调用原生

        @JavascriptInterface
        public void getUserInfo() {

            // A logged-in user gets their info pushed to the page; otherwise Utils.goLogin is
            // called and the page gets no reply.
            if (UserManager.getInstance().isLogin()) {
                handler.sendEmptyMessage(MSG_USER_INFO);
            } else {
                Utils.goLogin(H5CreaterActivity.this);
            }
        }

        @JavascriptInterface
        public void checkIsVip() {

            handler.sendEmptyMessage(MSG_CHECK_VIP);
        }

        @JavascriptInterface
        public void checkWords(String words, int index) {

            Message msg = new Message();
            msg.what = MSG_CHECK_WORDS;
            // arg1 carries the index so the handler can pass it back to getAixzContent.
            msg.arg1 = index;
            handler.sendMessage(msg);

        }

        @JavascriptInterface
        public void getCreateResult(String content) {

            handler.sendEmptyMessage(MSG_CREATE_RESULT);
        }

        @JavascriptInterface
        public void banAccount() {

            // The handler reads banMessage from UserManager when it handles the message, not when
            // the message is sent.
            handler.sendEmptyMessage(MSG_BAN_ACCOUNT);
        }
    }
}
