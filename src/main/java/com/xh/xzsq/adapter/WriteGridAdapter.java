/*
 * The writing-tool tiles of the home grid: tile i shows icon i, title i and description i from the
 * three arrays (adapter_write_grid layout), so the arrays must be index-aligned. The tile count
 * is the number of titles.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xzsq.R;

public class WriteGridAdapter extends BaseAdapter {

    private final Context context;
    private String[] titles = new String[0];
    private String[] descriptions = new String[0];
    private int[] icons = new int[0];

    public WriteGridAdapter(Context context) {
        this.context = context;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setDescriptions(String[] descriptions) {
        this.descriptions = descriptions;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_write_grid, parent, false);
        }
        ImageView iconView = convertView.findViewById(R.id.m_pic_iv);
        TextView titleView = convertView.findViewById(R.id.m_name_tv);
        TextView descView = convertView.findViewById(R.id.m_desc_tv);
        iconView.setImageResource(icons[position]);
        titleView.setText(titles[position]);
        descView.setText(position < descriptions.length ? descriptions[position] : "");
        return convertView;
    }
}
