/*
 * Waiting box for AI generation, which reports no progress of its own: startFakeProgress runs a
 * bar from the given percentage towards 99%, quickly at first and ever more slowly, so the user
 * sees that work goes on. The bar stops when the box is dismissed.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog2 extends Dialog {
    private static final int TICK_MS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final TextView progressText;
    private int progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (progress < 99) {
                // Each step covers a twentieth of what is left, at least one point.
                progress = Math.min(99, progress + Math.max(1, (99 - progress) / 20));
                update();
            }
            if (progress < 99) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public LoadingDialog2(Context context) {
        super(context);
        LinearLayout card = DialogViews.card(context);
        TextView title = DialogViews.text(context, 15, true);
        title.setText("AI生成中，请稍候");
        card.addView(title);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        card.addView(progressBar);
        progressText = DialogViews.text(context, 13, false);
        card.addView(progressText);
        setCancelable(false);
        setOnDismissListener(d -> handler.removeCallbacks(tick));
        DialogViews.install(this, card, 0.7f);
    }

    public void startFakeProgress(int start) {
        handler.removeCallbacks(tick);
        progress = Math.max(0, Math.min(99, start));
        update();
        handler.postDelayed(tick, TICK_MS);
    }

    private void update() {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
