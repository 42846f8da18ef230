/*
 * A small modal box used three ways: a confirm box with a cancel and an ok button
 * (setMessageAndButtons), a notice with one button (showMessage), and an upload box with a
 * progress bar and a cancel button (show(message, cancel) then setMode(MODE_PROGRESS) and
 * setProgress). Each show method fills the box and shows it. A button press closes the box and
 * tells the listener; closing it with back or an outside touch counts as cancel.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ActionDialog extends Dialog {
    public static final int MODE_PROGRESS = 0;
    public static final int MODE_MESSAGE = 1;

    public interface ActionDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final Context hostContext;
    private final ActionDialogListener listener;
    private final TextView titleView;
    private final TextView messageView;
    private final ProgressBar progressBar;
    private final TextView cancelButton;
    private final TextView okButton;

    public ActionDialog(Context context, ActionDialogListener listener) {
        super(context);
        this.hostContext = context;
        this.listener = listener;
        LinearLayout card = DialogViews.card(context);
        titleView = DialogViews.text(context, 17, true);
        titleView.setVisibility(View.GONE);
        messageView = DialogViews.text(context, 15, false);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        LinearLayout row = DialogViews.row(context);
        cancelButton = DialogViews.button(context, "取消", false, v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });
        okButton = DialogViews.button(context, "确定", true, v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onConfirm();
            }
        });
        row.addView(cancelButton);
        row.addView(okButton);
        card.addView(titleView);
        card.addView(messageView);
        card.addView(progressBar);
        card.addView(row);
        DialogViews.install(this, card, 0.8f);
        setOnCancelListener(d -> {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Confirm box: message with the cancel label on the left and the ok label on the right.
     */
    public void setMessageAndButtons(String message, String cancel, String ok) {
        setMode(MODE_MESSAGE);
        messageView.setText(message);
        cancelButton.setText(cancel);
        cancelButton.setVisibility(View.VISIBLE);
        okButton.setText(ok);
        okButton.setVisibility(View.VISIBLE);
        showIfPossible();
    }

    /**
     * Notice with a single button, which reports onConfirm.
     */
    public void showMessage(String message, String button) {
        setMode(MODE_MESSAGE);
        messageView.setText(message);
        cancelButton.setVisibility(View.GONE);
        okButton.setText(button);
        okButton.setVisibility(View.VISIBLE);
        showIfPossible();
    }

    /**
     * Work box with only a cancel button, e.g. while a file uploads.
     */
    public void show(String message, String cancel) {
        messageView.setText(message);
        cancelButton.setText(cancel);
        cancelButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        showIfPossible();
    }

    /**
     * MODE_PROGRESS shows the progress bar (starting at 0), any other mode hides it.
     */
    public void setMode(int mode) {
        if (mode == MODE_PROGRESS) {
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setProgress(int max, int progress) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    private void showIfPossible() {
        if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }
}
