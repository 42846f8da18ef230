/*
 * Shows an array of style names as ListView rows and highlights the ones marked true in a map from
 * position to Boolean. The caller sets the array and the map and then refreshes the adapter;
 * getView only reads them and changes neither.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.xzsq.R;

import java.util.HashMap;

public class StyleAdapter extends BaseAdapter {
    Context context;
    String[] styles;
    /**
     * Keys are row positions; a missing key or false counts as unselected, so a new empty map
     * highlights nothing.
     */
    HashMap<Integer, Boolean> selectedMap = new HashMap<>();
    int selectedPosition;

    public StyleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return styles == null ? 0 : styles.length;
    }

    @Override
    public Object getItem(int position) {
        return styles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_create_style, null);
            viewHolder = new StyleViewHolder();
            viewHolder.styleView = (TextView) convertView.findViewById(R.id.m_style_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StyleViewHolder) convertView.getTag();
        }
        // Example: with {1: true}, row 1 gets the highlight drawable and the theme colour, while
        // rows 0 and 2 get the plain drawable and the title colour. Both branches set both
        // properties, so a recycled view never keeps the previous row's look.
        if (selectedMap.get(position) != null && selectedMap.get(position)) {
            viewHolder.styleView.setBackgroundResource(R.drawable.rect_dae6ff_7);
            viewHolder.styleView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            viewHolder.styleView.setBackgroundResource(R.drawable.rect_f7f7f7_7);
            viewHolder.styleView.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }

        viewHolder.styleView.setText(styles[position]);
        return convertView;
    }

    private static class StyleViewHolder {
        TextView styleView;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show after the next redraw.
     */
    public void setSelectedMap(HashMap<Integer, Boolean> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public void setStyles(String[] styles) {
        this.styles = styles;
    }
}
