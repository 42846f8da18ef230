/*
 * The year-end topic list (adapter_year_end layout): each row shows an entry's title and, below
 * it, the titles of the fields its form asks for, joined with "、". setDataList keeps the caller's
 * list, so row positions are indexes into it.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.CreaterInfo;
import com.xh.xzsq.network.bean.SortInfo;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter2 extends BaseAdapter {

    private final Context context;
    private List<SortInfo> sorts = new ArrayList<>();

    public SortAdapter2(Context context) {
        this.context = context;
    }

    public void setDataList(List<SortInfo> sorts) {
        // A null list becomes an empty one so getCount and getView never dereference null; a
        // non-null list is kept as given, so later edits to it show only after another notify.
        this.sorts = sorts == null ? new ArrayList<>() : sorts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate only when ListView offers no recycled row; both text views are set below on
            // every call, so a reused row never keeps the previous entry's text.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_year_end, parent, false);
        }
        SortInfo sort = sorts.get(position);
        ((TextView) convertView.findViewById(R.id.m_title_tv)).setText(sort.title);
        StringBuilder fields = new StringBuilder();
        // With no creaters the builder stays empty and the content line shows nothing.
        if (sort.creaters != null) {
            for (CreaterInfo creater : sort.creaters) {
                if (creater.title != null && !creater.title.isEmpty()) {
                    // The separator goes in only once something is already appended, so skipped
                    // titles leave no stray marks: titles "A", null, "", "B" give "A、B".
                    fields.append(fields.length() == 0 ? "" : "、").append(creater.title);
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.m_content_tv)).setText(fields);
        return convertView;
    }
}
