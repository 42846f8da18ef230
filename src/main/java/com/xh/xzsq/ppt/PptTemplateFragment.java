/*
 * Shows a title bar and a one-tab ViewPager holding a PptTemplateListFragment, with a
 * MagicIndicator tab strip bound to the same pager. initData registers with RxBus, sets the title
 * text, builds the pager and indicator, then binds clicks; onDestroy unregisters. Each initPager
 * call appends another page to fragments, so it is meant to run once per view.
 */
package com.xh.xzsq.ppt;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.IndicatorAdapter;
import com.xh.xzsq.adapter.BaseNavigatorAdapter;
import com.xh.xzsq.widget.MyCommonNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.ui.binding.TemplateFragmentBinding;

public class PptTemplateFragment extends BaseBindingFragment<TemplateFragmentBinding> {
    PagerAdapter pagerAdapter;

    /**
     * Created with the fragment and only appended to, so it holds one page after initPager.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    String[] titles = null;

    // 初始化视图分页器
    private void initPager() {
        // 设置标题数组
        titles = new String[]{"PPT模版库"};
        // 添加PPT模板列表片段
        fragments.add(new PptTemplateListFragment());
        // Using the child fragment manager ties the page fragment to this fragment's lifecycle
        // rather than the activity's.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
        pagerAdapter.setFragments(fragments);
        // 设置分页适配器
        getBinding().viewPager.setAdapter(pagerAdapter);
        // 设置预加载页面数量
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        // 设置初始显示页
        getBinding().viewPager.setCurrentItem(0);

        // 初始化标签指示器
        MyCommonNavigator navigator = new MyCommonNavigator(requireContext());
        navigator.setSkimOver(true);
        // Given the same viewPager and titles, so the single tab reads "PPT模版库" and maps to page
        // 0.
        BaseNavigatorAdapter navigatorAdapter = new IndicatorAdapter();
        navigatorAdapter.setViewPager(getBinding().viewPager);
        navigatorAdapter.setTitles(titles);
        navigator.setAdapter(navigatorAdapter);
        getBinding().magicIndicator.setNavigator(navigator);
        // 绑定视图分页器
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
    }

    // 占位符点击监听器（空实现）
    private static void onPlaceholderClicked(View v) {
    }

    // 创建片段实例的静态方法
    public static PptTemplateFragment newInstance() {
        return new PptTemplateFragment();
    }

    // 绑定点击监听器
    private void bindListeners() {
        // The search area gets a handler with an empty body, so taps there do nothing.
        getBinding().searchLayout.setOnClickListener(PptTemplateFragment::onPlaceholderClicked);
        getBinding().titleBar.backIv.setOnClickListener(this::onBackClicked);
    }

    // 返回按钮点击监听器
    private void onBackClicked(View v) {
        // Finishes the host activity rather than popping this fragment, so the whole screen
        // closes.
        requireActivity().finish();
    }

    @Override
    public void onDestroy() {
        // 取消事件总线注册
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // 注册事件总线
        RxBus.get().register(this);
        // 设置标题
        getBinding().titleBar.titleTv.setText("PPT模板");
        // 初始化分页器
        initPager();
        // 绑定点击监听器
        bindListeners();
    }
}
