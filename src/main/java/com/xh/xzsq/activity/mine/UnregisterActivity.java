/*
 * Account cancellation, opened from the settings screen. It tells the user what cancelling means
 * and, after a confirmation, asks the backend to cancel the signed-in account (command 1169, no
 * parameters: the account is the one in the request's base). On success the local session is
 * cleared as on logout (token, profile, VIP state), the "refresh" bus gets a "userinfo" event so
 * the mine tab redraws logged out, and the screen closes; a failure shows the reason and keeps
 * the account.
 */
package com.xh.xzsq.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import callback.ApiCallback;

public class UnregisterActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnregisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = findViewById(R.id.m_root_ll);
        TextView titleView = findViewById(R.id.m_title_tv);
        TextView noticeView = findViewById(R.id.m_notice_tv);
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("注销账号");
        setupBackButton();
        noticeView.setText("注销账号后：\n"
                + "1、账号的个人资料、创作记录和作品将被删除且无法恢复；\n"
                + "2、账号内未到期的会员权益、剩余次数和时长将一并作废；\n"
                + "3、已开通的自动续费请先在【设置-自动续费】中取消。\n"
                + "请确认以上内容后再注销。");
        findViewById(R.id.m_unregister_tv).setOnClickListener(v -> confirmUnregister());
    }

    private void confirmUnregister() {
        DialogHelper.showConfirmDialog(this, "注销账号", "注销后账号将无法恢复，是否确定注销？", "确定注销", "取消", new ActionDialog.ActionDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                requestUnregister();
            }
        });
    }

    private void requestUnregister() {
        showLoading("注销中...");
        ApiClient2.post(this, "1169", "", new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                dismissLoading();
                clearSession();
                showToast("账号已注销");
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
                showToast(StringUtil.isEmpty(errorMsg) ? "注销失败，请稍后重试" : errorMsg);
            }
        });
    }

    private void clearSession() {
        UserManager user = UserManager.getInstance();
        UserManager.userId = "";
        UserManager.sid = "";
        user.token = "";
        user.nickName = "";
        user.userName = "";
        user.phone = "";
        user.mobile = "";
        user.avatar = "";
        user.userIcon = "";
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
        user.save();
        RxBus.get().post("refresh", new BusEvent("userinfo"));
    }
}
