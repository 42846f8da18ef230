/*
 * A text button drawn on a pill-shaped background: a left-to-right blue gradient by default, or
 * one solid colour after setBgColor. setContentColor sets the text colour. The corner radius
 * follows the view height, so the ends stay round at any size.
 */
package com.xh.baseutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientView extends AppCompatTextView {

    private static final int START_COLOR = Color.parseColor("#4D7CFE");
    private static final int END_COLOR = Color.parseColor("#7B61FF");

    private final GradientDrawable background = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, new int[]{START_COLOR, END_COLOR});

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            setBackground(background);
        }
    }

    public void setBgColor(int color) {
        background.setColors(new int[]{color, color});
        setBackground(background);
    }

    public void setContentColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setCornerRadius(h / 2f);
    }
}
