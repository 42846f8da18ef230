/*
 * Makes a ViewPager take the height of its current page instead of only the height its parent
 * imposes. onMeasure measures the child at index getCurrentItem with an unbounded height, uses
 * that height when the parent's mode is UNSPECIFIED (capped by the parent's limit under AT_MOST),
 * and keeps the given size under EXACTLY. When that child is missing or GONE, it falls back to normal ViewPager measuring.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
        View tabAt = getChildAt(getCurrentItem());
        if (tabAt != null && tabAt.getVisibility() != View.GONE) {
            // An UNSPECIFIED height lets the page report its full content height.
            tabAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int h = tabAt.getMeasuredHeight();
            switch (specMode) {
                case View.MeasureSpec.UNSPECIFIED:
                    specSize = h;
                    break;
                case View.MeasureSpec.AT_MOST:
                    View.MeasureSpec.makeMeasureSpec(Math.min(h, specSize), View.MeasureSpec.EXACTLY);
                    specSize = Math.min(h, specSize);
                    break;
                case View.MeasureSpec.EXACTLY:
                    break;
            }
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(specSize, View.MeasureSpec.EXACTLY));
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
