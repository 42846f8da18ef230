/*
 * Shows a list of TextBean entries in a ListView; each row has its title, an icon loaded by Glide
 * from imgId and optional text on the right. The list is set by setItems and read on every bind,
 * and the caller refreshes the adapter after setting it.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.utils.StringUtil;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
    Context context;
    private List<TextBean> items;

    public TypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are not reached before setItems is
        // called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_type, null);
            viewHolder = new TypeViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.m_name_tv);
            viewHolder.rightView = (TextView) convertView.findViewById(R.id.right_tv);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.m_icon_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TypeViewHolder) convertView.getTag();
        }

        TextBean info = items.get(position);
        viewHolder.nameView.setText(info.title);
        // Glide ties the load to the image view, so when a row is recycled its pending request
        // gives way to the new one.
        Glide.with(context).load(info.imgId)
                .into(viewHolder.iconView);
        // Empty text hides the view with GONE so it takes no space; the else branch sets VISIBLE
        // again because a recycled row may have been hidden.
        if (StringUtil.isEmpty(info.text)) {
            viewHolder.rightView.setVisibility(View.GONE);
        } else {
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.rightView.setText(info.text);
        }
        return convertView;
    }

    /**
     * Stores the caller's list by reference without notifying the adapter.
     */
    public void setItems(List<TextBean> items) {
        this.items = items;
    }

    private static class TypeViewHolder {
        TextView nameView;
        TextView rightView;
        ImageView iconView;
    }
}
