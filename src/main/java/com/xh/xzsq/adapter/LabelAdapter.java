/*
 * Displays text labels in a RecyclerView, each a GradientView colored by whether it is the
 * selected position, with an optional HOT or NEW corner badge taken from a parallel tags array.
 * The caller sets the labels, tags, unselected background and click listener. Clicks are forwarded
 * by position only, so the caller decides the selection and rebinds.
 */
package com.xh.xzsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;
import com.xh.xzsq.utils.StringUtil;

import callback.ItemsClickListener;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    Context context;
    String[] labels;
    String[] tags;
    ItemsClickListener listener;
    int unChoiceColor;
    /**
     * Position drawn with white text on the theme color; starts at the first label.
     */
    public int selectedPosition = 0;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (labels == null) return 0;
        else {
            // A trailing empty entry is dropped from the count, so {"A","B",""} shows two labels;
            // empty entries elsewhere are still shown.
            if (TextUtils.isEmpty(labels[labels.length - 1])) return labels.length - 1;

            return labels.length;
        }
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setOnItemClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    public void setUnChoiceColor(int color) {
        // Zero means no color was chosen, and binding then falls back to the light grey default;
        // fully transparent, which is also zero, is treated the same way.
        this.unChoiceColor = color;
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (selectedPosition == position) {
            holder.label.setContentColor(ContextCompat.getColor(context, R.color.white));
            holder.label.setBgColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            holder.label.setContentColor(ContextCompat.getColor(context, R.color.title_color));
            if (unChoiceColor == 0)
                holder.label.setBgColor(Color.parseColor("#F1F1F1"));
            else holder.label.setBgColor(unChoiceColor);
        }
        holder.label.setText(labels[position]);
        // The selection is not changed here, so the highlight moves only when the caller updates
        // selectedPosition and rebinds.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemsClick(position);
            }
        });

        //角标
        if (tags == null || tags.length == 0) {
            holder.hotIcon.setVisibility(View.INVISIBLE);
        } else if (StringUtil.isEmpty(tags[position])) {
            holder.hotIcon.setVisibility(View.INVISIBLE);
        } else if (tags[position].equals("HOT")) {
            holder.hotIcon.setVisibility(View.VISIBLE);
            holder.hotIcon.setImageResource(R.mipmap.icon_label_hot);
        } else if (tags[position].equals("NEW")) {
            holder.hotIcon.setVisibility(View.VISIBLE);
            holder.hotIcon.setImageResource(R.mipmap.icon_label_new);
        } else {
            holder.hotIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_lable, parent, false));
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        GradientView label;
        ImageView hotIcon;

        public LabelViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.m_lable_tv);
            hotIcon = view.findViewById(R.id.m_hot_iv);
        }
    }

}
