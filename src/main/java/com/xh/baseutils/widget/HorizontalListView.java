/*
 * A list laid out left to right. Every adapter row is measured at the list's height and placed
 * after the previous one; a horizontal drag scrolls the row strip within its width, and a tap
 * reports the row under the finger to the OnItemClickListener. Rows are rebuilt through the
 * adapter on every layout, reusing the previous view at the same position as convertView.
 */
package com.xh.baseutils.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are laid out by onLayout, which also fixes contentWidth and clamps offsetX. Drags move the
 * rows in place through scrollRows. Both paths share rows, offsetX and contentWidth, so a relayout
 * puts each row back where the last scroll left it. dispatchTouchEvent sends every event through
 * the gesture detector before the children see it. setAdapter and the data observer reset or keep
 * that shared state.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Views from the last layout, indexed by adapter position, handed back as convertView.
     */
    private final List<View> rows = new ArrayList<>();
    /**
     * Pixels scrolled from the start; kept between 0 and contentWidth minus the view width.
     */
    private int offsetX;
    private int contentWidth;
    /**
     * Position of the last ACTION_DOWN, used to tell a horizontal drag from a vertical one.
     */
    private float downX;
    private float downY;
    private final GestureDetector gestureDetector;

    /**
     * A data change keeps rows for reuse and scroll position; invalidation drops both.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            rows.clear();
            offsetX = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector goes on to report its scroll
                // and tap.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollRows((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children are added in adapter order, so child index i is also the
                        // adapter position.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        // Old rows belong to the previous adapter and must not be offered as convertView to the
        // new one.
        rows.clear();
        offsetX = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height, the height comes from the first row only. Example: a 40px row
        // with 8px top and bottom padding gives 56; under AT_MOST 50 it becomes 50.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View first = adapter.getView(0, rows.isEmpty() ? null : rows.get(0), this);
            if (first.getLayoutParams() == null) {
                first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each layout rebuilds the children from scratch, so rows removed from the adapter
        // disappear.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        List<View> built = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, i < rows.size() ? rows.get(i) : null, this);
            LayoutParams params = row.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(row, -1, params, true);
            // An unspecified width lets each row take its natural width, while the height is
            // forced to the inner height.
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            built.add(row);
            x += row.getMeasuredWidth();
        }
        rows.clear();
        rows.addAll(built);
        contentWidth = x + getPaddingRight();
        // Example: contentWidth 900 in a 300px view allows at most 600, so an offset of 700
        // becomes 600; content narrower than the view gives a negative bound, which is clamped to
        // 0.
        offsetX = Math.max(0, Math.min(offsetX, contentWidth - (right - left)));
        x = getPaddingLeft() - offsetX;
        for (View row : rows) {
            row.layout(x, getPaddingTop(), x + row.getMeasuredWidth(), getPaddingTop() + height);
            x += row.getMeasuredWidth();
        }
    }

    private void scrollRows(int dx) {
        int max = Math.max(0, contentWidth - getWidth());
        // distanceX is positive when the finger moves left, which raises the offset and shifts the
        // rows left.
        int target = Math.max(0, Math.min(offsetX + dx, max));
        int moved = target - offsetX;
        if (moved != 0) {
            offsetX = target;
            for (int i = 0; i < getChildCount(); i++) {
                // Moves children without a relayout; the next onLayout places them from offsetX,
                // so both agree.
                getChildAt(i).offsetLeftAndRight(-moved);
            }
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // Once the drag passes the touch slop and is more horizontal than vertical, the parent
            // is stopped from intercepting it.
            if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // An event the detector handles is not passed on to the rows; taps reach rows through
        // onSingleTapUp instead.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
