/*
 * Picks a time range out of an audio track. The whole width stands for the track length given to
 * setTotalDur (milliseconds); bars stand in for the waveform, the chosen range is shaded and has
 * a handle at each end. Dragging a handle moves that end (the range never shrinks below one
 * second); on release the RangeChangeListener gets the new start and end in milliseconds.
 * setCutRange moves the range from code without calling the listener.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveCutView extends View {

    public interface RangeChangeListener {
        void onRangeChanged(int start, int end);
    }

    private static final int MIN_RANGE_MS = 1000;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int totalDur;
    private int start;
    private int end;
    /** 1 while dragging the start handle, 2 for the end handle, 0 otherwise. */
    private int dragging;
    private RangeChangeListener dragListener;

    public WaveCutView(Context context) {
        this(context, null);
    }

    public WaveCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.parseColor("#B0C4FF"));
        rangePaint.setColor(Color.parseColor("#334D7CFE"));
        handlePaint.setColor(Color.parseColor("#4D7CFE"));
        handlePaint.setStrokeWidth(2 * density);
    }

    public void setTotalDur(int totalMs) {
        totalDur = Math.max(0, totalMs);
        start = 0;
        end = totalDur;
        invalidate();
    }

    public void setCutRange(int startMs, int endMs) {
        start = Math.max(0, Math.min(startMs, totalDur));
        end = Math.max(start, Math.min(endMs, totalDur));
        invalidate();
    }

    public void setDragListener(RangeChangeListener listener) {
        dragListener = listener;
    }

    private float xOf(int ms) {
        return totalDur == 0 ? 0 : ms / (float) totalDur * getWidth();
    }

    private int msOf(float x) {
        return getWidth() == 0 ? 0 : (int) (Math.max(0, Math.min(x, getWidth())) / getWidth() * totalDur);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = 3 * density;
        float gap = 2 * density;
        float mid = getHeight() / 2f;
        int i = 0;
        for (float x = 0; x < getWidth(); x += barWidth + gap, i++) {
            // A fixed rhythm of bar heights drawn across the width in place of a decoded waveform.
            float h = getHeight() * (0.25f + 0.6f * Math.abs((float) Math.sin(i * 0.7) * (float) Math.cos(i * 0.23)));
            canvas.drawRect(x, mid - h / 2, x + barWidth, mid + h / 2, barPaint);
        }
        float left = xOf(start);
        float right = xOf(end);
        canvas.drawRect(left, 0, right, getHeight(), rangePaint);
        canvas.drawLine(left, 0, left, getHeight(), handlePaint);
        canvas.drawLine(right, 0, right, getHeight(), handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (totalDur == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                dragging = Math.abs(x - xOf(start)) <= Math.abs(x - xOf(end)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int ms = msOf(event.getX());
                int minRange = Math.min(MIN_RANGE_MS, totalDur);
                if (dragging == 1) {
                    start = Math.min(ms, end - minRange);
                } else if (dragging == 2) {
                    end = Math.max(ms, start + minRange);
                }
                start = Math.max(0, start);
                end = Math.min(totalDur, end);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0 && dragListener != null) {
                    dragListener.onRangeChanged(start, end);
                }
                dragging = 0;
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
