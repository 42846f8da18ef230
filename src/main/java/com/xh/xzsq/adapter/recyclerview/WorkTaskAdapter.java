/*
 * Lists generated works and turns each task's numeric status into a label, an optional error line
 * and a cover image. Only status 1 loads the task's own cover URL; the other states show the
 * default work image. The default constructor registers the "more" button as a child-click view
 * for the owning screen. loadVideoFrame is a separate helper that loads the frame of a video at a
 * given time into an ImageView.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.media.manager.WorkStatusText;
import com.xh.xzsq.network.bean.WorkTaskBean;

import java.security.MessageDigest;

import androidx.annotation.NonNull;
import debuglog.Logger;

public class WorkTaskAdapter extends BaseQuickAdapter<WorkTaskBean, WorkTaskAdapter.WorkTaskViewHolder> {

   public WorkTaskAdapter() {
      super(R.layout.item_work_list);
      // Only this constructor registers iv_more for child clicks; the layout-id constructor does
      // not.
      addChildClickViewIds(R.id.iv_more);
   }
   public WorkTaskAdapter(int layoutResId) {
      super(layoutResId);
   }

   @Override
   protected void convert(@NonNull WorkTaskViewHolder helper, WorkTaskBean item) {
      helper.tvName.setText(item.getTaskName());
      // Every branch sets both status and error visibility because holders are recycled. Status 1
      // is complete, 2 processing, 0 failed (the only one showing the error view), 3 queued, and
      // any other code shows OTHER_STATUS_TEXT.
      if(item.getStatus() == 1){
         helper.tvStatus.setVisibility(View.GONE);
         helper.tvError.setVisibility(View.GONE);
         helper.tvStatus.setText("已完成");
         // For a finished task the real cover is loaded, with ic_work_df shown while it loads.
         ImageLoader.with(getContext())
                 .placeholder(R.mipmap.ic_work_df)
                 .load(item.getCoverUrl())
                 .into(helper.ivCover);

      }else if(item.getStatus() == 2){
         helper.tvStatus.setVisibility(View.VISIBLE);
         helper.tvError.setVisibility(View.GONE);
         helper.tvStatus.setText("处理中...");
         Glide.with(getContext()).load(R.mipmap.ic_work_df).into(helper.ivCover);
      }   else if(item.getStatus() == 0){
         helper.tvStatus.setVisibility(View.VISIBLE);
         helper.tvError.setVisibility(View.VISIBLE);
         helper.tvStatus.setText("生成失败");
         Glide.with(getContext()).load(R.mipmap.ic_work_df).into(helper.ivCover);
      }else if(item.getStatus() == 3) {
         helper.tvStatus.setVisibility(View.VISIBLE);
         helper.tvError.setVisibility(View.GONE);
         helper.tvStatus.setText("排队中...");
         Glide.with(getContext()).load(R.mipmap.ic_work_df).into(helper.ivCover);
      }else{
         helper.tvStatus.setVisibility(View.VISIBLE);
         helper.tvError.setVisibility(View.GONE);
         helper.tvStatus.setText(WorkStatusText.OTHER_STATUS_TEXT);
         Glide.with(getContext()).load(R.mipmap.ic_work_df).into(helper.ivCover);
      }

      // The creation time string is shown unchanged.
      helper.tvDesc.setText(item.getCreateTime());
   }

   @SuppressLint("CheckResult")
   public void loadVideoFrame(final Context context, String coverUrl, ImageView ivCover, long frameTimeMicros) {
      Logger.log("frameTimeMicros = "+ frameTimeMicros);
      BaseRequestOptions<?> requestOptions = RequestOptions.frameOf(frameTimeMicros);
      requestOptions.set(com.bumptech.glide.load.resource.bitmap.VideoDecoder.FRAME_OPTION,3);
      // The transformation returns the frame unchanged. Its disk-cache key is the package name
      // plus "RotateTransform", the same for every call. An encoding failure is only printed and
      // leaves that key part out.
      requestOptions.transform(new BitmapTransformation() {
         @Override
         public void updateDiskCacheKey(MessageDigest messageDigest) {
            try {
               messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         protected android.graphics.Bitmap transform(@NonNull BitmapPool pool, @NonNull android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
            //将获取到的帧截图 返回给imageView
            return toTransform;
         }
      });

      // apply passes the frame time and transformation options above to this load.
      Glide.with(context).asBitmap().load(coverUrl).apply(requestOptions).into(ivCover);



   }
   /**
    * ivMore is looked up here, but taps on it reach the owner through the child-click registration
    * in the constructor.
    */
   static class WorkTaskViewHolder extends BaseViewHolder{
      private final TextView tvName;
      private final TextView tvStatus;
      private final TextView tvDesc;
      private final TextView tvError;
      private final ImageView ivCover;
      private final ImageView ivMore;
      public WorkTaskViewHolder(@NonNull View view) {
         super(view);
         tvName = findView(R.id.tv_name);
         tvStatus = findView(R.id.tv_status);
         tvDesc = findView(R.id.tv_desc);
         tvError = findView(R.id.err_tv);
         ivCover = findView(R.id.iv);
         ivMore = findView(R.id.iv_more);
      }
   }
}
