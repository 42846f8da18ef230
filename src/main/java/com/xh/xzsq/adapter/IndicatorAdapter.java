/*
 * Builds the title tabs for a pager navigator. Each tab inflates layout_home_indicator, shows the
 * title at its index and switches the pager to that index when tapped. The two state callbacks
 * switch a tab between two forms. One shows the icon with the title in the theme color at 16 and
 * bold. The other hides the icon and uses the title color at 14 and normal weight. No indicator
 * object is returned, so the tabs carry the whole visual state.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.xzsq.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.IPagerTitleView;

public class IndicatorAdapter extends BaseNavigatorAdapter {

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.layout_home_indicator);

        final TextView tab_mine_title = commonPagerTitleView.findViewById(R.id.home_indicator_text);
        final ImageView tab_mine_ima = commonPagerTitleView.findViewById(R.id.home_indicator_ima);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                tab_mine_ima.setVisibility(View.VISIBLE);
                tab_mine_title.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                // 设置加粗
                tab_mine_title.setTextSize(16);
                // The text is rebuilt from its plain string, which drops any earlier span, so the
                // bold span covers exactly the current title.
                SpannableString spannableString = new SpannableString(tab_mine_title.getText().toString());
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 0, spannableString.length(), 0);
                tab_mine_title.setText(spannableString);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                tab_mine_ima.setVisibility(View.GONE);
                tab_mine_title.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                // 取消加粗
                tab_mine_title.setTextSize(14);
                // The same rebuild as above, but with a normal style, which undoes the bold from
                // the other callback.
                SpannableString spannableString = new SpannableString(tab_mine_title.getText().toString());
                StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(boldSpan, 0, spannableString.length(), 0);
                tab_mine_title.setText(spannableString);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is the final parameter captured when the tab was built, so each tab always
                // jumps to its own page.
                viewPager.setCurrentItem(index);
            }
        });

        
        // Set before the view is returned; the style callbacks read this text back to rebuild it
        // with a span.
        tab_mine_title.setText(titles.get(index));
        return commonPagerTitleView;
    }
}
