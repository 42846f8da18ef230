package com.xh.xzsq.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.king.view.splitedittext.SplitEditText;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.SwitchButton;

import java.util.ArrayList;

import basedialog.BaseDialog;
import callback.ApiCallback;
import callback.ItemsClickListener;
import debuglog.Logger;

/**
 * Settings screen: routes each row click through onViewClick by view id, guards the reset and
 * clear-cache actions behind the minor-protection password, and handles logout, account deletion
 * and withdrawing privacy consent.
 */
public class SetActivity extends BaseActivity {
    /**
     * App-private directories that the reset action wipes, after user data has been cleared and
     * before the app restarts.
     */
    public static final String appCachePath = "/data/data/com.xh.xzsq/cache";
    public static final String appDatabasesPath = "/data/data/com.xh.xzsq/databases";
    public static final String appSharedPrefsPath = "/data/data/com.xh.xzsq/shared_prefs";

    public static final String otherAppCachePath = "/data/data/com.my.aixihm/cache";
    public static final String otherAppDatabasesPath = "/data/data/com.my.aixihm/databases";
    public static final String otherAppSharedPrefsPath = "/data/data/com.my.aixihm/shared_prefs";
    private LinearLayout m_root_ll;
    private View m_back_iv;
    private TextView m_title_tv;
    private View m_clear_ll;
    private View m_reset_ll;
    private LinearLayout m_unregister_ll;
    private GradientView m_out_login_tv;

    private LinearLayout withdraw_privacy_ll;
    /**
     * Kept in a field so onDestroy can dismiss the withdraw-consent dialog if it is still showing
     * when the activity goes away.
     */
    private ActionDialog withdrawDialog;


    @Override
    protected void initView() {
        // Must run first, because the title view and root layout fields are only assigned inside
        // bindViews.
        bindViews();
        m_title_tv.setText("设置");
        Utils.setStatusBar(this, m_root_ll);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    private void bindViews() {
        m_root_ll = findViewById(R.id.m_root_ll);
        m_title_tv = findViewById(R.id.m_title_tv);
        m_out_login_tv = findViewById(R.id.m_out_login_tv);
        m_unregister_ll = findViewById(R.id.m_unregister_ll);
        m_back_iv = findViewById(R.id.m_back_iv);
        m_reset_ll = findViewById(R.id.m_reset_ll);
        m_clear_ll = findViewById(R.id.m_clear_ll);
        withdraw_privacy_ll = findViewById(R.id.withdraw_privacy_ll);
        protectionMinorsSwitch = findViewById(R.id.protectionMinorsSB);
        // Every row listener ends in onViewClick, which picks the action by comparing the clicked
        // view's id.
        withdraw_privacy_ll.setOnClickListener(v -> onWithdrawClick(v));

        m_back_iv.setOnClickListener(v -> onBackClick(v));

        m_reset_ll.setOnClickListener(v -> onResetClick(v));

        m_clear_ll.setOnClickListener(v -> onClearClick(v));

        m_unregister_ll.setOnClickListener(v -> onUnregisterClick(v));

        m_out_login_tv.setOnClickListener(v -> onLogoutClick(v));
        findViewById(R.id.aliSubscribe).setOnClickListener(v -> onAliSubscribeClick(v));

        // The "protectionMinors" preference holds the minor-protection password; a non-empty value
        // means protection is on, and the empty default means it is off.
        String protectionMinors = (String) SPUtils.get("protectionMinors", "");

        // The initial state goes through setProtectionSwitch so the listener below ignores this
        // programmatic change.
        setProtectionSwitch(!StringUtil.isEmpty(protectionMinors));
        protectionMinorsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only user toggles open the dialog, and hasPassword is passed as !checked.
                // Turning the switch on (checked true) opens set-password mode with hasPassword
                // false. Turning it off (checked false) opens verify mode with hasPassword true.
                if (!isUpdatingChecked) {
                    showPasswordDialog(SetActivity.this, !checked);
                }
            }
        });
    }
    /**
     * True while the code itself is changing the switch, so onCheckedChanged skips the password
     * dialog.
     */
    private boolean isUpdatingChecked = false;
    /**
     * 设置switch状态
     */
    private void setProtectionSwitch(boolean checked) {

        // Raised before setChecked and cleared 600 ms later, so any checked-change callback fired
        // in that window is ignored rather than reopening the dialog.
        isUpdatingChecked = true;
        Logger.d("setChecked1:" + checked + ";isUpdatingChecked"+isUpdatingChecked);
        protectionMinorsSwitch.setChecked(checked);
        protectionMinorsSwitch.invalidate();
        protectionMinorsSwitch.requestFocus();
        Logger.d("setChecked2:" + checked + ";isUpdatingChecked"+isUpdatingChecked);
        postDelayed(()->{
            isUpdatingChecked = false;
            Logger.d("setChecked3:" + checked + ";isUpdatingChecked"+isUpdatingChecked);
        },600);

    }

    /**
     * Bound in bindViews. Every code change to it must go through setProtectionSwitch to keep
     * isUpdatingChecked consistent.
     */
    SwitchButton protectionMinorsSwitch;

    /**
     * 输入密码弹框
     */
    public void showPasswordDialog(Activity activity, boolean hasPassword) {
        // The stored password is read once when the dialog opens. Both the verify and close
        // handlers compare against this snapshot, not a fresh read.
        String protectionMinors = (String) SPUtils.get("protectionMinors", "");
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder(activity);
        builder.setLayout(R.layout.dialog_password)
                .setGravity(Gravity.CENTER)
                .setStyle(BaseDialog.STYLE_DEFAULT)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        SplitEditText splitEditText = (SplitEditText) builder.findViewById(R.id.splitEditText);
        TextView applyTv = (TextView) builder.findViewById(R.id.applyTv);
        // The apply button appears only in set-password mode. In verify mode the check runs
        // automatically once all digits are entered.
        if (!hasPassword) {
            applyTv.setVisibility(View.VISIBLE);
        } else {
            applyTv.setVisibility(View.GONE);

        }
        splitEditText.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {

            }

            @Override
            public void onTextInputCompleted(String text) {
                // In set mode, completing the input does nothing and the user must tap apply. In
                // verify mode a match removes the password and closes the dialog. A mismatch
                // leaves the dialog open and forces the switch back on.
                if (hasPassword) {
                    if (protectionMinors.equals(splitEditText.getText().toString())) {
                        SPUtils.remove("protectionMinors");
                        builder.dismiss();
                        showToast("操作成功");
                        setProtectionSwitch(false);
                    } else {
                        showToast("操作失败");
                        setProtectionSwitch(true);
                    }
                }

            }
        });
        // Closing undoes the user's toggle by restoring the switch to the stored state. For
        // example, if the user turned it on but closed without saving, the stored value is empty,
        // so the switch goes back off.
        builder.setOnClickListener(R.id.closeIv, (dialog, v) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if(StringUtil.isEmpty(protectionMinors)){
                        setProtectionSwitch(false);
                    }else {
                        setProtectionSwitch(true);
                    }
                }).
                setOnClickListener(R.id.applyTv, (dialog, v) -> {
                    if (dialog != null) {
                        String password = splitEditText.getText().toString();
                        // Input is accepted only if it is non-empty and at least 4 characters
                        // long. Shorter input keeps the dialog open with a prompt.
                        if (!StringUtil.isEmpty(password) && password.length() >= 4) {
                            if (!hasPassword) {
                                Logger.d("splitEditText:****");
                                // Saving the entered text as the password is what turns protection
                                // on for the rest of the app.
                                SPUtils.put("protectionMinors", password);
                                showToast("操作成功");
                                builder.dismiss();
                                setProtectionSwitch(true);
                            } else {
                                if (protectionMinors.equals(splitEditText.getText().toString())) {
                                    SPUtils.remove("protectionMinors");
                                    showToast("操作成功");
                                    setProtectionSwitch(false);
                                } else {
                                    showToast("操作失败");
                                    setProtectionSwitch(true);
                                }
                                builder.dismiss();
                            }
                        } else {
                            showToast("请输入密码");
                        }

                    }

                });
        builder.show();
    }

    private void onResetClick(View v) {
        onViewClick(v);
    }

    private void onBackClick(View v) {
        onViewClick(v);
    }

    private void onClearClick(View v) {
        onViewClick(v);
    }

    private void onUnregisterClick(View v) {
        onViewClick(v);
    }

    private void onLogoutClick(View v) {
        onViewClick(v);
    }

    private void onWithdrawClick(View v) {
        onViewClick(v);
    }
    /**
     * Central dispatcher for every row click except the subscription entry. Branches are chosen by
     * view id.
     */
    private void onViewClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        } else if(v.getId() == R.id.m_reset_ll){
            // Reset is refused while protection is on. The message dialog's callbacks are empty,
            // so it only informs the user.
            String protectionMinors = (String) SPUtils.get("protectionMinors", "");
            if(!StringUtil.isEmpty(protectionMinors)){
                DialogHelper.showMessageDialog(this, new ActionDialog.ActionDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                return;
            }
            Utils.showTip(SetActivity.this, "您是否要对应用进行重置？", "取消", "重置", new ItemsClickListener() {
                @Override
                public void onItemsClick(int which) {
                    // Only index 1 acts; any other value closes the tip with no effect.
                    switch (which) {
                        case 1:
                            // clearUserData saves the emptied user state and finishes this screen
                            // first. The files, databases and shared_prefs directories are then
                            // deleted, and the process is restarted so nothing cached in memory
                            // survives.
                            clearUserData();
                            FileUtil.delAllFile(CommonConfig.getRootPath());
                            FileUtil.delAllFile(appCachePath);
                            FileUtil.delAllFile(appDatabasesPath);
                            FileUtil.delAllFile(appSharedPrefsPath);

                            BaseApplication.getInstance().restartApp();
                            break;
                    }
                }
            });
        } else if(v.getId() == R.id.m_clear_ll){
            // Clear cache has the same protection guard as reset.
            String protectionMinors = (String) SPUtils.get("protectionMinors", "");
            if(!StringUtil.isEmpty(protectionMinors)){
                DialogHelper.showMessageDialog(this, new ActionDialog.ActionDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                return;
            }
            DialogHelper.showConfirmDialog(this, "温馨提示", "是否要清除缓存？", "清除", "取消", new ActionDialog.ActionDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Only the conf, music and image directories are emptied, so login and
                    // settings stay intact. The background music name is reset to the default at
                    // the same time as its files are removed.
                    FileUtil.delAllFile(CommonConfig.getConfPath());
                    FileUtil.delAllFile(CommonConfig.getMusicPath());
                    FileUtil.delAllFile(CommonConfig.getImagePath());
                    CommonSetting.instance().setBackgroundMusicName("免费音乐");
                    ToastUtils.showToast(SetActivity.this, "清除缓存成功!");
                }
            });
        } else if(v.getId() == R.id.m_unregister_ll){
            // 注销
            UnregisterActivity.start(this);
        } else if(v.getId() == R.id.m_out_login_tv){
            // The logout request is sent without waiting, and its callbacks are empty. Local user
            // data is cleared and the screen closed immediately, whatever the server answers.
            requestLogout();
            clearUserData();
        } else if(v.getId() == R.id.withdraw_privacy_ll){
            withdrawDialog = DialogHelper.createConfirmDialog(SetActivity.this,"撤回隐私政策授权","如您撤回隐私政策授权，将无法体验APP的全部功能","确认撤回","我再想想",new ActionDialog.ActionDialogListener(){
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Removes the stored "version" entry, then opens LoginActivity with the
                    // boolean extra "key" set to true.
                    SPUtils.remove("version");
                    Intent i = new Intent(SetActivity.this, LoginActivity.class);
                    i.putExtra("key", true);
                    startActivity(i);
                    overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    // Inside the anonymous listener, this refers to the listener, so the helper
                    // below forwards to the outer clearUserData. The 500 ms delay lets
                    // LoginActivity start with its fade transition before this screen finishes.
                    postDelayed(this::clearUserDataDelayed,500);


                }
                private void clearUserDataDelayed(){
                    clearUserData();
                }
            });
        }
    }

    private void onAliSubscribeClick(View v) {
        Intent i = new Intent(this, AliSubscribeVBActivity.class);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving its activity window, and clearing the
        // reference drops it.
        if(withdrawDialog != null){
            withdrawDialog.dismiss();
            withdrawDialog = null;
        }
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from UnregisterActivity or a login screen shows or
        // hides the account rows according to the current login state.
        if(UserManager.getInstance().isLogin()){
            m_unregister_ll.setVisibility(View.VISIBLE);
            m_out_login_tv.setVisibility(View.VISIBLE);
        }else{
            m_unregister_ll.setVisibility(View.GONE);
            m_out_login_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 清空用户数据并关闭页面
     */
    public void clearUserData() {
        // Revokes the WeChat authorization through the Umeng share SDK, with no result listener.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);

        // Resets the shared UserManager fields to their logged-out values: empty strings,
        // loginType 2, zero points and an empty tag list. save() then persists that state.
        UserManager.getInstance().userType = "";
        UserManager.getInstance().token = "";
        UserManager.getInstance().loginType = 2;
        UserManager.getInstance().nickName = "";
        UserManager.getInstance().mobile = "";
        UserManager.getInstance().headImg = "";
        UserManager.getInstance().avatar = "";
        UserManager.getInstance().points = 0;
        UserManager.getInstance().openId = "";
        UserManager.getInstance().unionId = "";
        UserManager.getInstance().avatarUrl = "";
        UserManager.getInstance().realName = "";
        UserManager.getInstance().gender = "";
        UserManager.getInstance().email = "";
        UserManager.getInstance().signature = "";
        UserManager.getInstance().bio = "";
        UserManager.getInstance().location = "";
        UserManager.getInstance().city = "";
        UserManager.getInstance().province = "";
        UserManager.getInstance().tags = new ArrayList();
        UserManager.getInstance().bio = "";
        CommonSetting.instance().setVipEndTime("");
        // VIP state is reset separately in CommonSetting, with status "-1" and an empty end time.
        CommonSetting.instance().setVipStatus("-1");
        UserManager.getInstance().save();

        // Any exception from the AppSession user is printed and ignored, so the refresh event and
        // finish below still run.
        try {
            com.mingyang.common.AppSession.getInstance().getUser().setUserid("");
            com.mingyang.common.AppSession.getInstance().getUser().setSid("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Subscribers on the "refresh" tag receive a "userinfo" event so they reload the now-empty
        // user. Finishing closes the settings screen for every caller.
        RxBus.get().post("refresh", new BusEvent("userinfo"));
        finish();
    }

    private void requestLogout() {
        // Posts to API code "1166" with an empty parameter string.
        ApiClient2.post(this, "1166", "", new ApiCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }
}
