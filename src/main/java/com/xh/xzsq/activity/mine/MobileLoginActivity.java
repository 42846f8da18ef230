/*
 * Drives a phone-number login screen: the send-code control requests an SMS code and runs a
 * 60-second resend countdown, the login control checks the entered number and code on the device
 * and then hands the number to LoginManager, and the QQ control starts a UMShare authorization
 * whose profile data becomes a ParamsInfos for a third-party login. Every view click is routed
 * through handleClick, which branches on the view id. SMS and login callbacks post messages to one
 * Handler, which updates views, shows toasts or finishes the activity. serverCode and codePhone
 * are the state shared between sending a code and logging in.
 */
package com.xh.xzsq.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.utils.PhoneUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.LoginManager;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.network.SendCodeRequest;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.Map;
import callback.ApiCallback;

/**
 * Implements LoginManager.LoginCallback so both SMS and QQ logins report back through this
 * activity's onSuccess and onFailed.
 */
public class MobileLoginActivity extends BaseActivity implements LoginManager.LoginCallback {

    /**
     * Seconds the send-code control stays locked after a code is sent; countdown is set to this
     * value in initView and again whenever a countdown ends.
     */
    private final int countdownTotal = 60;
    String savedString, tempString, pendingText;
    UMShareAPI shareApi;
    /**
     * serverCode is the last code returned by SendCodeRequest; testPassword is the code accepted
     * instead when the entered number equals deviceId.
     */
    String serverCode, inputCode, testPassword, deviceId;
    String phoneNumber;
    /**
     * The number serverCode was sent to; a login with that code must be for this number.
     */
    String codePhone;
    /**
     * Mirrors the consent checkbox; while false, SMS login and QQ login show the consent dialog
     * instead of proceeding.
     */
    boolean agreed = false;

    private int countdown;
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means there has been none
     * yet.
     */
    private long lastBackTime = 0;
    /**
     * Read from the "key" intent extra; when true the back icon is hidden and back needs a double
     * press to leave the app. The wx branch passes it on unchanged to LoginActivity.
     */
    private boolean fromThirdParty = false;
    private View loginButton;
    private View privacyLayout;
    private EditText phoneEdit, codeEdit;

    /**
     * Every listener only forwards to handleClick, so this must run before any click can arrive;
     * initView calls it first.
     */
    private void bindViews() {
        backImageView = findViewById(R.id.m_back_iv);
        phoneEdit = findViewById(R.id.m_phone_et);
        codeEdit = findViewById(R.id.m_code_et);
        sendCodeView = findViewById(R.id.m_code_tv);
        choiceImageView = findViewById(R.id.m_choice_iv);
        loginButton = findViewById(R.id.m_login_tv);
        userStatementView =  findViewById(R.id.user_statement);
        privacyLayout =  findViewById(R.id.privacy);
        mobileLayout =  findViewById(R.id.m_mobile_ll);
        wxLayout =  findViewById(R.id.wx);
        qqLayout =  findViewById(R.id.qq);

        backImageView.setOnClickListener(v -> onBackClick(v));
        sendCodeView.setOnClickListener(v -> onSendCodeClick(v));
        loginButton.setOnClickListener(v -> onLoginClick(v));
        choiceImageView.setOnClickListener(v -> onChoiceClick(v));
        userStatementView.setOnClickListener(v -> onUserStatementClick(v));
        privacyLayout.setOnClickListener(v -> onPrivacyClick(v));
        mobileLayout.setOnClickListener(v -> onMobileClick(v));
        wxLayout.setOnClickListener(v -> onWxClick(v));
        qqLayout.setOnClickListener(v -> onQqClick(v));
    }

    private void onChoiceClick(View v) {
        handleClick(v);
    }

    /**
     * Single dispatcher for all controls, branching on view id; the Intent built here is used as
     * is only by the wx branch.
     */
    private void handleClick(View v) {
        Intent intent = new Intent();
        int viewId = v.getId();
        if (viewId == R.id.m_code_tv) {
            phoneNumber = phoneEdit.getText().toString();
            if (StringUtil.isEmpty(phoneNumber)) {
                ToastUtils.show(this, "请输入手机号!");
            } else if (!PhoneUtils.isValidPhone(phoneNumber)) {
                ToastUtils.show(this, "手机号格式不正确!");
            } else if (!phoneNumber.equals(deviceId)) {
                requestSmsCode();
            }
        } else if (viewId == R.id.m_login_tv) {
            inputCode = codeEdit.getText().toString();
            phoneNumber = phoneEdit.getText().toString();

            // Checks run in this order and stop at the first failure, so each tap shows at most
            // one toast.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.show(this, "请输入手机号!");
                return;
            }

            if (!PhoneUtils.isValidPhone(phoneNumber)) {
                ToastUtils.show(this, "手机号格式不正确!");
                return;
            }

            if (TextUtils.isEmpty(inputCode)) {
                ToastUtils.show(this, "请输入验证码!");
                return;
            }

            // Without consent the dialog is shown and this tap ends; confirming only ticks the
            // box, so the user has to tap login again.
            if (!agreed) {
                DialogHelper.showPrivacyConsentDialog(MobileLoginActivity.this, new CommonDialog.AgreementListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        agreed = true;
                        choiceImageView.setImageResource(R.mipmap.icon_choice_blue);
                    }
                });
                return;
            }

            // 验证码检查
            if (phoneNumber.equals(deviceId)) {
                if (!inputCode.equals(testPassword)) {
                    ToastUtils.show(MobileLoginActivity.this, "测试账号错误!");
                    return;
                }
            } else {
                if (!inputCode.equals(serverCode) || !phoneNumber.equals(codePhone)) {
                    ToastUtils.show(MobileLoginActivity.this, "验证码不正确!");
                    return;
                }
            }

            // The loading indicator is closed by the handler on either msgSuccess or msgFailed.
            showLoading("登录中...");
            LoginManager.getInstance(MobileLoginActivity.this).loginBySms(phoneNumber, MobileLoginActivity.this);

        } else if (viewId == R.id.m_choice_iv) {
            if (agreed) {
                agreed = false;
                choiceImageView.setImageResource(R.mipmap.icon_unchoose);
            } else {
                agreed = true;
                choiceImageView.setImageResource(R.mipmap.icon_choice_blue);
            }
        } else if (viewId == R.id.user_statement) {
            //用户服务协议
            HelpActivity.start(MobileLoginActivity.this, "用户服务条款", Utils.getUserStatementUrl());

        } else if (viewId == R.id.privacy) {
            //隐私政策
            HelpActivity.start(MobileLoginActivity.this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());

        } else if (viewId == R.id.m_mobile_ll) {
            // Switches to LoginActivity without the "key" extra, unlike the wx branch, and closes
            // this screen.
            intent = new Intent(MobileLoginActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (viewId == R.id.wx) {
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("key", fromThirdParty);
            startActivity(intent);
            finish();

        } else if (viewId == R.id.qq) {
            // QQ login is gated on consent like SMS login; once agreed, the profile request
            // reports to authListener, with the result delivered through onActivityResult.
            if (!agreed) {
                DialogHelper.showPrivacyConsentDialog(MobileLoginActivity.this, new CommonDialog.AgreementListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        agreed = true;
                        choiceImageView.setImageResource(R.mipmap.icon_choice_blue);
                    }
                });
                return;
            }

            //QQ 一键登录
            shareApi.getPlatformInfo(MobileLoginActivity.this, SHARE_MEDIA.QQ, authListener);
        } else if (viewId == R.id.m_back_iv) {
            finish();
        }
    }

    private void onUserStatementClick(View v) {
        handleClick(v);
    }

    /**
     * Locks the control and shows the full count; countdownTask then ticks once per second. Trace
     * with 60: the label reads 60s now, 59s after one second, 0s after sixty, and on the
     * sixty-first tick countdown reaches -1, so it is reset to 60 and the control unlocks.
     */
    private void startCountdown() {
        sendCodeView.setClickable(false);
        sendCodeView.setText("获取验证码(" + String.valueOf(countdown) + "s)");
        sendCodeView.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Message codes for handler; onSuccess and onFailed below send the values 0 and 1, which equal
     * msgSuccess and msgFailed.
     */
    public final int msgSuccess = 0;
    public final int msgFailed = 1;
    public final int msgSendCode = 2;
    public final int msgToast = 3;
    /**
     * Built with no explicit Looper, so it runs on the thread that creates the activity, where
     * views may be changed. Returning false also lets Handler's own handleMessage run.
     */
    private final android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // On success the current version code is saved under "version" before the
                // indicator closes and the screen finishes.
                case msgSuccess:
                    // 成功登陆
                    SPUtils.put("version", Utils.getVersionCode());
                    dismissLoading();
                    finish();
                    break;

                case msgFailed:
                    //登陆失败
                    String string = (String) msg.obj;
                    dismissLoading();
                    Toast.makeText(MobileLoginActivity.this, string, Toast.LENGTH_SHORT).show();
                    break;

                case msgSendCode:
                    //发送了验证码
                    ToastUtils.show(MobileLoginActivity.this, "验证码已发送!");
                    // The countdown starts only after the server confirms sending, so a failed
                    // request leaves the control clickable.
                    startCountdown();
                    break;

                case msgToast:
                    //弹出信息
                    String info = (String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this, info, Toast.LENGTH_SHORT).show();
                    break;

                // Code 2000 repeats an SMS login for the current phoneNumber without the on-device
                // code checks.
                case 2000:
                    //手机登录
                    loginByPhone();
                    break;


                default:
                    break;

            }
            return false;
        }
    });

    /**
     * countdown is shared with startCountdown and only reset once it drops below zero, so each new
     * send starts from countdownTotal.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown >= 0) {
                sendCodeView.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                sendCodeView.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                sendCodeView.setText("获取验证码");
                countdown = countdownTotal;
                sendCodeView.setClickable(true);
                sendCodeView.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    private void requestSmsCode() {
        // Captured at request time so codePhone records the number the code was sent to even if
        // phoneNumber is overwritten before the reply.
        final String sentPhone = phoneNumber;
        SendCodeRequest request = new SendCodeRequest(MobileLoginActivity.this);
        request.send(new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                // Failures only produce a toast; serverCode and codePhone keep their previous
                // values.
                Message message = new Message();
                message.obj = msg;
                message.what = msgToast;
                handler.sendMessage(message);

            }

            @Override
            public void onSuccess(String AuthCode) {
                // Both values are replaced together and read by the check in handleClick.
                serverCode = AuthCode;
                codePhone = sentPhone;
                handler.sendEmptyMessage(msgSendCode);

            }
        }, phoneNumber);
    }

    private void onWxClick(View v) {
        handleClick(v);
    }

    private void onLoginClick(View v) {
        handleClick(v);
    }

    private void onPrivacyClick(View v) {
        handleClick(v);
    }

    private void onSendCodeClick(View v) {
        handleClick(v);
    }

    /**
     * Maps the platform's profile map into ParamsInfos; the two branches differ in authtype and in
     * using openid versus uid as authpassword. A gender of "男" becomes "m", any other value "f".
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform.getName().contains("wx")) {
                //微信登录
                ParamsInfos paramInfo = new ParamsInfos();
                paramInfo.authtype = "weixin";
                paramInfo.authname = data.get("name");
                paramInfo.authpassword = data.get("openid");
                paramInfo.authunionid = data.get("unionid");
                paramInfo.name = data.get("name");
                paramInfo.sex = data.get("gender").equals("男") ? "m" : "f";
                paramInfo.qq = "";
                paramInfo.telephone = "";
                paramInfo.weixin = "";
                paramInfo.email = "";
                paramInfo.photo = data.get("iconurl");
                thirdPartyLogin(paramInfo);

            } else if (platform.getName().equals("qq")) {
                ParamsInfos paramInfo = new ParamsInfos();
                paramInfo.authtype = "qq";
                paramInfo.authname = data.get("name");
                paramInfo.authpassword = data.get("uid");
                paramInfo.authunionid = data.get("unionid");
                paramInfo.name = data.get("name");
                paramInfo.sex = data.get("gender").equals("男") ? "m" : "f";
                paramInfo.qq = "";
                paramInfo.telephone = "";
                paramInfo.weixin = "";
                paramInfo.email = "";
                paramInfo.photo = data.get("iconurl");
                thirdPartyLogin(paramInfo);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the not-installed case is reported to the user; other errors, like
            // cancellations, end with no message.
            if (t.getMessage().contains("没有安装应用")) {
                if (platform.getName().contains("wx")) {
                    ToastUtils.show(MobileLoginActivity.this, "请先安装微信！");
                } else if (platform.getName().equals("qq")) {
                    ToastUtils.show(MobileLoginActivity.this, "请先安装QQ！");
                }
            }
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * The result returns through onSuccess or onFailed like SMS login, so the same handler path
     * closes the screen.
     */
    private void thirdPartyLogin(ParamsInfos paramsInfos) {
        LoginManager.getInstance(MobileLoginActivity.this).loginByAuth(paramsInfos, MobileLoginActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and queued messages so none of them runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    private void onMobileClick(View v) {
        handleClick(v);
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private ImageView backImageView;
    private View qqLayout;
    private TextView sendCodeView;
    private ImageView choiceImageView;
    private View wxLayout;
    private View userStatementView;
    private View mobileLayout;

    @Override
    protected void initView() {
        bindViews();
        setupTitleBar(findViewById(R.id.m_root_ll));

        Intent intent = getIntent();
        if (intent != null) {
            // Stays false when the extra is absent.
            fromThirdParty = intent.getBooleanExtra("key", false);
        }

        countdown = countdownTotal;
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);

        deviceId = PhoneUtils.getDeviceId();
        // Code checked by handleClick for the deviceId test account.
        testPassword = "1234";

        // With fromThirdParty, a second press within exitIntervalMs closes every activity: presses
        // at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so the app exits; a
        // second press at 12500 ms differs by 2500, shows the hint again and becomes the new
        // reference time. Otherwise back just finishes this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (fromThirdParty) {
                    long currentTime = System.currentTimeMillis();
                    if (lastBackTime == 0 || currentTime - lastBackTime > exitIntervalMs) {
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
        // Hidden so the double back press is the only way out.
        if (fromThirdParty) {
            findViewById(R.id.m_back_iv).setVisibility(View.GONE);
        }
    }

    /**
     * Same call as the login branch of handleClick but with no validation or loading indicator;
     * within this class it is reached only through message code 2000.
     */
    private void loginByPhone() {
        LoginManager.getInstance(MobileLoginActivity.this).loginBySms(phoneNumber, MobileLoginActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result forwarded to deliver the QQ authorization to
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void onQqClick(View v) {
        handleClick(v);
    }

    /**
     * Window for the double back press, in milliseconds.
     */
    public final int exitIntervalMs = 2000;

    @Override
    public void onSuccess() {
        // Posts instead of acting directly, so the UI work runs on the handler's looper whatever
        // thread LoginManager calls from.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onFailed(String message) {
        // what 1 equals msgFailed; the text travels in obj to the toast.
        Message message2 = new Message();
        message2.what = 1;
        message2.obj = message;
        handler.sendMessage(message2);
    }
}
