/*
 * Shows the video aspect-ratio choices with a single selection. convert swaps the background
 * drawable and text colour depending on whether a row's index equals selectedPosition.
 * setSelectedPosition redraws the old and new rows, and getSelectedItem clamps the stored index
 * into range before returning the item.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextBean;

import androidx.annotation.NonNull;

public class VideoRatioAdapter extends BaseQuickAdapter<TextBean, VideoRatioAdapter.RatioViewHolder> {


    /**
     * Defaults to the first ratio.
     */
    private int selectedPosition = 0;

    public VideoRatioAdapter() {
        super(R.layout.item_video_ratio);
    }

    /**
     * Clamps the index into the list and writes the clamped value back. With 3 items a stored 5
     * becomes 2, and -1 becomes 0.
     */
    public TextBean getSelectedItem(){
        if(selectedPosition < 0)
            selectedPosition = 0;
        if(selectedPosition >= getItemCount()){
            selectedPosition = getItemCount()-1;
        }
        return getItem(selectedPosition);
    }
    @Override
    protected void convert(@NonNull RatioViewHolder helper, TextBean item) {

        // The adapter index is looked up from the item so it can be compared with
        // selectedPosition.
        int position = getItemPosition(item);
        // 背景，图标，文本
        helper.llBg.setBackgroundResource(selectedPosition == position ? R.drawable.video_radio_check : R.drawable.video_radio_uncheck);
        helper.ivRatio.setImageResource(item.imgId);
        helper.tvRatio.setText(item.title);
        helper.tvRatio.setTextColor(getContext().getResources().getColor(selectedPosition == position ? R.color.video_radio_check : R.color.video_radio_uncheck));

    }

    /**
     * No range check is made here. Both the old and new rows are notified, and re-selecting the
     * current index just redraws that row twice.
     */
    public void setSelectedPosition(int position) {
        int oldPostion = selectedPosition;
        this.selectedPosition = position;
        // 刷新旧的和新的选中项
        notifyItemChanged(oldPostion);
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Views are found once per holder; convert uses the background, icon and text.
     */
    static class RatioViewHolder extends BaseViewHolder {
        LinearLayout llBg;
        ImageView ivRatio;
        TextView tvRatio;
        RelativeLayout rlRatio;

        public RatioViewHolder(View itemView) {
            super(itemView);
            ivRatio = itemView.findViewById(R.id.iv_ratio);
            tvRatio = itemView.findViewById(R.id.tv_ratio);
            rlRatio = itemView.findViewById(R.id.rl_ratio);
            llBg = itemView.findViewById(R.id.ll_bg);
        }
    }
}
