/*
 * The drawing styles of AI drawing (item_ai_draw_style layout). Each row holds two styles, one
 * above the other: the row's bean (ll, iv, content_tv) and its paired bean (ll2, iv2,
 * content_tv2, hidden when there is none). One style across all rows carries the selected flag;
 * select(position, 1) gives it to the row's first style, select(position, 2) to its second.
 * getSelected returns the flagged style, or the first row's first style if none is flagged.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextBean;

import java.util.List;

public class StyleAdapter extends GenericAdapter<TextBean> {

    public StyleAdapter(@NonNull Context context) {
        super(context);
    }

    public void select(int position, int which) {
        List<TextBean> data = getData();
        if (data == null || position < 0 || position >= data.size()) {
            return;
        }
        TextBean target = which == 2 ? data.get(position).mTextBean : data.get(position);
        if (target == null) {
            return;
        }
        for (TextBean bean : data) {
            bean.selected = false;
            if (bean.mTextBean != null) {
                bean.mTextBean.selected = false;
            }
        }
        target.selected = true;
        notifyDataSetChanged();
    }

    public TextBean getSelected() {
        List<TextBean> data = getData();
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (TextBean bean : data) {
            if (bean.selected) {
                return bean;
            }
            if (bean.mTextBean != null && bean.mTextBean.selected) {
                return bean.mTextBean;
            }
        }
        return data.get(0);
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleHolder();
    }

    private final class StyleHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final LinearLayout firstLayout = findViewById(R.id.ll);
        private final ImageView firstImage = findViewById(R.id.iv);
        private final TextView firstText = findViewById(R.id.content_tv);
        private final LinearLayout secondLayout = findViewById(R.id.ll2);
        private final ImageView secondImage = findViewById(R.id.iv2);
        private final TextView secondText = findViewById(R.id.content_tv2);

        private StyleHolder() {
            super(R.layout.item_ai_draw_style);
        }

        @Override
        public void bindData(int position) {
            TextBean bean = getItem(position);
            firstImage.setImageResource(bean.imgId);
            firstText.setText(bean.title);
            firstLayout.setSelected(bean.selected);
            TextBean second = bean.mTextBean;
            secondLayout.setVisibility(second == null ? View.INVISIBLE : View.VISIBLE);
            if (second != null) {
                secondImage.setImageResource(second.imgId);
                secondText.setText(second.title);
                secondLayout.setSelected(second.selected);
            }
        }
    }
}
