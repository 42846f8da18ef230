/*
 * Shows membership plans from a list of ChargeInfo as styled rows in a list view, drawing the row
 * at selectedPosition in blue and all other rows in gray. setChargeList supplies the data, and
 * getCount reports zero until it has been called. Each row shows a period label, the promotion
 * price and a per-day price based on 30 days per month of quantity. Nothing here refreshes the
 * list when the data or selectedPosition changes.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.xzsq.R;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.List;

public class VipAdapter extends BaseAdapter {
    Context context;
    List<ChargeInfo> chargeList;

    public VipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return chargeList == null ? 0 : chargeList.size();
    }

    @Override
    public Object getItem(int position) {
        return chargeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Defaults to 0, so the first row starts out highlighted; a value outside the list highlights
     * no row.
     */
    public int selectedPosition = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, with the cached holder stored in the tag. Because of this, every
        // branch below has to set the colours and the icon visibility again, or a reused row would
        // keep the styling of its previous position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_vip, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.layout);
            holder.time = convertView.findViewById(R.id.m_time_tv);
            holder.price = convertView.findViewById(R.id.m_price_tv);
            holder.oldPrice = convertView.findViewById(R.id.m_old_price_tv);
            holder.unit = convertView.findViewById(R.id.m_unit_tv);
            holder.discountIcon = convertView.findViewById(R.id.m_discount_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.drawable.rect_light_blue_7);
            holder.time.setTextColor(ContextCompat.getColor(context, R.color.color4B86FF));
            holder.unit.setTextColor(ContextCompat.getColor(context, R.color.color4B86FF));
            holder.price.setTextColor(ContextCompat.getColor(context, R.color.color4B86FF));
            holder.oldPrice.setTextColor(ContextCompat.getColor(context, R.color.color4B86FF));
        } else {
            holder.layout.setBackgroundResource(R.drawable.rect_gray_8);
            holder.time.setTextColor(ContextCompat.getColor(context, R.color.second_color));
            holder.unit.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.price.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.oldPrice.setTextColor(ContextCompat.getColor(context, R.color.third_color));
        }

        // A quantity of 360 months or more is shown as a lifetime membership
        if (StringUtil.isEmpty(chargeList.get(position).getTitle())) {
            // Quantity must be an integer string, or parseInt throws. Below 360, an empty title
            // falls back to the quantity plus a month suffix, and a non-empty title is shown as it
            // is.
            if (Integer.parseInt(chargeList.get(position).getQuantity()) >= 360) {
                holder.time.setText("终身会员");
                holder.discountIcon.setVisibility(View.VISIBLE);
            } else {
                holder.time.setText(chargeList.get(position).getQuantity() + "个月");
                holder.discountIcon.setVisibility(View.GONE);
            }
        } else {
            if (Integer.parseInt(chargeList.get(position).getQuantity()) >= 360) {
                holder.time.setText("终身会员");
                holder.discountIcon.setVisibility(View.VISIBLE);
            } else {
                holder.time.setText(chargeList.get(position).getTitle());
                holder.discountIcon.setVisibility(View.GONE);
            }
        }
        // The divisor is built as a string from the float product. For example, quantity "12"
        // gives "360.0", so a promotion price of "60" is divided by 360.
        float dailyPrice = Utils.div(chargeList.get(position).getPromotionPrice(), 30 * Float.parseFloat(chargeList.get(position).getQuantity()) + "", 1);

        // Small results are raised to a shown minimum. For example, price 6 over 12 months gives
        // about 0.017, which is displayed as 0.1 per day.
        if (dailyPrice < 0.1) {
            holder.oldPrice.setText("0.1元/天");
        } else {
            holder.oldPrice.setText(dailyPrice + "元/天");
        }
        holder.price.setText(Utils.setFormat("#.##", chargeList.get(position).getPromotionPrice()));
        return convertView;
    }

    /**
     * Stores the caller's list reference as given and does not notify observers.
     */
    public void setChargeList(List<ChargeInfo> list) {
        this.chargeList = list;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private static class ViewHolder {
        LinearLayout layout;
        TextView time;
        TextView price;
        TextView oldPrice;
        TextView unit;
        ImageView discountIcon;
    }
}
