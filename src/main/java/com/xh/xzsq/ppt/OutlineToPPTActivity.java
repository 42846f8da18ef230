/*
 * Hosts two outline fragments in a ViewPager under a two-title tab strip; tab taps move the pager
 * and page swipes move the tab. initView registers with RxBus, reads the "key" extra into
 * sourceText, sets up the tabs and the keyboard callback, and then builds the pager. sourceText
 * must be read before setupViewPager, because only the first fragment receives it. The help link
 * opens HowToUseCustomOutlineActivity, and the RxBus registration is released in onDestroy.
 */
package com.xh.xzsq.ppt;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.adapter.PagerAdapter;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.ui.binding.OutlineToPPTBinding;

public class OutlineToPPTActivity extends BaseVBActivity<OutlineToPPTBinding> {
    private String sourceText;  // 源文本

    private PagerAdapter pagerAdapter;
    /**
     * Titles pair with the fragments list by index: position 0 gets PptOutlineFragment2 and
     * position 1 gets PptOutlineFragment, so both lists must keep the same order.
     */
    private String[] tabTitles = new String[]{"多级列表大纲生成", "Markdown大纲生成"};
    /**
     * Filled only in setupViewPager, which must run once; a second call would append duplicate
     * fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 设置各种点击事件
     */
    private void setupClickListeners() {
        getBinding().backIv.setOnClickListener(this::onBackClick);
        getBinding().howToUseTv.setOnClickListener(this::onHowToUseClick);
    }

    /**
     * 返回上一页面
     */
    private void onBackClick(View view) {
        finish();
    }
    /**
     * viewPager
     */
    private void setupViewPager(){
        fragments.add(PptOutlineFragment2.newInstance(sourceText));
        fragments.add(new PptOutlineFragment());

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // With a limit equal to the fragment count (2), both pages stay created while either one
        // is shown, so switching tabs does not rebuild a fragment.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        // 添加页面切换监听器
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 同步选中对应的标签
                getBinding().tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 设置默认页面
        getBinding().viewPager.setCurrentItem(0);
    }

    /**
     * Called with the keyboard's isVisible flag: both hint views are hidden while it is true and
     * shown again when it is false.
     */
    private void setTabVisibility(boolean isVisible) {
        if (isVisible) {
            getBinding().hintLl.setVisibility(View.GONE);
            getBinding().hintTv.setVisibility(View.GONE);
        } else {
            getBinding().hintLl.setVisibility(View.VISIBLE);
            getBinding().hintTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 如何使用
     */
    private void onHowToUseClick(View view) {
        Intent intent = new Intent();
        intent.setClass(OutlineToPPTActivity.this, HowToUseCustomOutlineActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        RxBus.get().register(this);

        applyImmersiveBar(getBinding().titleBar, true,true);

        // May be null when no extra was passed; it is handed to PptOutlineFragment2.newInstance
        // unchanged.
        sourceText = getIntent().getStringExtra("key");



        getBinding().tabLayout.setTabData(tabTitles);
        getBinding().tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager here, while the page listener in setupViewPager moves
                // the tab back on swipes.
                getBinding().viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        // 键盘事件
        KeyboardVisibilityEvent.setEventListener(this, isVisible -> {
            setTabVisibility(isVisible);
        });

        setupViewPager();
        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
