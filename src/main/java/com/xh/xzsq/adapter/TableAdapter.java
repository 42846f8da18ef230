/*
 * List adapter that shows string labels and highlights one of them, the one at selectedPosition.
 * When itemHeight is positive, each label is forced to 88dp wide and itemHeight dp tall. The
 * caller sets the public fields and the items, then calls notifyDataSetChanged itself.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.xzsq.R;
import com.xh.xzsq.utils.Utils;

import java.util.List;

public class TableAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts at 0, so the first item is highlighted until the caller changes it.
     */
    public int selectedPosition = 0;
    /**
     * Height in dp; 0 or a negative value keeps the height set by the layout.
     */
    public int itemHeight;

    String[] items;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return items == null ? 0 : items.length;
    }

    public Object getItem(int arg0) {
        return items[arg0];
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TableViewHolder view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_table, null);
            view = new TableViewHolder(convertView);
            convertView.setTag(view);
        } else {
            view = (TableViewHolder) convertView.getTag();
        }
        if (itemHeight > 0) {
            // Both sizes go through dip2px. For example, itemHeight 40 gives a label 88dp wide and
            // 40dp tall.
            view.nameView.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context, 88), Utils.dip2px(context, itemHeight)));
        }
        // Both branches set the background and the text colour, so a recycled row never keeps an
        // old highlight.
        if (selectedPosition == position) {
            view.nameView.setBackgroundResource(R.drawable.rect_blue_6);
            view.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            view.nameView.setBackgroundResource(R.drawable.rect_gray_6);
            view.nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        view.nameView.setText(items[position]);
        return convertView;
    }

    static class TableViewHolder {
        TextView nameView;

        TableViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.m_name_tv);
        }
    }


    public void setItems(String[] items) {
        this.items = items;
    }

    public void setItemList(List<String> items) {
        // Copies into a new array, so later changes to the list are not seen by the adapter.
        this.items = items.toArray(new String[0]);
    }

}
