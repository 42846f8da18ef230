/*
 * Shows a strip of storyboard frames, each loading its picture URL with Glide and labelled "分镜"
 * followed by its 1-based position. Selection is tracked through each StoryboardBean's own
 * selected flag rather than a stored index. selectPosition clears every set flag and sets one, so
 * exactly one item is selected after a valid call. getSelectedIndex scans the list for the first
 * set flag.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.StoryboardBean;

public class StoryboardAdapter extends BaseQuickAdapter<StoryboardBean, StoryboardAdapter.StoryboardHolder> {

    public StoryboardAdapter() {
        super(R.layout.item_video_editor_image);
    }

    /**
     * Lets callers supply a different item layout, which must still contain the ids iv, tv and
     * selected_iv because the holder looks those views up.
     */
    public StoryboardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull StoryboardHolder holder, StoryboardBean item) {
        // The position comes from the base adapter's lookup and is used for the 1-based label; for
        // example, the third item reads "分镜3".
        int position = getItemPosition(item);
        Glide.with(getContext())
                .load(item.getPicUrl())
                .error(android.R.color.darker_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(holder.imageView);

        // Both branches set visibility, so a recycled row never keeps a stale selection marker.
        if (item.selected)
            holder.selectedView.setVisibility(View.VISIBLE);
        else
            holder.selectedView.setVisibility(View.GONE);
        holder.labelView.setText("分镜" + (position + 1));
    }

    public void selectPosition(int position) {
        // An out-of-range position is ignored and the current selection is left as it was.
        if (position < 0 || position >= getItemCount()) return;

        // Only rows whose flag actually changes are notified, plus the new one; for example,
        // moving the selection from 1 to 4 redraws just rows 1 and 4.
        for (int i = 0; i < getData().size(); i++) {
            StoryboardBean x = getData().get(i);
            if (x.selected) {
                x.selected = false;
                notifyItemChanged(i);
            }
        }

        getData().get(position).selected = true;
        notifyItemChanged(position);
    }


    /**
     * Returns the first selected index, or -1 when no bean has its flag set, as happens before any
     * selectPosition call unless the beans arrive already marked as selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < getData().size(); i++) {
            StoryboardBean x = getData().get(i);
            if (x.selected) {
                return i;
            }
        }
        return -1;
    }

    static class StoryboardHolder extends BaseViewHolder {

        private final ImageView imageView;

        private final TextView labelView;

        private final ImageView selectedView;

        public StoryboardHolder(@NonNull View view) {
            super(view);
            imageView = findView(R.id.iv);
            labelView = findView(R.id.tv);
            selectedView = findView(R.id.selected_iv);
        }
    }
}
