/*
 * A spinning progress indicator: a light full circle (the rim) with a coloured arc of a fixed sweep
 * that turns while the view is visible; wrap_content makes it a 40dp square. setBarWidth sets the
 * stroke width of both in pixels. The arc advances a few degrees per frame and redraws itself with
 * postInvalidateOnAnimation, so it stops by itself when the view is hidden or detached.
 */
package com.xh.xzsq.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private static final float SWEEP = 90f;
    private static final float STEP = 6f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float barWidth;
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barWidth = 3 * context.getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#595EFF"));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.parseColor("#33595EFF"));
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    /**
     * wrap_content gets a 40dp square; exact sizes are kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = barWidth / 2f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setStrokeWidth(barWidth);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, angle - 90, SWEEP, false, barPaint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            angle = (angle + STEP) % 360;
            postInvalidateOnAnimation();
        }
    }
}
