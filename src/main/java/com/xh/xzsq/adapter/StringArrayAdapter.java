/*
 * Lists an array of strings, one text row each (adapter_string_array). Layout type 1 marks the
 * rows as entries that open a detail page, with an arrow at the right; any other type shows the
 * text alone.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.xzsq.R;

public class StringArrayAdapter extends BaseAdapter {

    private final Context context;
    private String[] data = new String[0];
    private int layoutType;

    public StringArrayAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        this.data = data == null ? new String[0] : data;
        notifyDataSetChanged();
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_string_array, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.m_name_tv);
        nameView.setText(data[position]);
        convertView.findViewById(R.id.m_arrow_iv).setVisibility(layoutType == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
