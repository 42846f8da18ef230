/*
 * Shows text entries in a list, each row filled with a title, a body text and an image taken from
 * the entry's resource id. The layout comes from the constructor, with a default when none is
 * passed.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.TextBean;

public class TextAdapter2 extends GenericAdapter<TextBean> {

    private int layoutId;

    public TextAdapter2(@NonNull Context context) {
        super(context);
        this.layoutId = R.layout.item_create;
    }

    public TextAdapter2(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so all rows use the same layout.
        return new TextImageHolder();
    }

    private final class TextImageHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleView;
        private final TextView textView;
        private final ImageView imageView;

        /**
         * Views are found once per holder and reused on every bind.
         */
        private TextImageHolder() {
            super(layoutId);
            this.titleView = findViewById(R.id.title_tv);
            this.textView = findViewById(R.id.text_tv);
            this.imageView = findViewById(R.id.head_iv);
        }
        @Override
        public void bindData(int position) {
            TextBean item = TextAdapter2.this.getItem(position);
            titleView.setText(item.title);
            textView.setText(item.text);
            // imgId is used directly as a drawable resource id.
            imageView.setImageResource(item.imgId);
        }
    }
}
