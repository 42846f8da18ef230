/*
 * Lists video examples with a center-cropped cover image and a resource name, built on
 * BaseQuickAdapter, which calls convert for each row.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.VideoExampleBean;

public class VideoExampleAdapter extends BaseQuickAdapter<VideoExampleBean, VideoExampleAdapter.VideoExampleHolder> {

    public VideoExampleAdapter() {
        super(R.layout.item_video_example);
    }

    /**
     * Lets a caller reuse this binding with another layout, which must contain type_tv and iv.
     */
    public VideoExampleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull VideoExampleHolder holder, VideoExampleBean item) {
        ImageLoader.with(getContext())
                .load(item.getCover_url()).centerCrop()
                .into(holder.imageView);
        holder.typeTextView.setText(item.getResource_name());
    }

    /**
     * Looks both views up once when built; BaseQuickAdapter creates this holder type itself, so
     * the View constructor must stay.
     */
    static class VideoExampleHolder extends BaseViewHolder {
        private final TextView typeTextView = findView(R.id.type_tv);
        private final ImageView imageView = findView(R.id.iv);

        public VideoExampleHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
