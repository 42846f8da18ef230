/*
 * A circular image with an optional blue ring: setBorderWidth (pixels) draws the ring inside the
 * circle's edge, 0 removes it.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.xh.baseutils.widget.CircleImageView;

/**
 * Draws a ring over the circular image whenever borderWidth is above 0; setBorderWidth keeps the
 * field and the paint's stroke in step and redraws. Width 0 or less draws no ring.
 */
public class KtCircleImageView extends CircleImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;

    public KtCircleImageView(Context context) {
        this(context, null);
    }

    public KtCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#4D7CFE"));
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the edge: with radius() 50 and width 4 the circle has radius 48
            // and the ring covers 46 to 50.
            canvas.drawCircle(centerX(), centerY(), radius() - borderWidth / 2f, borderPaint);
        }
    }
}
