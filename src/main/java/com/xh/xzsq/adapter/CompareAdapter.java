/*
 * Lists the keywords extracted from a text, one label per row (adapter_table layout), in the
 * order the service ranked them. setText takes the result list itself; the caller refreshes.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.CompareInfos;

import java.util.List;

public class CompareAdapter extends BaseAdapter {

    private final Context context;
    private List<CompareInfos> results;

    public CompareAdapter(Context context) {
        this.context = context;
    }

    public void setText(List<CompareInfos> results) {
        this.results = results;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_table, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.m_name_tv);
        nameView.setText(results.get(position).word);
        return convertView;
    }
}
