/*
 * Hosts a screen with a title bar, a back button and three swipeable tabs, each backed by a
 * fragment in a ViewPager. initView finds the views, sets the title and the status bar, then fills
 * the pager and binds the NavigationTabStrip to it. The titles array and the fragments list must
 * stay in the same order so that each label matches its page.
 */
package com.xh.xzsq.activity.creater;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xh.baseutils.widget.NavigationTabStrip;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.fragment.SecondTabFragment;
import com.xh.xzsq.fragment.ExtractCopyLinkFragment;
import com.xh.xzsq.fragment.ThirdTabFragment;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;

public class ExtractCopyActivity extends AudioBaseActivity {
    private View backView;
    private LinearLayout rootLayout;
    private TextView titleView;
    private NavigationTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Tab labels, index-aligned with the fragments added in initView.
     */
    private String[] titles = {"短视频链接", "本地音视频", "TXT/Word"};
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Only m_back_iv closes the screen, and any other view passed in is ignored.
     */
    private void onBackClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        viewPager = findViewById(R.id.vp);
        tabStrip = findViewById(R.id.nts_top);

        backView = findViewById(R.id.m_back_iv);
        backView.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected void initView() {
        initViews();
        titleView.setText("提取文案");
        Utils.setStatusBar(this, rootLayout);

        // The order here sets the page index: ExtractCopyLinkFragment is page 0, under the first
        // title.
        fragments.add(new ExtractCopyLinkFragment());
        fragments.add(new SecondTabFragment());
        fragments.add(new ThirdTabFragment());
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 exceeds the two neighbours any page can have, so all three fragments stay
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setTitles(titles);
        tabStrip.setTypeface(Typeface.SANS_SERIF);
        // The strip is bound after the adapter is set, and it starts at index 0 to match
        // setCurrentItem(0).
        tabStrip.setViewPager(viewPager, 0);
        tabStrip.setStripType(NavigationTabStrip.StripType.POINT);
        tabStrip.setActiveColor(Color.parseColor("#333333"));
        tabStrip.setInactiveColor(Color.parseColor("#949494"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_copy;
    }
}
