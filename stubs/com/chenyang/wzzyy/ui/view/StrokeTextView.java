/*
 * Stand-in for StrokeTextView (com.chenyang.wzzyy.ui.view): a TextView whose letters have an
 * outline. setStrokeScale gives the outline width in dp, setStrokeColor its colour; the outline is
 * drawn first, the text in its own colour over it.
 */
package com.chenyang.wzzyy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {
    private float strokeScale;
    private int strokeColor = Color.BLACK;
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeScale(float strokeScale) {
        this.strokeScale = strokeScale;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeScale > 0) {
            TextPaint paint = getPaint();
            int textColor = getCurrentTextColor();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeScale * getResources().getDisplayMetrics().density);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            setTextColor(textColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor during onDraw would otherwise ask for another frame without end
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
