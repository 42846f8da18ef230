/*
 * Shows a list of theme choices and highlights the selected ones. Each row's text color and
 * background depend on the isSelect flag of its ThemeSetInfo, so changing a selection means
 * updating that flag and redrawing the row.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.xzsq.R;
import com.xh.xzsq.network.bean.ThemeSetInfo;

public class ThemeSetAdapter extends BaseQuickAdapter<ThemeSetInfo, ThemeSetAdapter.ThemeHolder> {


    public ThemeSetAdapter() {
        super(R.layout.adapter_theme_set_info);
    }

    @Override
    protected void convert(@NonNull ThemeSetAdapter.ThemeHolder holder, ThemeSetInfo themeSetInfo) {

        holder.textView.setText(themeSetInfo.getText());
        // Both branches set the text color and the background, because a recycled row would
        // otherwise keep the highlight of the item it showed before.
        if (themeSetInfo.isSelect()) {

            holder.textView.setTextColor(getContext().getResources().getColor(R.color.theme_color));
            holder.rootLayout.setBackgroundResource(R.color.background4);

        } else {
            holder.textView.setTextColor(getContext().getResources().getColor(R.color.title_color));
            holder.rootLayout.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Holds the row layout and its text view, looked up once, so convert can change the colors
     * without searching again.
     */
    static class ThemeHolder extends BaseViewHolder {

        private final LinearLayout rootLayout;
        private final TextView textView;

        public ThemeHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = findView(R.id.m_ll);
            textView = findView(R.id.m_tv);

        }

    }
}
