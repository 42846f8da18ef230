/*
 * A horizontal strip of example prompts for AI drawing; each row shows one prompt text from
 * item_ai_draw_example. A tap reports the row to the click listener, which reads the text back
 * through getData.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xh.xzsq.R;

public class ExampleAdapter extends GenericAdapter<String> {

    public ExampleAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseClickRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExampleHolder();
    }

    private final class ExampleHolder extends BaseClickRecyclerAdapter<BaseClickRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView contentView = findViewById(R.id.content_tv);

        private ExampleHolder() {
            super(R.layout.item_ai_draw_example);
        }

        @Override
        public void bindData(int position) {
            contentView.setText(getItem(position));
        }
    }
}
