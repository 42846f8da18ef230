/*
 * The year-end topic the home banner opens: three sections of the sort_year_end.data forms
 * (type 0 workplace, 1 literature, 2 education, the order YearEndSortFragment's "more" link maps
 * to the create tab), each a YearEndSortFragment in a pager. A tab shows its section; a form opens
 * CreaterActivity from the fragment.
 */
package com.xh.xzsq.activity.home;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.FragmentListPagerAdapter;
import com.xh.xzsq.fragment.YearEndSortFragment;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class YearEndTopicActivity extends BaseActivity {

    /**
     * Section titles in type order: tab i shows the forms of type i.
     */
    private final String[] sections = {"职场助手", "文学", "教育"};
    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager2 viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_end_topic;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("年终专题");
        setupBackButton();
        viewPager = findViewById(R.id.viewpager);
        LinearLayout tabLayout = findViewById(R.id.m_tab_ll);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < sections.length; i++) {
            fragments.add(YearEndSortFragment.newInstance(i));
            TextView tab = new TextView(this);
            tab.setText(sections[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        viewPager.setOffscreenPageLimit(sections.length);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
                }
            }
        });
    }
}
