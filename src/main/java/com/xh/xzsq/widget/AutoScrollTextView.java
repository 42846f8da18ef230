/*
 * A one-line notice that cycles through a list of messages: after startScroll it shows the next
 * message every three seconds, sliding it in from below, and wraps to the first after the last.
 * Cycling stops while the view is detached and resumes when it is attached again.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends AppCompatTextView {

    private static final long INTERVAL_MS = 3000;
    private final List<String> messages = new ArrayList<>();
    private int index;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (messages.isEmpty()) {
                return;
            }
            index = (index + 1) % messages.size();
            setText(messages.get(index));
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(300);
            startAnimation(in);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<String> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        index = 0;
    }

    public void startScroll() {
        scrolling = true;
        removeCallbacks(next);
        if (messages.size() > 1) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
