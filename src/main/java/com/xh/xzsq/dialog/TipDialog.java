/*
 * Shown when a non-member has used up the free uses of a tool (e.g. photo recognition). It offers
 * the membership page; only a user who is a member by then goes on to the tool, through the
 * listener. Cancel just closes it.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.media.manager.VipManager;
import com.xh.xzsq.activity.mine.ChargeActivity;

import callback.ItemsClickListener;

public class TipDialog extends Dialog {
    private final Context hostContext;
    private ItemsClickListener listener;

    public TipDialog(Context context) {
        super(context);
        hostContext = context;
        LinearLayout card = DialogViews.card(context);
        TextView title = DialogViews.text(context, 17, true);
        title.setText("提示");
        TextView message = DialogViews.text(context, 15, false);
        message.setText("免费次数已用完，开通会员后可继续使用");
        LinearLayout row = DialogViews.row(context);
        row.addView(DialogViews.button(context, "取消", false, v -> dismiss()));
        row.addView(DialogViews.button(context, "开通会员", true, v -> onOpenMember()));
        card.addView(title);
        card.addView(message);
        card.addView(row);
        DialogViews.install(this, card, 0.8f);
    }

    public void setOnItemsClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    private void onOpenMember() {
        dismiss();
        if (VipManager.getInstance().isVip()) {
            if (listener != null) {
                listener.onItemsClick(0);
            }
        } else {
            hostContext.startActivity(new Intent(hostContext, ChargeActivity.class));
        }
    }
}
