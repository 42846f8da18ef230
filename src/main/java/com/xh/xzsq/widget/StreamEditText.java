/*
 * An editable text view that shows streamed text. typeText appends a piece either at once or, in
 * typewriter mode, character by character (a few characters per 30 ms tick, more while a backlog
 * builds up). setSend(true) marks that the stream is still sending; once it is false and the last
 * queued character is shown, the OnStreamListener gets onClose. A listener set while nothing is
 * queued and nothing is being sent is told at once. reset drops whatever is still queued.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class StreamEditText extends AppCompatEditText {

    public interface OnStreamListener {
        void onClose();
    }

    private static final long TICK_MS = 30;
    private final StringBuilder pending = new StringBuilder();
    private boolean send;
    private boolean ticking;
    private OnStreamListener onStreamListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (pending.length() == 0) {
                ticking = false;
                notifyIfDone();
                return;
            }
            int step = Math.max(1, pending.length() / 20);
            int end = Character.offsetByCodePoints(pending, 0, Math.min(step, pending.codePointCount(0, pending.length())));
            appendShown(pending.substring(0, end));
            pending.delete(0, end);
            postDelayed(this, TICK_MS);
        }
    };

    public StreamEditText(Context context) {
        this(context, null);
    }

    public StreamEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
    }

    public void typeText(String text, boolean typewriter) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (!typewriter && pending.length() == 0) {
            appendShown(text);
            notifyIfDone();
            return;
        }
        pending.append(text);
        if (!ticking) {
            ticking = true;
            post(tick);
        }
    }

    private void appendShown(String text) {
        Editable editable = getText();
        if (editable != null) {
            editable.append(text);
        } else {
            setText(text);
        }
    }

    /** True while queued characters are still being typed out. */
    public boolean isStreaming() {
        return ticking || pending.length() > 0;
    }

    public void setSend(boolean send) {
        this.send = send;
        notifyIfDone();
    }

    public void setOnStreamListener(OnStreamListener listener) {
        onStreamListener = listener;
        notifyIfDone();
    }

    public void reset() {
        removeCallbacks(tick);
        pending.setLength(0);
        ticking = false;
    }

    private void notifyIfDone() {
        if (onStreamListener != null && !send && !isStreaming()) {
            OnStreamListener listener = onStreamListener;
            onStreamListener = null;
            listener.onClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }
}
