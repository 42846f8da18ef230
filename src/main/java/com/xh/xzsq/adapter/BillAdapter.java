/*
 * List adapter that draws bill history rows. Each row's numeric type chooses a label and decides
 * whether the fee is shown with a currency suffix, shown as it is, or hidden. setBills only stores
 * the list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.Bills;

import java.util.List;

public class BillAdapter extends BaseAdapter {

    Context context;

    /**
     * Stays null until setBills is called; getCount then returns 0, so no row is bound.
     */
    List<Bills.HistoryBean> bills;

    public BillAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return bills == null ? 0 : bills.size();
    }

    public Object getItem(int arg0) {
        return bills.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BillViewHolder view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bill, null);
            view = new BillViewHolder(convertView);
            convertView.setTag(view);
        } else {
            view = (BillViewHolder) convertView.getTag();
        }
        // Integer.parseInt throws NumberFormatException for a null or non-numeric type, so every
        // row needs a numeric type.
        int type = Integer.parseInt(bills.get(position).getType());
        // Visibility is reset on every bind because a recycled row may have been hidden by type
        // 15.
        view.coinsView.setVisibility(View.VISIBLE);
        switch (type) {
            // Types 12, 13 and 14 all show the fee with the suffix and the same label. For
            // example, type "13" with fee "30" shows 30 followed by the suffix.
            case 12:
            case 14:
                view.coinsView.setText(bills.get(position).getFee() + "元");
                view.typeView.setText("会员充值");
                break;
            case 18:
                view.coinsView.setText(bills.get(position).getFee() + "元");
                view.typeView.setText("真人配音");
                break;
            case 15:
                view.coinsView.setVisibility(View.GONE);
                view.typeView.setText("会员导出");
                break;
            case 13:
                view.coinsView.setText(bills.get(position).getFee() + "元");
                view.typeView.setText("会员充值");
                break;
            default:
                // Any type not listed shows the fee without the suffix and a fallback label.
                view.coinsView.setText(bills.get(position).getFee());
                view.typeView.setText("客服更新");
                break;
        }
        view.descView.setText(bills.get(position).getDescription());
        // The trade number and the time appear in one TextView, separated by a newline.
        view.tradeView.setText("流水号:" + bills.get(position).getTradeno() + '\n' + bills.get(position).getTime());
        return convertView;
    }

    static class BillViewHolder {
        TextView descView;
        TextView tradeView;
        TextView coinsView;
        TextView typeView;
        TextView tipView;

        BillViewHolder(View convertView) {
            descView = convertView.findViewById(R.id.desc);
            tradeView = convertView.findViewById(R.id.trade);
            coinsView = convertView.findViewById(R.id.coins);
            typeView = convertView.findViewById(R.id.type_tv);
            tipView = convertView.findViewById(R.id.m_tip_tv);
        }
    }

    public void setBills(List<Bills.HistoryBean> bills) {
        this.bills = bills;
    }

}
