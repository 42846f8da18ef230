/*
 * The AI model choices of the PPT settings dialog, one card each (adapter_option layout): icon,
 * name, description, and a mark on the chosen one. The mark follows each ModelInfo's own select
 * flag. selectedPosition is the row the dialog last chose; before any choice it is the first row
 * whose flag is set (-1 if none), so the dialog can redraw the old row when the choice moves.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.ModelInfo;

public class ModelAdapter extends BaseQuickAdapter<ModelInfo, BaseViewHolder> {

    private int selectedPosition = -1;

    public ModelAdapter() {
        super(R.layout.adapter_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ModelInfo item) {
        holder.setText(R.id.m_name_tv, item.name);
        holder.setText(R.id.m_tip_tv, item.desc);
        ImageLoader.with(getContext()).load(item.icon).into(holder.<ImageView>getView(R.id.m_pic_iv));
        holder.getView(R.id.m_label_iv).setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(item.isSelect());
    }

    public int getSelectedPosition() {
        if (selectedPosition == -1) {
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).isSelect()) {
                    return i;
                }
            }
        }
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
