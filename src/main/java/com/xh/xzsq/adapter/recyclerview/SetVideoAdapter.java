/*
 * Shows video settings as rows of a key, a value and an icon, copying those three fields from each
 * VideoSettingBean when BaseQuickAdapter binds a row.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.VideoSettingBean;

public class SetVideoAdapter extends BaseQuickAdapter<VideoSettingBean, SetVideoAdapter.Holder> {

    public SetVideoAdapter() {
        super(R.layout.item_setting_video);
    }

    @Override
    protected void convert(@NonNull SetVideoAdapter.Holder holder, VideoSettingBean videoSettingBean) {
        holder.keyView.setText(videoSettingBean.getKey());
        holder.valueView.setText(videoSettingBean.getValue());
        // getResourceId must be a drawable resource id, since it is passed to setImageResource.
        holder.resourceView.setImageResource(videoSettingBean.getResourceId());
    }

    public static class Holder extends BaseViewHolder {

        private TextView keyView;
        private TextView valueView;
        private ImageView resourceView;

        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        public Holder(@NonNull View view) {
            super(view);
            keyView = findView(R.id.key_tv);
            valueView = findView(R.id.value_tv);
            resourceView = findView(R.id.resource_iv);
        }
    }
}
