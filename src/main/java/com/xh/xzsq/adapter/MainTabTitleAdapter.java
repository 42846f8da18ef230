/*
 * Builds the tab titles for a MagicIndicator navigator. Each tab inflates a layout holding a text
 * label and an image, and restyles itself when the navigator reports a selection change. Tapping a
 * tab moves the inherited viewPager to that tab's position. Label text comes from the inherited
 * titles list, looked up by the same position.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.xzsq.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.IPagerTitleView;

public class MainTabTitleAdapter extends BaseNavigatorAdapter {

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        final CommonPagerTitleView view = new CommonPagerTitleView(context);
        view.setContentView(R.layout.layout_temp_sub_indicator);

        final TextView textView = (TextView) view
                .findViewById(R.id.home_indicator_text);

        final ImageView imageView = (ImageView) view
                .findViewById(R.id.home_indicator_ima);

        // When a tab is selected, its image becomes visible and the text turns color418BF8. When
        // it is deselected, the image is set to GONE so it takes no space, and the text returns to
        // title_color. Both branches set size 16, so only the color and the image mark the
        // selection.
        view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int total) {
                imageView.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.getColor(context,R.color.color418BF8));
                textView.setTextSize(16);
            }

            @Override
            public void onDeselected(int index, int total) {
                imageView.setVisibility(View.GONE);
                textView.setTextColor(ContextCompat.getColor(context,R.color.title_color));

                textView.setTextSize(16);
            }

            // The scroll-progress callbacks are empty, so styling changes only at the moment of
            // selection and does not fade in or out during a swipe.
            @Override
            public void onEnter(int index, int total, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int total, float leavePercent, boolean leftToRight) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab's position is captured as a final parameter, so each title always jumps
                // to its own page.
                viewPager.setCurrentItem(position);
            }
        });

        textView.setText(titles.get(position));
        return view;
    }

    /**
     * Returning null supplies no separate indicator; the image inside each selected title serves
     * as the only selection marker.
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
