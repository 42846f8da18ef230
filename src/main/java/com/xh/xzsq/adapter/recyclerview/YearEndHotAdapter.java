/*
 * Lists items that each show a title over a background image resource, using one fixed layout for
 * every row.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

public class YearEndHotAdapter extends GenericAdapter<TextBean> {
    /**
     * Set in the constructor before any holder is made, because HotItemHolder reads it when it is
     * built.
     */
    private int layoutId = -1;
    List<TextBean> beans = new ArrayList<>();

    public YearEndHotAdapter(@NonNull Context context) {
        super(context);
        layoutId = R.layout.adapter_year_end_hot;
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotItemHolder();
    }

    /**
     * Passes data to the base adapter and also appends it to beans; beans is never cleared here,
     * so each call adds to what earlier calls left.
     */
    @Override
    public void setData(@Nullable List<TextBean> data) {
        super.setData(data);
        if (data != null) {
            beans.addAll(data);
        }
    }

    private final class HotItemHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final LinearLayout picLayout = findViewById(R.id.m_pic_ll);
        private final TextView nameTextView = findViewById(R.id.m_name_tv);

        private HotItemHolder() {
            super(layoutId);
        }

        @Override
        public void bindData(int position) {
            TextBean bean = getItem(position);
            // imgId is used as a drawable resource id for the row background.
            picLayout.setBackgroundResource(bean.imgId);
            nameTextView.setText(bean.title);
        }
    }
}
