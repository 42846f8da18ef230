/*
 * Shows subscription billing history rows with a title, a fee in yuan, a time and a status badge.
 * Status "1" gets the "cancel subscription" badge in theme style, and any other value gets the
 * grey "expired" badge. The default constructor registers feed_tv as a child-click view so the
 * owning screen handles the tap.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.Bills;

import androidx.annotation.NonNull;

public class SubscribeHistoryAdapter extends BaseQuickAdapter<Bills.HistoryBean, SubscribeHistoryAdapter.SubscribeViewHolder> {

    public SubscribeHistoryAdapter() {
        super(R.layout.item_ali_subscribe);
        // Only this constructor registers feed_tv for child clicks.
        addChildClickViewIds(R.id.feed_tv);
    }
    public SubscribeHistoryAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NonNull SubscribeViewHolder helper, Bills.HistoryBean item) {
        helper.tvDesc.setText(item.getTitle());
        // %s turns the fee into text, so a fee of 9.9 shows as "9.9元".
        helper.tvCoins.setText(String.format("%s元",  item.getFee()));
        helper.tvTrade.setText(item.getTime());
        // Comparing in this order means a null status goes to the expired branch instead of
        // throwing. Both branches set text, colour and background because holders are recycled.
        if ("1".equals(item.getStatus())){
            helper.tvType.setText("取消订阅");
            helper.tvType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            helper.tvType.setBackgroundResource(R.drawable.rect_theme_7);
        }else{
            helper.tvType.setText("已失效");
            helper.tvType.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_gray));
            helper.tvType.setBackgroundResource(R.drawable.rect_white_7);
        }
    }

     static class SubscribeViewHolder extends BaseViewHolder{
        private final TextView tvDesc;
        private final TextView tvCoins;
        private final TextView tvTrade;
        private final TextView tvType;

        public SubscribeViewHolder(@NonNull View view) {
            super(view);
            tvDesc = findView(R.id.desc);
            tvCoins = findView(R.id.coins);
            tvTrade = findView(R.id.trade);
            tvType = findView(R.id.type_tv);
        }
    }
}
