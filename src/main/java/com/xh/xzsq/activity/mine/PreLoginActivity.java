/*
 * Lets the user choose a sign-in route: WEIXIN authorization through UMShareAPI, the separate
 * LoginActivity, or leaving. A WEIXIN login needs the agreement flag, set either by the tick image
 * or by accepting the consent dialog. The profile map returned to authListener is packed into a
 * ParamsInfos and handed to LoginManager.loginByAuth, with this activity as the callback. onFailed
 * and onSuccess forward the outcome to resultHandler, which shows a toast on failure and finishes
 * the activity in both cases.
 */
package com.xh.xzsq.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.LoginManager;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.Utils;

import java.util.Map;

public class PreLoginActivity extends BaseActivity implements
        View.OnClickListener, LoginManager.LoginCallback {

    private void loginWithInfo(
            ParamsInfos paramInfo) {
        // This activity is the LoginCallback, so the outcome of the request arrives at onFailed or
        // onSuccess.
        LoginManager.getInstance(this).loginByAuth(paramInfo, this);
    }

    public static void start(Activity c) {
        // Launch failures are caught and only printed, so callers never see an exception from
        // starting this screen.
        try {
            c.startActivity(new Intent(c, PreLoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldLockPortrait() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prelogin;
    }

    @Override
    protected void initView() {
        findViewById(R.id.exitBtn).setOnClickListener(this);
        findViewById(R.id.sign_weixin_btn).setOnClickListener(this);
        findViewById(R.id.sign_other_btn).setOnClickListener(this);
        findViewById(R.id.user_statement).setOnClickListener(this);      // 用户服务条款
        findViewById(R.id.privacy).setOnClickListener(this);             // 隐私
        choiceImage = (ImageView) findViewById(R.id.m_choice_iv);
        choiceImage.setOnClickListener(this);
        // shareApi must be set here before any click, since both WEIXIN branches in onClick call
        // it.
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    UMShareAPI shareApi;

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.exitBtn) {
            // Posts BusEvent("userinfo") under the "refresh" tag before closing, then plays the
            // close animation with no enter animation.
            RxBus.get().post("refresh", new BusEvent("userinfo"));
            finish();
            overridePendingTransition(R.anim.exportclose, 0);
        } else if (arg0.getId() == R.id.sign_weixin_btn) {
            // Without agreement the consent dialog runs first; accepting it sets the flag and the
            // tick image, then starts the same authorization as the agreed branch.
            if (!agreed) {
                // 隐私协议弹窗
                DialogHelper.showPrivacyConsentDialog(this, new CommonDialog.AgreementListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        agreed = true;
                        choiceImage.setImageResource(R.mipmap.icon_choice_blue);
                        shareApi.getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        PreLoginActivity.this.finish();
                    }
                });
            } else {
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                finish();
            }
        } else if (arg0.getId() == R.id.sign_other_btn) {
            startActivity(new Intent(PreLoginActivity.this, LoginActivity.class));
            finish();
        } else if (arg0.getId() == R.id.m_choice_iv) {
            // Toggles agreed and keeps the tick image in step with it, so the image always shows
            // the current flag.
            if (agreed) {
                agreed = false;
                choiceImage.setImageResource(R.mipmap.icon_unchoose);
            } else {
                agreed = true;
                choiceImage.setImageResource(R.mipmap.icon_choice_blue);
            }
        } else if (arg0.getId() == R.id.user_statement) {
            HelpActivity.start(this, "用户服务条款", Utils.getUserStatementUrl());
        } else if (arg0.getId() == R.id.privacy) {
            HelpActivity.start(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there even if
     * LoginManager reports from another thread; what 1 means failure with the reason in obj, and
     * any other what only finishes.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String info = (String) msg.obj;
                Toast.makeText(PreLoginActivity.this, "登录失败，请稍候重试:" + info, Toast.LENGTH_SHORT).show();
            }
            PreLoginActivity.this.finish();
        }
    };


    /**
     * 是否同意用户协议
     */
    boolean agreed = false;
    ImageView choiceImage;


    @Override
    public void onFailed(String info) {
        // Results go through resultHandler so the toast and finish happen on the handler's thread
        // rather than the caller's.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = info;
        resultHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess() {
        Message msg = new Message();
        msg.what = 0;
        resultHandler.sendMessage(msg);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA arg0, int arg1) {

        }

        @Override
        public void onComplete(SHARE_MEDIA arg0, int arg1,
                               Map<String, String> map) {
            // Only platforms whose name contains "wx" are turned into a login; completions from
            // other platforms are ignored.
            if (arg0.getName().contains("wx")) {
                ParamsInfos param = new ParamsInfos();
                param.authtype = "weixin";
                param.authname = map.get("name");
                // The openid is sent as authpassword and the unionid as authunionid, while the
                // profile name fills both authname and name.
                param.authpassword = map.get("openid");
                param.authunionid = map.get("unionid");
                param.name = map.get("name");
                // Every gender value other than the one matched here becomes "f".
                param.sex = map.get("gender").equals("男") ? "m" : "f";
                // Contact fields are sent as empty strings rather than left unset.
                param.qq = "";
                param.telephone = "";
                param.weixin = "";
                param.email = "";
                param.photo = map.get("iconurl");

                loginWithInfo(param);
            }
        }

        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {

            // Only an error whose message contains the not-installed text produces a toast asking
            // the user to install the app; other errors and cancellations are silent.
            if (arg2.getMessage().contains("没有安装应用")) {
                ToastUtils.showToast(PreLoginActivity.this,
                        "请先安装微信！");
            }
        }

        @Override
        public void onStart(SHARE_MEDIA arg0) {

        }
    };
}
