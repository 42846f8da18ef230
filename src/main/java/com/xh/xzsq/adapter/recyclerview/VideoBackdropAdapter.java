/*
 * Shows a list of VideoBackdropBean entries as tiles whose picture keeps the aspect ratio stored
 * in `ratio`. One tile is marked as selected with a border, and the entry named "上传背景" also shows
 * an add icon. The selection is a single index, selectedPosition: setSelectedPosition and
 * selectByUniqueNo change it and redraw the old and new rows, and convert compares each item's
 * position, found by uniqueNo through getItemPosition, against it. Changing the ratio with
 * setRatio only affects rows bound afterwards, because nothing here asks for a redraw.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.VideoBackdropBean;
import com.xh.xzsq.widget.KtCircleImageView;

import density.DensityUtil;
import debuglog.Logger;

public class VideoBackdropAdapter extends BaseQuickAdapter<VideoBackdropBean, VideoBackdropAdapter.Holder> {

    /**
     * Starts at 0, so the first item shows the border before any selection call is made.
     * setSelectedPosition rejects negative values, so this index never becomes negative.
     */
    private int selectedPosition = 0;

    /**
     * Passed unchanged to ConstraintLayout's dimensionRatio, so it must use that "width:height"
     * string form; for example, "9:16" makes the picture taller than it is wide.
     */
    public String ratio = "9:16";

    public VideoBackdropAdapter() {
        super(R.layout.item_video_backdrop_set);
    }

    @Override
    protected void convert(@NonNull Holder holder, VideoBackdropBean item) {
        // The position is looked up by uniqueNo rather than taken from the holder, so it is -1
        // when the scan finds no match. Since selectedPosition is never negative, such a row never
        // gets the border.
        int position = getItemPosition(item);

        holder.nameView.setText(item.getNameNoExtension());
        // The cast requires the picture view to be a direct child of a ConstraintLayout in the
        // item layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.picView.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
        holder.picView.setLayoutParams(layoutParams);
        // Both branches set the border width, so a recycled holder that once showed the 2 dp
        // selection border is reset to 0 on other rows.
        if (position == selectedPosition) {
            holder.picView.setBorderWidth(DensityUtil.dp2px(getContext(), 2.0F));
        }else {
            holder.picView.setBorderWidth(DensityUtil.dp2px(getContext(), 0.0F));
        }

        if (TextUtils.equals("上传背景",item.getName())) {
            holder.addView.setVisibility(View.VISIBLE);
        }else {
            holder.addView.setVisibility(View.GONE);
        }

        // An item with an empty URL shows the title_color resource instead of starting a Glide
        // load; otherwise the URL is loaded into the same view.
        if (TextUtils.isEmpty(item.getUrl())) {
            holder.picView.setImageResource(R.color.title_color);
        }else {
            Glide.with(getContext())
                    .load(item.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.mipmap.default_image)
                    .into(holder.picView);
        }
    }


    /**
     * Notifies the new row and then the old one so convert redraws both borders. When the same
     * index is passed again, that row is simply notified twice.
     */
    public void setSelectedPosition(int sPosition) {
        if (sPosition < 0 || sPosition > getItemCount()) return;
        final int oldPosition = selectedPosition;
        this.selectedPosition = sPosition;
        notifyItemChanged(sPosition);
        notifyItemChanged(oldPosition);
    }


    /**
     * Returns the selected item, falls back to the first item when the stored index is outside the
     * list (for example after items were removed), and returns null only for an empty list.
     */
    public VideoBackdropBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        if (getItemCount() > 0) {
            return getItem(0);
        }
        return null;
    }

    /**
     * A linear scan by uniqueNo, so when uniqueNo values repeat the first match wins. An exception
     * thrown during the scan, such as the argument item having a null uniqueNo, is logged and the
     * method returns -1.
     */
    @Override
    public int getItemPosition(VideoBackdropBean item) {
        try {
            for (int i = 0; i < getItemCount(); i++) {
                VideoBackdropBean d = getItem(i);
                if (item.getUniqueNo().equals(d.getUniqueNo())) {
                    return i;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return -1;
    }

    /**
     * Selects and returns the index of the first item whose uniqueNo equals id, or -1 if there is
     * no match. Each list item's uniqueNo is the receiver of equals, so a null one throws; that
     * exception is logged and the search ends with -1.
     */
    public int selectByUniqueNo(String id) {
        try {
            for (int i = 0; i < getItemCount(); i++) {
                VideoBackdropBean e = getItem(i);
                if (e.getUniqueNo().equals(id)) {
                    setSelectedPosition(i);
                    return i;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Looks up the name, picture and add views once per inflated row, so convert does no view
     * lookups.
     */
    public static class Holder extends BaseViewHolder {

        private final TextView nameView;

        private final KtCircleImageView picView;
        private final ImageView addView;

        public Holder(@NonNull View view) {
            super(view);
            nameView = findView(R.id.tvName);
            picView = findView(R.id.ivPic);
            addView = findView(R.id.ivAdd);
        }
    }
}
