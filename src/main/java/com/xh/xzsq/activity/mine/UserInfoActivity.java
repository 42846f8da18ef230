/*
 * The signed-in user's profile, opened from the mine tab's user area. It shows the nickname (which
 * the user may edit), the bound phone number and whether the account signed in through WeChat.
 * Tapping the phone row opens VerifyPhoneDialog, which verifies a number by SMS code and binds it
 * to the account; the row shows the new number once the dialog closes. Save keeps the edited
 * nickname in UserManager and posts a "userinfo" refresh so the mine tab redraws with it.
 */
package com.xh.xzsq.activity.mine;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.VerifyPhoneDialog;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.StringUtil;

import app.ui.binding.UserInfoBinding;

public class UserInfoActivity extends BaseVBActivity<UserInfoBinding> {

    @Override
    protected void initView() {
        UserManager user = UserManager.getInstance();
        getBinding().label1.setText("昵称");
        getBinding().label2.setText("手机号");
        getBinding().label3.setText("微信");

        String name = user.nickName;
        if (StringUtil.isEmpty(name) || name.equals("null")) {
            name = StringUtil.isNotEmpty(user.userName) ? user.userName : user.account;
        }
        getBinding().usernameEditText.setText(name);

        getBinding().phoneEditText.setFocusable(false);
        getBinding().phoneEditText.setHint("未绑定，点击绑定手机号");
        showPhone();
        getBinding().phoneEditText.setOnClickListener(v -> {
            VerifyPhoneDialog dialog = new VerifyPhoneDialog(this);
            dialog.setOnDismissListener(d -> showPhone());
            dialog.show();
        });

        getBinding().wxView.setText("weixin".equals(user.loginSource) ? "已绑定" : "未绑定");
        getBinding().saveView.setOnClickListener(v -> save());
    }

    private void showPhone() {
        getBinding().phoneEditText.setText(UserManager.getInstance().phone);
    }

    private void save() {
        String name = getBinding().usernameEditText.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showToast("请输入昵称");
            return;
        }
        UserManager.getInstance().nickName = name;
        UserManager.getInstance().saveUserInfo();
        RxBus.get().post("refresh", new BusEvent("userinfo"));
        showToast("保存成功");
        finish();
    }
}
