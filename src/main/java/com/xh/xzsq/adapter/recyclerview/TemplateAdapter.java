/*
 * Shows a grid or list of presentation templates, each with a cover image and a file name, and
 * marks a single selected item. The selection is kept as one position index; changing it redraws
 * only the old and new rows. Callers can find a row by template id and read back the selected item
 * or position.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.ListPptTemplateItemBean;
import com.xh.xzsq.widget.ImageTransformation;

import debuglog.Logger;

public class TemplateAdapter extends BaseQuickAdapter<ListPptTemplateItemBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected; getSelectedItem treats any value outside 0..count-1 as no
     * selection.
     */
    private int selectedPosition = -1; // 默认没有选中任何项目

    public TemplateAdapter() {
        super(R.layout.item_be_common_template);
    }

    public TemplateAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    // Set the selected position and notify adapter
    public void setSelectedPosition(int selectPosition) {
        int oldSelectedPosition = selectedPosition;
        selectedPosition = selectPosition;

        // Notify the changes to update UI
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Linear scan over all rows; returns the first index whose id equals the given one, or -1.
     */
    public int findPositionById(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            ListPptTemplateItemBean item = getItem(i);
            if (item.getId().equals(id)) {
                return i; // 返回找到item的位置
            }
        }
        return -1; // 如果没有找到指定ID的item，则返回-1
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ListPptTemplateItemBean item) {
        // The position is taken from the item, because convert is not given the row index and it
        // is needed to compare with selectedPosition.
        int position = getItemPosition(item);
        ImageView commonView = holder.getView(R.id.common_iv);
        ImageView selectView = holder.getView(R.id.select_iv);
        ImageView selectBgView = holder.getView(R.id.select_bg_iv);
        TextView titleView = holder.getView(R.id.title_tv);
        titleView.setVisibility(View.VISIBLE);
        String coverLink = item.getCoverLinkAll();
        Logger.log("coverLink = " + coverLink);

        // The cover is loaded with a default image while loading, an error image on failure, and
        // rounded corners.
        ImageLoader.with(getContext()).transform(R.mipmap.ic_def_ppt, R.mipmap.ic_load_error, "round", 10, new ImageTransformation(getContext())).load(coverLink).into(commonView);

        // Both branches set visibility, because a recycled row may still show the marks from the
        // item it showed before.
        if (selectedPosition == position) {
            selectView.setVisibility(View.VISIBLE);
            selectBgView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
            selectBgView.setVisibility(View.GONE);
        }

        titleView.setText(item.getFileNameNotExt());
    }

    // Get the selected item from the adapter
    public ListPptTemplateItemBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null; // 没有选中项目
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
