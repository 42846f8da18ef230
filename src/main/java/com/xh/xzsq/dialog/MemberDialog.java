/*
 * Shown once on the screen the user returns to from the membership page: a member is told the
 * membership is active, anyone else is offered the membership page again.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.media.manager.VipManager;
import com.xh.xzsq.activity.mine.ChargeActivity;

public class MemberDialog extends Dialog {
    private final Activity activity;
    private final TextView messageView;
    private final TextView actionButton;

    public MemberDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout card = DialogViews.card(activity);
        messageView = DialogViews.text(activity, 15, false);
        LinearLayout row = DialogViews.row(activity);
        row.addView(DialogViews.button(activity, "关闭", false, v -> dismiss()));
        actionButton = DialogViews.button(activity, "", true, v -> onAction());
        row.addView(actionButton);
        card.addView(messageView);
        card.addView(row);
        DialogViews.install(this, card, 0.8f);
    }

    @Override
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        boolean vip = VipManager.getInstance(activity).isVip();
        messageView.setText(vip ? "会员已开通，尽情使用全部功能吧" : "开通会员，解锁全部AI写作功能");
        actionButton.setText(vip ? "好的" : "去开通");
        super.show();
    }

    private void onAction() {
        dismiss();
        if (!VipManager.getInstance(activity).isVip()) {
            activity.startActivity(new Intent(activity, ChargeActivity.class));
        }
    }
}
