/*
 * Shows a list of painting styles and keeps exactly one of them marked as selected. The mark lives
 * in selectedPosition, and convert compares each row's index with it to show or hide the selection
 * frame. The selection can be set by index, by numeric id or by style-id string; each path ends in
 * setSelectedPosition, which redraws the old and new rows. getSelectedStyle also reads the current
 * ratio from CommonSetting and the DataManager resolution list, and writes a fixed resolution into
 * the chosen bean when that ratio's id is 4.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.widget.RoundImageView;
import com.xh.xzsq.R;
import com.xh.media.manager.DataManager;
import com.xh.xzsq.network.bean.PaintingStyleBean;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.StringUtil;

import androidx.annotation.NonNull;
import debuglog.Logger;

public class CartoonTweetStyleAdapter extends BaseQuickAdapter<PaintingStyleBean, CartoonTweetStyleAdapter.Holder> {


    /**
     * convert shows the "more" icon only on an item whose id equals this value.
     */
    public static final int MORE_STYLE_ID = -999;
    /**
     * Starts at 0, so the first item counts as selected before any call. selectByStyleId can set
     * it to -1, and getSelectedStyle then falls back to item 0.
     */
    private int selectedPosition = 0;
    public CartoonTweetStyleAdapter() {
        super(R.layout.item_cartoom_tweet_style);
    }

    public CartoonTweetStyleAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Parses id as an int and selects the first item whose id matches, returning its index. A
     * non-numeric id makes parseInt throw; the exception is logged and -1 is returned. When no
     * item matches, -1 is returned and the current selection stays as it was.
     */
    public int selectById(String id){

        try {
            int tempId = Integer.parseInt(id);
            for (int i = 0; i < getItemCount(); i++) {
                if(getItem(i).getId() == tempId){
                    setSelectedPosition(i);
                    return i;
                }
            }
        }catch (Exception e){
            Logger.log(e.getMessage());
        }
        return -1;
    }

    public PaintingStyleBean getSelectedStyle(){

        // When the index is out of range (for example -1 after a failed selectByStyleId), the
        // first item is returned without the resolution override, or null if the list is empty.
        if(selectedPosition >= 0 && selectedPosition < getItemCount()){
            PaintingStyleBean bean = getItem(selectedPosition);
            if(bean != null){
                // The saved ratio index picks an entry from the shared resolutions list, and that
                // entry is cast to TextBean to read its id.
                int selectIndex = CommonSetting.instance().getVideoRadioPosition();
                TextBean textBean = (TextBean) DataManager.getInstance().getResolutions().get(selectIndex);
                // 比例id为4时固定使用1280:960
                if(textBean.id == 4){
                    // The resolution is written into the list item itself, so later reads of this
                    // bean also see it.
                    bean.setResolution("1280:960");
                }
            }

            return bean;
        }
        if(getItemCount() > 0){
            return getItem(0);
        }
        return null;

    }


    /**
     * 设置选中的Style索引
     */
    public void setSelectedPosition(int position) {
        // Saves the old index first so that only the two affected rows are rebound. An old index
        // of -1 is skipped by the range check below.
        if(position >= 0 && position <= getItemCount()){
            int lastPosition = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(position);
            if(lastPosition >= 0 && lastPosition < getItemCount()){
                notifyItemChanged(lastPosition);
            }
        }

    }

    /**
     * 获取选中的Style索引
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull Holder helper, PaintingStyleBean item) {

        // The adapter index is looked up from the item so it can be compared with
        // selectedPosition.
        int position = getItemPosition(item);

        helper.tvName.setText(item.getStyleName());

        if(item.getId() == MORE_STYLE_ID){
            helper.ivMore.setVisibility(View.VISIBLE);
        }else{
            helper.ivMore.setVisibility(View.GONE);
        }

        // Loads the item's icon into ivIcon with Glide, passing ic_default_image to the request.
        Glide.with(getContext()).load(item.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(R.mipmap.ic_default_image).into(helper.ivIcon);

        if(position == selectedPosition){
            helper.ivBgSelect.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the frame's space in the layout, so a row's size
            // does not change when it is selected.
            helper.ivBgSelect.setVisibility(View.INVISIBLE);
        }

    }

    public static class Holder extends BaseViewHolder{

        private final TextView tvName ;
        private final RoundImageView ivIcon ;
        private final ImageView ivMore ;
        private final RoundImageView ivBgSelect;


        public Holder(@NonNull View view) {
            super(view);
            tvName = findView(R.id.tv);
            ivIcon = findView(R.id.iv);
            ivMore = findView(R.id.more_iv);
            ivBgSelect = findView(R.id.bg_select_iv);
        }
    }

    /**
     * 根据样式id选中，未找到时清除选中
     */
    public PaintingStyleBean selectByStyleId(String styleId) {
        for (int i = 0; i < getItemCount(); i++) {
            if(StringUtil.isNotEmpty(getItem(i).getStyleId()) && getItem(i).getStyleId().equals(styleId)){
                setSelectedPosition(i);
                return getItem(i);
            }
        }
        int lastPosition = selectedPosition;
        selectedPosition = -1;
        if(lastPosition >= 0 && lastPosition < getItemCount()){
            notifyItemChanged(lastPosition);
        }
        return null;
    }


}
