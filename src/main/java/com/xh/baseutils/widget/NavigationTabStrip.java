/*
 * A row of equally wide tab titles bound to a ViewPager. The active title is drawn in the active
 * colour with a marker under it, a short line (LINE) or a dot (POINT); the marker slides with the
 * pager's scroll offset. Tapping a title moves the pager to that page.
 */
package com.xh.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws every tab title itself and reacts to the pager through the three OnPageChangeListener
 * callbacks below, so the marker position comes only from index and fraction.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    public enum StripType {
        LINE, POINT
    }

    private String[] titles = new String[0];
    private StripType stripType = StripType.LINE;
    private int activeColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private int index;
    /**
     * Share of the way from page index toward the next page (0 to 1); the marker is drawn at index
     * plus this share.
     */
    private float fraction;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * density);
    }

    public void setTitles(String... titles) {
        this.titles = titles == null ? new String[0] : titles;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setStripType(StripType type) {
        stripType = type;
        invalidate();
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    /**
     * pager must not be null; the previous pager stops feeding this strip so that two pagers never
     * move the same marker.
     */
    public void setViewPager(ViewPager pager, int position) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        index = position;
        fraction = 0;
        pager.setCurrentItem(position);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 44dp unless the parent forces a size, while the width always takes the spec's size
        // whatever its mode.
        int height = resolveSize((int) (44 * density), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        // ascent is negative and descent positive, so subtracting their average puts the middle of
        // the glyphs at half the height.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            textPaint.setColor(i == index ? activeColor : inactiveColor);
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, textPaint);
        }
        // With 4 titles on 400px each tab is 100px; at index 1 and fraction 0.5 the centre is 100
        // * 1.5 + 50 = 200, halfway between tab 1 (150) and tab 2 (250).
        float centerX = tabWidth * (index + fraction) + tabWidth / 2f;
        float y = getHeight() - 6 * density;
        stripPaint.setColor(activeColor);
        if (stripType == StripType.POINT) {
            canvas.drawCircle(centerX, y, 3 * density, stripPaint);
        } else {
            // The line is 24dp long, centred on the tab, and sits 6dp above the bottom edge.
            float half = 12 * density;
            stripPaint.setStrokeWidth(3 * density);
            canvas.drawLine(centerX - half, y, centerX + half, y, stripPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0) {
            // With 3 titles on 300px, a release at x = 250 gives tab 2; the clamp keeps a release
            // outside the view from giving an index past either end.
            int tab = (int) (event.getX() / (getWidth() / (float) titles.length));
            tab = Math.max(0, Math.min(tab, titles.length - 1));
            // With a pager, index changes later through onPageSelected and onPageScrolled rather
            // than here.
            if (viewPager != null) {
                viewPager.setCurrentItem(tab);
            } else {
                index = tab;
                invalidate();
            }
            performClick();
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the later ACTION_UP
        // arrive at all.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * While dragging, position is the left page and positionOffset how far the next one has come
     * in.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        index = position;
        fraction = positionOffset;
        invalidate();
    }

    /**
     * A settled page drops any leftover fraction so the marker sits exactly under its title.
     */
    @Override
    public void onPageSelected(int position) {
        index = position;
        fraction = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
