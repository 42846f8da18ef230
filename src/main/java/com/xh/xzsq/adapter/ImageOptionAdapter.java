/*
 * Shows an array of drawable resource IDs as ImageViews inflated from adapter_img_option, one
 * image per position. setIcons replaces the array without refreshing the view, and a null array
 * reports zero items. Rows are recycled through a holder stored in the view tag.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xh.xzsq.R;

public class ImageOptionAdapter extends BaseAdapter {
    Context context;
    public int selectedPosition = -1;
    int[] images;

    public ImageOptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource ID boxed as an Integer, not the drawable itself.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageOptionViewHolder imageOptionViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_img_option, null);
            imageOptionViewHolder = new ImageOptionViewHolder(view);
            view.setTag(imageOptionViewHolder);
        } else {
            imageOptionViewHolder = (ImageOptionViewHolder) view.getTag();
        }

        // Set on every call so that a recycled view never keeps the image from its previous
        // position.
        imageOptionViewHolder.image.setImageResource(images[position]);

        return view;
    }

    public void setIcons(int[] images) {
        this.images = images;
    }

    static class ImageOptionViewHolder {
        ImageView image;

        ImageOptionViewHolder(View view) {
            image = view.findViewById(R.id.m_pic_iv);
        }
    }
}
