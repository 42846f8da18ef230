/*
 * Renders a list of ChargeInfo packages in an AdapterView, one row per package showing its
 * minutes, its price and an optional bonus label. The caller supplies data through setChargeItems
 * and picks the highlighted row by writing selectedPosition. Neither step notifies the view, so
 * the caller must refresh it afterwards. getView reuses rows through a holder kept in the view tag
 * and restyles each row from selectedPosition.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.manager.bean.ChargeInfo;

import java.util.List;

public class FuelBagAdapter extends BaseAdapter {
    Context context;
    List<ChargeInfo> chargeItems;
    /**
     * Index of the highlighted row, starting at the first package; a value outside the list never
     * equals a position, so nothing is highlighted.
     */
    public int selectedPosition = 0;

    public FuelBagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the view can be shown before
        // setChargeItems is called.
        return chargeItems == null ? 0 : chargeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return chargeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FuelBagViewHolder contactViewHolder;
        // Child views are looked up once per inflated row and kept in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fuel_bag, null);
            contactViewHolder = new FuelBagViewHolder();
            contactViewHolder.contentLayout = convertView.findViewById(R.id.m_fuel_bag_ll);
            contactViewHolder.donateTv = (TextView) convertView.findViewById(R.id.m_donate_tv);
            contactViewHolder.totalTv = (TextView) convertView.findViewById(R.id.m_total_tv);
            contactViewHolder.priceTv = (TextView) convertView.findViewById(R.id.m_price_tv);
            contactViewHolder.unitPriceTv = (TextView) convertView.findViewById(R.id.m_unit_price_tv);
            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (FuelBagViewHolder) convertView.getTag();
        }

        // Both gift fields are parsed as decimal integers and must both be positive: gift quantity
        // "30" with gift count "5" shows 加赠30分钟, while either one at "0" hides the label.
        if (Integer.parseInt(chargeItems.get(position).getGiftQuantity()) > 0 && Integer.parseInt(chargeItems.get(position).getGiftAiimgNum()) > 0) {
            contactViewHolder.donateTv.setText("加赠" + chargeItems.get(position).getGiftQuantity() + "分钟");
            contactViewHolder.donateTv.setVisibility(View.VISIBLE);
        } else contactViewHolder.donateTv.setVisibility(View.GONE);

        // Both branches set the background and all three colors, because a recycled row may still
        // carry the other state.
        if (selectedPosition == position) {
            contactViewHolder.contentLayout.setBackgroundResource(R.drawable.rect_fffaee_r12);
            contactViewHolder.totalTv.setTextColor(context.getResources().getColor(R.color.color4B86FF));
            contactViewHolder.priceTv.setTextColor(context.getResources().getColor(R.color.color4B86FF));
            contactViewHolder.unitPriceTv.setTextColor(context.getResources().getColor(R.color.color4B86FF));
        } else {
            contactViewHolder.contentLayout.setBackgroundResource(R.drawable.rect_f5f5f5_r10);
            contactViewHolder.totalTv.setTextColor(context.getResources().getColor(R.color.third_color));
            contactViewHolder.priceTv.setTextColor(context.getResources().getColor(R.color.title_color));
            contactViewHolder.unitPriceTv.setTextColor(context.getResources().getColor(R.color.title_color));
        }
        // The minutes value is appended as given, so "60" displays as 60分钟.
        contactViewHolder.totalTv.setText(chargeItems.get(position).getTcQuantity() + "分钟");
        contactViewHolder.priceTv.setText(chargeItems.get(position).getPromotionPrice());
        return convertView;
    }

    public void setChargeItems(List<ChargeInfo> chargeItems) {
        this.chargeItems = chargeItems;
    }

    private static class FuelBagViewHolder {
        LinearLayout contentLayout;
        TextView donateTv;
        TextView totalTv;
        TextView priceTv;
        TextView unitPriceTv;

    }
}
