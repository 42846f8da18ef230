/*
 * Shows a login screen that offers carrier one-tap login, phone-number login, WeChat and QQ.
 * One-tap login runs handleClick, then prepareOneKeyLogin, then tokenListener, then
 * onTokenObtained, then submitAccessToken. That last step trades the token for a telephone and
 * then logs in through LoginManager.loginBySms. WeChat and QQ logins go through UMShareAPI into
 * authListener and then LoginManager.loginByAuth. The agreed flag must be set before any of the
 * three login paths starts. Every network and LoginManager result is routed through the
 * main-thread handler, which stores state, shows errors or closes the screen.
 */
package com.xh.xzsq.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.HelpRequestListener;
import com.xh.media.manager.LoginManager;
import callback.ApiCallback;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import debuglog.Logger;

/**登录页面(使用一键登录)*/
public class LoginActivity extends BaseActivity implements LoginManager.LoginCallback {

    //一键登录所需
    private TokenResultListener tokenListener;
    /**
     * Reassigned in prepareOneKeyLogin, and its listener is cleared after each token success or
     * failure, so a new request must go through prepareOneKeyLogin again.
     */
    private PhoneNumberAuthHelper authHelper;

    private ImageView backIv;//后退
    private ImageView choiceIv;//勾选状态
    private View oneLoginView;//一键登录按钮
    private View userStatementView;//用户服务条款
    private View privacyView;//隐私政策
    private View mobileView;//手机号登录模式
    private View wxView;//微信登录模式
    private View qqView;//QQ登录模式

    private ProgressDialog progressDialog;

    /**
     * Gates one-tap, WeChat and QQ login; toggled by the check icon, or set true when the user
     * accepts the consent dialog.
     */
    boolean agreed = false;//是否勾选
    /**
     * Read from the "key" extra. When true, back needs two presses within 2000 ms, the back arrow
     * is hidden, and the flag is passed on to MobileLoginActivity.
     */
    private boolean doubleBackToExit = false;//返回键是否需要连按两次退出程序
    /**
     * Time of the last counted back press; 0 means none yet.
     */
    private long lastBackTime = 0;
    UMShareAPI shareApi;
    /**
     * Written by the API callback in submitAccessToken and read later by startLogin, after message
     * 2000.
     */
    String telephone;

    /**
     * Created on the main thread, so results from network and LoginManager callbacks are handled
     * on the UI thread. Message 0 means login succeeded, 1 means a failure whose text is in obj,
     * and 2000 means the telephone is ready for SMS login.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops results that arrive after the screen started closing, so no dialog or toast
            // touches a finishing activity.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    // Records the current version code under "version" before closing on success.
                    SPUtils.put("version", Utils.getVersionCode());
                    dismissProgress();
                    finish();
                    break;
                case 1:
                    String msgs = (String) msg.obj;
                    dismissProgress();
                    ToastUtils.show(LoginActivity.this, msgs);
                    break;

                case 2000:
                    startLogin();
                    break;

            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.m_back_iv);
        choiceIv = findViewById(R.id.m_choice_iv);
        oneLoginView = findViewById(R.id.m_one_login_tv);
        userStatementView = findViewById(R.id.user_statement);
        privacyView = findViewById(R.id.privacy);
        mobileView = findViewById(R.id.mobile);
        wxView = findViewById(R.id.wx);
        qqView = findViewById(R.id.qq);
        // Each listener forwards to handleClick, which picks the action by view id.
        backIv.setOnClickListener(v -> onBackClick(v));
        oneLoginView.setOnClickListener(v -> onOneLoginClick(v));
        choiceIv.setOnClickListener(v -> onChoiceClick(v));
        userStatementView.setOnClickListener(v -> onUserStatementClick(v));
        privacyView.setOnClickListener(v -> onPrivacyClick(v));
        mobileView.setOnClickListener(v -> onMobileClick(v));
        wxView.setOnClickListener(v -> onWxClick(v));
        qqView.setOnClickListener(v -> onQqClick(v));
        // Needed so onRefresh receives "refresh" events; balanced by unregister in onDestroy.
        RxBus.get().register(this);
        setupTitleBar(findViewById(R.id.m_root_ll));

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves normal single-press back behaviour.
            doubleBackToExit = intent.getBooleanExtra("key", false);
        }

        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    "600001".equals(ret.getCode());
                    // Only result code 600000 passes the token to onTokenObtained; other codes in
                    // a success callback are ignored. Clearing the listener afterwards stops later
                    // SDK callbacks from reaching this screen.
                    if ("600000".equals(ret.getCode())) {
                        onTokenObtained(ret.getToken());
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String errorMsg) {
                // Loading and progress are hidden before parsing, so the UI unblocks even when
                // parsing throws.
                authHelper.hideLoginLoading();
                dismissProgress();
                try {
                    TokenRet ret = TokenRet.fromJson(errorMsg);
                    // Codes logged as user cancel (700000) or switching method (700001) close the
                    // auth page without a toast; every other code tells the user to try another
                    // login method.
                    if ("700000".equals(ret.getCode())) {
                        Logger.log("用户取消操作");
                        authHelper.quitLoginPage();
                    } else if ("700001".equals(ret.getCode())) {
                        Logger.log("用户切换其他登录方式");
                        authHelper.quitLoginPage();
                    } else {
                        ToastUtils.show(LoginActivity.this,"一键登录失败请使用其他登录方式");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared whatever the outcome, including after a parse exception.
                authHelper.setAuthListener(null);
            }
        };
        // First helper, built with the activity context; prepareOneKeyLogin later replaces it with
        // one built from the application context.
        authHelper =PhoneNumberAuthHelper.getInstance(LoginActivity.this,tokenListener);
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo("AUTH_SDK_SECRET_PLACEHOLDER");
        // Look of the SDK's own authorization page: button text, navigation bar colours and title,
        // and phone number style.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText("⼀键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogoHidden(false)
                 .setNavColor(0xff026ed2)
                .setNavText("免密登录")
                .setNavTextColor(0xffffffff)
                .setNumberColor(0xffffffff)
                .setNumberSize(28)
                .setNumberColor(0xff000000)
                .create());
        // Used for WeChat and QQ authorization; onActivityResult must forward results to it for
        // authListener to be called.
        shareApi = UMShareAPI.get(this);
          Utils.UMInit(this);
        // Example in double-back mode: a press at t=0 shows the toast, and a press at t=1500
        // closes every activity. A press at t=2500 instead shows the toast again and restarts the
        // 2000 ms window.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(doubleBackToExit) {
                    long currentTime = System.currentTimeMillis();
                    if(lastBackTime == 0 || currentTime - lastBackTime > 2000) {
                        lastBackTime = currentTime;
                        showToast("再按一次退出程序");
                    } else {
                        BaseApplication.getInstance().finishAllActivities();
                    }
                } else {
                    finish();
                }
            }
        });
        // With two-press exit there is nowhere to go back to, so the back arrow is hidden.
        if(doubleBackToExit) {
            findViewById(R.id.m_back_iv).setVisibility(View.GONE);
        }
    }

    /**
     * Turns platform user info into ParamsInfos for LoginManager.loginByAuth. WeChat sends openid
     * as authpassword, QQ sends uid. A gender of "男" maps to "m" and any other value to "f".
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // WeChat is matched by a name containing "wx", QQ by an exact "qq"; any other platform
            // is ignored.
            if (platform.getName().contains("wx")) {
                ParamsInfos paramsInfos = new ParamsInfos();
                paramsInfos.authtype = "weixin";
                paramsInfos.authname = data.get("name");
                paramsInfos.authpassword = data.get("openid");
                paramsInfos.authunionid = data.get("unionid");
                paramsInfos.name = data.get("name");
                paramsInfos.sex = data.get("gender").equals("男") ? "m" : "f";
                paramsInfos.qq = "";
                paramsInfos.telephone = "";
                paramsInfos.weixin = "";
                paramsInfos.email = "";
                paramsInfos.photo = data.get("iconurl");
                // Only the WeChat path records this flag.
                SPUtils.put("isWeixinInstalled", true);
                thirdPartyLogin(paramsInfos);
            } else if (platform.getName().equals("qq")) {
                ParamsInfos paramsInfos = new ParamsInfos();
                paramsInfos.authtype = "qq";
                paramsInfos.authname = data.get("name");
                paramsInfos.authpassword = data.get("uid");
                paramsInfos.authunionid = data.get("unionid");
                paramsInfos.name = data.get("name");
                paramsInfos.sex = data.get("gender").equals("男") ? "m" : "f";
                paramsInfos.qq = "";
                paramsInfos.telephone = "";
                paramsInfos.weixin = "";
                paramsInfos.email = "";
                paramsInfos.photo = data.get("iconurl");
                thirdPartyLogin(paramsInfos);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only errors whose message contains the not-installed text produce a toast; all other
            // errors are silent.
            if (t.getMessage().contains("没有安装应用")) {
                if (platform.getName().contains("wx")) {
                    ToastUtils.show(LoginActivity.this, "请先安装微信！");
                } else if (platform.getName().equals("qq")) {
                    ToastUtils.show(LoginActivity.this, "请先安装QQ！");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Posted for both WeChat and QQ cancels, on the same "refresh" tag as the "logining"
            // event.
            RxBus.get().post("refresh", new BusEvent("cancle_wx_login"));
        }
    };
    /**
     * The eight on…Click wrappers only delegate to handleClick.
     */
    private void onBackClick(View v){
        handleClick(v);
    }
    private void onOneLoginClick(View v){
        handleClick(v);
    }
    private void onChoiceClick(View v){
        handleClick(v);
    }
    private void onUserStatementClick(View v){
        handleClick(v);
    }
    private void onPrivacyClick(View v){
        handleClick(v);
    }
    private void onMobileClick(View v){
        handleClick(v);
    }
    private void onWxClick(View v){
        handleClick(v);
    }
    private void onQqClick(View v){
        handleClick(v);
    }

    /**
     * The Intent is used only by the phone-login branch.
     */
    private void handleClick(View v){
        Intent intent = new Intent();
        int id = v.getId();
        if(id == R.id.m_one_login_tv){//一键登录
            // Accepting the consent dialog sets agreed, updates the icon, and then continues the
            // login the user tapped, so one tap is enough.
            if(!agreed){
                DialogHelper.showPrivacyConsentDialog(this,new CommonDialog.AgreementListener(){
                    @Override
                    public void onClick(CommonDialog dialog, View v) {
                        agreed = true;
                        choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                        prepareOneKeyLogin();
                    }

                });
            }else{
                prepareOneKeyLogin();
            }
        }else if(id == R.id.m_choice_iv){//是否勾选
            if(agreed) {
                agreed = false;
                choiceIv.setImageResource(R.mipmap.icon_unchoose);
            }else{
                agreed = true;
                choiceIv.setImageResource(R.mipmap.icon_choice_blue);
            }
        }else if(id == R.id.user_statement){//用户服务条款
            HelpActivity.start(this,"用户服务条款",Utils.getUserStatementUrl());
        }else if(id == R.id.privacy){//隐私政策
            HelpActivity.start(this,getString(R.string.app_name)+"隐私政策",Utils.getPricacyUrl());
        }else if(id == R.id.mobile){//手机号登录
            // Passes the back-mode flag along and closes this screen, so the phone-login screen
            // replaces it.
            intent.setClass(this, MobileLoginActivity.class);
            intent.putExtra("key", doubleBackToExit);
            startActivity(intent);
            finish();
        }else if(id == R.id.wx){//微信登录
            if(!agreed){
                DialogHelper.showPrivacyConsentDialog(this,new CommonDialog.AgreementListener(){
                    @Override
                    public void onClick(CommonDialog dialog, View v) {
                        agreed = true;
                        choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                        shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        // Announces on the "refresh" tag that a third-party login has started,
                        // right after the authorization request is made.
                        RxBus.get().post("refresh", new BusEvent("logining"));
                    }
                });
            }else{
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                RxBus.get().post("refresh", new BusEvent("logining"));
            }
        }else if(id == R.id.qq){//QQ登录
            if(!agreed){
                DialogHelper.showPrivacyConsentDialog(this,new CommonDialog.AgreementListener(){
                    @Override
                    public void onClick(CommonDialog dialog, View v) {
                        agreed = true;
                        choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                        shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                        RxBus.get().post("refresh", new BusEvent("logining"));
                    }
                });
            }else{
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                RxBus.get().post("refresh", new BusEvent("logining"));
            }
        }else if(id == R.id.m_back_iv){
            finish();
        }
    }
    /**
     * Submits the token, drops the progress dialog and closes the SDK page. runOnUiThread makes
     * quitLoginPage run on the main thread, whatever thread HelpRequestListener runs the posted
     * Runnable on.
     */
    public void onTokenObtained(final String accessToken) {
        submitAccessToken(accessToken);
        dismissProgress();
        HelpRequestListener.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    /**
     * Sends {"accessToken": token} as JSON with request code "1092". A failure becomes message 1.
     * Success reads "telephone" and sends message 2000; a response without that key is only
     * logged, and no login follows.
     */
    private void submitAccessToken(String accessToken){
        Map<String,String> params = new HashMap<>();
        params.put("accessToken",accessToken);
        ApiClient2.request(this, "1092", new Gson().toJson(params), new ApiCallback() {
            @Override
            public void onFailed(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public void onSuccess(String results) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    telephone = jsonObject.getString("telephone");
                    handler.sendEmptyMessage(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for a token with a 5000 ms timeout; the result arrives in tokenListener.
     */
    private void prepareOneKeyLogin(){
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authHelper.checkEnvAvailable(2);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        requestAuthToken(5000);
    }

    /**
     * Shows progress after the request; it is dismissed by the failure callback or by
     * onTokenObtained.
     */
    public void requestAuthToken(int timeOut){
        authHelper.getLoginToken(this, timeOut);
        showProgress("正在唤起授权页");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, WeChat and QQ authorization results would never reach
        // authListener.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * LoginManager callbacks are sent through the handler so the success work runs on the UI
     * thread.
     */
    @Override
    public void onSuccess() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    /**
     * The error text travels in obj and is shown as a toast by case 1.
     */
    @Override
    public void onFailed(String error) {
        Message message = new Message();
        message.what = 1;
        message.obj = error;
        handler.sendMessage(message);
    }

    private void thirdPartyLogin(ParamsInfos paramsInfo) {
        LoginManager.getInstance(this).loginByAuth(paramsInfo, this);
    }
    /**
     * Closes this screen when any poster announces "login_complete" on the "refresh" tag.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        if (event.type.equals("login_complete")) {
            finish();
        }
    }

    /**
     * Depends on telephone set by submitAccessToken; reached only through message 2000.
     */
    private void startLogin() {
        showProgress("登录中...");
        LoginManager.getInstance(this).loginBySms(telephone, this);
    }

    /**
     * One dialog is created lazily and reused, with only its message changed. It stays cancelable,
     * so the user can dismiss it while a request is still running.
     */
    public void showProgress(String strMsg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(strMsg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    public void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
