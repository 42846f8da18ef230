/*
 * Lists bottom options, each showing an image loaded by Glide and a title, in the
 * adapter_send_bottom layout.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.SendBottomBean;

public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, SendBottomAdapter.SendBottomHolder> {

    public SendBottomAdapter() {super(R.layout.adapter_send_bottom);}

    @Override
    protected void convert(@NonNull SendBottomHolder holder, SendBottomBean sendBottomBean) {
        // The views are fetched from the holder on every bind instead of being kept in fields.
        ImageView imageView = holder.getView(R.id.send_bottom_pic);
        TextView titleTextView = holder.getView(R.id.send_bottom_title);
        // Glide.with(imageView) ties the load to the view, so a recycled row's old request is
        // replaced.
        Glide.with(imageView)
                .load(sendBottomBean.getSendBottomPic())
                .into(imageView);
        titleTextView.setText(sendBottomBean.getSendBottomTitle());
    }

    /**
     * Holds no fields of its own; it stays a named type because BaseQuickAdapter builds holders of
     * its second type argument.
     */
    static class SendBottomHolder extends BaseViewHolder {
        public SendBottomHolder(@NonNull View view) {
            super(view);
        }
    }
}
