/*
 * The caption colour styles (item_text_style layout): each is a round sample icon, and the chosen
 * one gets a 2dp ring. selectedPosition is the chosen index; the dialog refreshes after changing
 * it.
 */
package com.xh.xzsq.adapter.recyclerview;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextColorStyle;
import com.xh.xzsq.widget.KtCircleImageView;

public class TextStyleAdapter extends BaseQuickAdapter<TextColorStyle, BaseViewHolder> {

    private int selectedPosition;

    public TextStyleAdapter() {
        super(R.layout.item_text_style);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextColorStyle item) {
        KtCircleImageView icon = holder.getView(R.id.ivIcon);
        icon.setImageResource(item.iconRes);
        float ring = getItemPosition(item) == selectedPosition ? 2 * getContext().getResources().getDisplayMetrics().density : 0;
        icon.setBorderWidth(ring);
    }
}
