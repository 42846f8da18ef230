/*
 * A small spinner box with a line of text, for waits such as scanning, decoding or a download
 * whose progress is written into the text (showDialogWithText). It cannot be closed with back
 * while work runs unless the caller allows it.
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

public class LoadingDialog extends Dialog {
    private final Context hostContext;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        hostContext = context;
        LinearLayout card = DialogViews.card(context);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar spinner = new ProgressBar(context);
        card.addView(spinner);
        messageView = DialogViews.text(context, 14, false);
        card.addView(messageView);
        setText(message);
        setCancelable(false);
        DialogViews.install(this, card, 0.4f);
    }

    private void setText(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void showDialogWithText(String message) {
        setText(message);
        showDialog();
    }

    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
