/*
 * Hosts two pages in a ViewPager, AiToVideoFragment at index 0 and MyWorkFragment at index 1, with
 * two text tabs whose style follows the selected page. Tab taps, swipes and a "refresh" bus event
 * all end in selectTab, which restyles both tabs and moves the pager. The activity is registered
 * on RxBus from initView until onDestroy. A static fuel bag icon is shown only to logged-in VIP
 * users, and tapping it opens FuelBagActivity.
 */
package com.xh.xzsq.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.VideoSettingDialog;
import com.xh.xzsq.fragment.AiToVideoFragment;
import com.xh.xzsq.fragment.MyWorkFragment;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.rxbus.BusEvent;

import java.util.ArrayList;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import debuglog.Logger;

public class AIVideoActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView videoTab;
    private TextView workTab;
    PagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments;
    /**
     * Static so that updateFuelBagVisibility can be called without an instance. It holds the icon
     * from the most recent bindViews and is null until the first bindViews runs and again after
     * that activity is destroyed.
     */
    private static ImageView fuelBagIv;
    private ImageView backIv;
    private LinearLayout titleLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aivideo;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onRefresh receives events only between
        // the two calls.
        RxBus.get().register(this);
        bindViews();
        setupTitleBar(titleLayout);
        fragments = new ArrayList<>();
        VideoSettingDialog.getInstance(this).registerLaunchers(this);
        // The order of this list sets the page indices that selectTab and onRefresh use: 0 is the
        // video page and 1 is the work list.
        fragments.add(new AiToVideoFragment());
        fragments.add(new MyWorkFragment());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes restyle the tabs here. After a tab tap has already moved the pager, this
                // second selectTab call repeats the same styling and calls setCurrentItem on the
                // current page, which does not fire this listener again.
                selectTab(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (fuelBagIv == findViewById(R.id.m_fuel_bag_iv)) {
            fuelBagIv = null;
        }
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(BusEvent event) {
        // Only REFRESH_WORK_LIST acts, switching to the work page; other event types on this tag
        // are ignored.
        if (event.type.equals("REFRESH_WORK_LIST")) {
            selectTab(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("AIVideoFragment111", "onResume");
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewpager);
        videoTab = findViewById(R.id.m_video_tv);
        workTab = findViewById(R.id.m_work_tv);
        titleLayout = findViewById(R.id.ai_video_title);
        fuelBagIv = findViewById(R.id.m_fuel_bag_iv);
        backIv = findViewById(R.id.m_back_iv);
        // Set once during binding; later login or VIP changes need another call to
        // updateFuelBagVisibility.
        updateFuelBagVisibility();
        videoTab.setOnClickListener(v -> onVideoTabClick(v));
        workTab.setOnClickListener(v -> onWorkTabClick(v));
        fuelBagIv.setOnClickListener(v -> onFuelBagClick(v));
        backIv.setOnClickListener(v -> onBackClick(v));
    }

    private void onVideoTabClick(View v) {
        handleClick(v);
    }

    private void onWorkTabClick(View v) {
        handleClick(v);
    }

    private void onFuelBagClick(View v) {
        handleClick(v);
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.m_video_tv) {
            selectTab(0);
        } else if (id == R.id.m_work_tv) {
            selectTab(1);
        } else if (id == R.id.m_fuel_bag_iv) {
            startActivity(new Intent(this, FuelBagActivity.class));
        } else if (id == R.id.m_back_iv) {
            finish();
        }
    }

    /**
     * The tab at position 0 or 1 is shown blue, size 20 and bold, and the other tab grey, size 16
     * and normal. Any other value styles both tabs as unselected but still passes the position to
     * the pager.
     */
    private void selectTab(int position) {
        videoTab.setTextColor(Color.parseColor(position == 0 ? "#4B86FF" : "#333333"));
        videoTab.setTextSize(position == 0 ? 20 : 16);
        videoTab.setTypeface(position == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        workTab.setTextColor(Color.parseColor(position == 1 ? "#4B86FF" : "#333333"));
        workTab.setTextSize(position == 1 ? 20 : 16);
        workTab.setTypeface(position == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        viewPager.setCurrentItem(position);
    }

    /**
     * Does nothing while fuelBagIv is not bound. INVISIBLE, unlike GONE, keeps the icon's space in
     * the title bar so the layout does not shift.
     */
    public static void updateFuelBagVisibility() {
        if (fuelBagIv == null) {
            return;
        }
        if (UserManager.getInstance().isLogin() && VipManager.getInstance().isVip()) {
            fuelBagIv.setVisibility(View.VISIBLE);
        } else {
            fuelBagIv.setVisibility(View.INVISIBLE);
        }
    }
}
