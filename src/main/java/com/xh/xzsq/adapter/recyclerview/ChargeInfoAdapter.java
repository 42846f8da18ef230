/*
 * Shows a list of function entries, each with a title, an optional description and an icon loaded
 * as a bitmap. The description view is shown only when an entry has text. A ChargeInfo value can
 * be stored on the adapter and read back by callers; binding the rows does not use it.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.utils.StringUtil;

public class ChargeInfoAdapter extends BaseQuickAdapter<TextBean, ChargeInfoAdapter.RegionHolder> {

    /**
     * Held only for callers through getChargeInfo and setChargeInfo.
     */
    private ChargeInfo chargeInfo;

    public ChargeInfoAdapter() {
        super(R.layout.item_mine_fun_region);
    }

    public ChargeInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    @Override
    protected void convert(@NonNull ChargeInfoAdapter.RegionHolder holder, TextBean item) {
        holder.titleView.setText(item.title);
        // Hiding the view in the else branch matters, because a recycled row could still show the
        // text of an earlier entry.
        if (StringUtil.isNotEmpty(item.text)){
            holder.desView.setVisibility(View.VISIBLE);
            holder.desView.setText(item.text);
        }else {
            holder.desView.setVisibility(View.GONE);
        }
        // imgId is passed to the image loader as the source and decoded as a bitmap into the icon
        // view.
        ImageLoader.with(getContext())
                .asBitmap()
                .load(item.imgId)
                .into(holder.iconView);
    }

    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    /**
     * Looks up the three views once per row so convert can use them directly.
     */
    static class RegionHolder extends BaseViewHolder {

        private final TextView titleView;
        private final ImageView iconView;
        private final TextView desView;

        public RegionHolder(@NonNull View itemView) {
            super(itemView);

            titleView = findView(R.id.tv);
            iconView = findView(R.id.iv);
            desView = findView(R.id.des_tv);

        }

    }
}
