/*
 * Spaces items by giving every item but the first a left inset and every item but the last a right
 * inset, so with space 8 neighbours sit 16 apart and the outer edges get none.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 处理水平方向的RecyclerView间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no insets.
        if (position != RecyclerView.NO_POSITION) {
            if (position > 0) {
                outRect.left = space;
            }
            if (position < parent.getAdapter().getItemCount() - 1) {
                outRect.right = space;
            }
        }
    }
}
