/*
 * Lists font previews, loaded from a URL prefix plus each font's preview path, and tracks one
 * selected row, which is drawn with a blue border while the rest are gray. The selected index
 * drives the getters that report the chosen font's code, name, label, download URL and local file
 * name.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.FontBean;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.StringUtil;

import debuglog.Logger;

public class FontListAdapter extends BaseQuickAdapter<FontBean, FontListAdapter.FontViewHolder> {

    private String urlPrefix;
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;

    public FontListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FontListAdapter() {
        super(R.layout.item_font_list);
    }

    public void setSelectedPosition(int postion) {
        int lastSelectedPosition = selectedPosition;
        selectedPosition = postion;
        // Both the old and the new row are redrawn so the border moves; selecting 3 after 1
        // rebinds rows 1 and 3.
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setUrlPrefix(String prefixUrl) {
        this.urlPrefix = prefixUrl;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    @Override
    protected void convert(@NonNull FontViewHolder holder, FontBean item) {
        Logger.log(getUrlPrefix() + item.getPreviewUrl());
        ImageLoader.with(getContext())
                .placeholder(R.mipmap.icon_font1)
                .load(getUrlPrefix() + item.getPreviewUrl())
                .into(holder.previewView);
        // The item's index in the data is compared with the selection, so a rebind after
        // setSelectedPosition picks the matching border.
        holder.rootLayout.setBackgroundResource(selectedPosition == getItemPosition(item) ? R.drawable.rect_white_5_stroke_blue : R.drawable.rect_white_5_stroke_gray);
    }

    /**
     * 获取当前选中的字体
     */
    public String getSelectedFontCode() {
        // All selection getters need selectedPosition inside the data; with -1 the list lookup
        // throws.
        return getData().get(selectedPosition).getCode();
    }

    public String getSelectedFontName() {
        // An entry whose font URL StringUtil reports as empty yields an empty name, and the label
        // getter below does the same.
        if (StringUtil.isEmpty(getData().get(selectedPosition).getFontUrl()))
            return "";
        return getData().get(selectedPosition).getFontName();
    }

    public String getSelectedFontLabel() {
        if (StringUtil.isEmpty(getData().get(selectedPosition).getFontUrl()))
            return "";
        return getData().get(selectedPosition).getName();
    }

    public String getSelectedFontUrl() {
        // Plain concatenation, so the prefix must end where the stored font path can follow
        // directly.
        return getUrlPrefix() + getData().get(selectedPosition).getFontUrl();
    }

    public String getSelectedFontFileName() {
        FontBean item = getData().get(selectedPosition);
        // Names the file after the font code plus the URL's extension; for example, code k1 with
        // extension ttf gives k1.ttf.
        return item.getCode() + "." + FileUtil.getExtensionNameFromUrl(item.getFontUrl());
    }

    static class FontViewHolder extends BaseViewHolder {

        private final ImageView previewView;
        private final RelativeLayout rootLayout;

        public FontViewHolder(@NonNull View view) {
            super(view);
            previewView = findView(R.id.iv);
            rootLayout = findView(R.id.rl);
        }
    }

}
