/*
 * The picture-ratio choices of AI drawing (item_video_ratio layout): each shows its ratio icon
 * and name. Exactly one choice carries the selected flag; select moves it, and the row's views
 * take the selected state so their selector drawables show it. getSelected returns the flagged
 * choice, or the first one if none is flagged.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextBean;

import java.util.List;

public class RatioAdapter extends GenericAdapter<TextBean> {

    public RatioAdapter(@NonNull Context context) {
        super(context);
    }

    public void select(int position) {
        List<TextBean> data = getData();
        if (data == null || position < 0 || position >= data.size()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = i == position;
        }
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
        }
        return data.get(0);
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RatioHolder();
    }

    private final class RatioHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final ImageView ratioImage = findViewById(R.id.iv_ratio);
        private final TextView ratioText = findViewById(R.id.tv_ratio);

        private RatioHolder() {
            super(R.layout.item_video_ratio);
        }

        @Override
        public void bindData(int position) {
            TextBean bean = getItem(position);
            ratioImage.setImageResource(bean.imgId);
            ratioText.setText(bean.title);
            getItemView().setSelected(bean.selected);
        }
    }
}
