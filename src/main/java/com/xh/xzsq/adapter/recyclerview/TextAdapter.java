/*
 * Shows a list of strings, one per row, in a default or caller-given layout, using the
 * click-dispatching holder from BaseClickRecyclerAdapter.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xh.xzsq.R;

public class TextAdapter extends GenericAdapter<String> {

    private int layoutId;

    public TextAdapter(Context context) {
        super(context);
        layoutId = R.layout.item_text;
    }

    public TextAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, inflated from layoutId.
        return new TextViewHolder();
    }

    private final class TextViewHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        /**
         * Field initializers run after the super constructor, so the layout is already inflated
         * when this lookup happens.
         */
        private final TextView contentView = findViewById(R.id.content_tv);

        private TextViewHolder() {
            super(layoutId);
        }

        @Override
        public void bindData(int position) {
            // The string for the bound position comes from GenericAdapter's getItem.
            contentView.setText(getItem(position));
        }
    }
}
