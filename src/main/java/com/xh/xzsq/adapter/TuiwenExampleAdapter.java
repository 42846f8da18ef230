/*
 * Lists example videos in a ListView; each row shows a cover image loaded through ImageLoader with
 * center crop and the example's name. A tap on a row's tk layout goes to an OnTkClickListener as
 * the row position only, and the listener then gets the item through getItem.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.ExampleVideo;

import java.util.ArrayList;
import java.util.List;

public class TuiwenExampleAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setVideos is called; setting null also
     * gives 0.
     */
    List<ExampleVideo> videos = new ArrayList<>();
    public int selectedPosition = 0;
    private OnTkClickListener itemTkListener;


    public TuiwenExampleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public ExampleVideo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExampleViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tuiwen_example, null);
            viewHolder = new ExampleViewHolder();
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.type_tv);
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tkLayout = (LinearLayout) convertView.findViewById(R.id.tk_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExampleViewHolder) convertView.getTag();
        }

        ImageLoader.with(context).load(videos.get(position).getCoverURL()).centerCrop().into(viewHolder.coverImage);
        viewHolder.typeView.setText(videos.get(position).getExampleName());

        // Set again on every bind so that a recycled row reports its new position, not the one it
        // was first drawn for.
        viewHolder.tkLayout.setOnClickListener(v -> notifyTkClick(position, v));
        return convertView;
    }

    /**
     * Throws if no listener was set through setOnTkClickListener before the first tap.
     */
    private void notifyTkClick(int position, View v) {
        itemTkListener.onTkClick(position);
    }

    /**
     * Keeps the caller's list by reference and does not refresh the view; call
     * notifyDataSetChanged afterwards.
     */
    public void setVideos(List<ExampleVideo> videos) {
        this.videos = videos;
    }

    public void setOnTkClickListener(OnTkClickListener itemTkListener) {
        this.itemTkListener = itemTkListener;
    }

    private static class ExampleViewHolder {
        TextView typeView;
        ImageView coverImage;
        LinearLayout tkLayout;
    }

    /**
     * Callback that receives the tapped row's position, which indexes the list passed to
     * setVideos.
     */
    public interface OnTkClickListener {
        void onTkClick(int position);
    }
}
