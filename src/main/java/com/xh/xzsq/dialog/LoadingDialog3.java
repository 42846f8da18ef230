/*
 * The loading box of the base screens: a spinner with a message that can be changed while the box
 * is reused. Its DialogHost hears when the box appears, when it goes away and when the user
 * cancels it with back.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mingyang.common.utils.DialogHost;

public class LoadingDialog3 extends Dialog {

    private final Context hostContext;
    private final TextView messageView;

    public LoadingDialog3(Context context, String message, final DialogHost host) {
        super(context);
        hostContext = context;
        LinearLayout card = DialogViews.card(context);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.addView(new ProgressBar(context));
        messageView = DialogViews.text(context, 14, false);
        card.addView(messageView);
        setMessage(message);
        setCanceledOnTouchOutside(false);
        if (host != null) {
            setOnShowListener(d -> host.onShow());
            setOnDismissListener(d -> host.onDismiss());
            setOnCancelListener(d -> host.onCancel());
        }
        DialogViews.install(this, card, 0.4f);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void updateTitle(String message) {
        setMessage(message);
    }

    public void showDialog() {
        if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showLoading(String message) {
        setMessage(message);
        showDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }
}
