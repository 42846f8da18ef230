/*
 * A RecyclerView whose rows can be swiped left to uncover a menu. A row is a horizontal layout
 * whose last child is the menu: dragging left scrolls the row by up to the menu's width, and on
 * release it snaps open when dragged past half of it, otherwise closed. Only one row is open at a
 * time; touching another row or calling closeMenu closes it.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * onInterceptTouchEvent records the down point and the row under it, then claims the gesture for a
 * mostly horizontal move; onTouchEvent scrolls that row with scrollTo and settles it on release.
 * touchedRow, sliding and lastX carry one gesture between the two methods, while openRow lasts
 * across gestures.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private View touchedRow;
    private View openRow;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A row that is not a ViewGroup with at least two children yields 0, which keeps it from ever
     * sliding.
     */
    private static int menuWidth(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    public void closeMenu() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedRow = findChildViewUnder(e.getX(), e.getY());
                // A touch on any other row, or on empty space where touchedRow is null, closes the
                // open menu and swallows the whole gesture, so that tap does not also act on the
                // row beneath.
                if (openRow != null && openRow != touchedRow) {
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Both tests measure from the down point: with slop 8, dx -20 and dy 5 the gesture
                // is claimed, while dx -20 and dy 30 is left to vertical scrolling.
                if (touchedRow != null && menuWidth(touchedRow) > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures not claimed as a slide keep RecyclerView's own scrolling.
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(touchedRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: scrollX 0, lastX 300, new x 280 gives 20,
                // then clamped to 0..max.
                int target = (int) (touchedRow.getScrollX() + lastX - e.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(target, max)), 0);
                lastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With max 200, scrollX 101 snaps open but 100 snaps closed, since max / 2 is 100.
                if (touchedRow.getScrollX() > max / 2) {
                    touchedRow.scrollTo(max, 0);
                    openRow = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                sliding = false;
                return true;
            default:
                // While sliding, every other action is consumed too.
                return true;
        }
    }
}
