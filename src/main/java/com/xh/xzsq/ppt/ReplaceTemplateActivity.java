/*
 * Shows a tabbed picker of PPT templates and returns the chosen one to the activity that launched
 * it. initView copies the request extras, registers with RxBus, fetches the template categories
 * and then wires the click listeners. The category response builds one fragment and one title per
 * tab and attaches them to a ViewPager and MagicIndicator. The current pick arrives as an RxBus
 * event and is kept in selectedTemplate. Confirming sends that pick back as the result, together
 * with the request extras, and the RxBus registration ends in onDestroy.
 */
package com.xh.xzsq.ppt;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.adapter.BaseNavigatorAdapter;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.MainTabTitleAdapter;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ListPptTemplateItemBean;
import com.xh.xzsq.network.bean.TemplateCategoryBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.ui.binding.ReplaceTemplateActivityBinding;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import callback.ApiCallback;
import debuglog.Logger;

public class ReplaceTemplateActivity extends BaseVBActivity<ReplaceTemplateActivityBinding> {
    PagerAdapter pagerAdapter;
    private List<TemplateCategoryBean.Data.Record> records = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * tabTitles and fragments are parallel lists, so the title at index i labels the fragment at
     * index i; both are only appended to.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Stays null until a "refresh_template" event arrives, and confirmSelection refuses to finish
     * while it is null.
     */
    ListPptTemplateItemBean selectedTemplate = null;


    /**
     * Any event on the "refresh" tag is delivered on the main thread, but only the
     * "refresh_template" type changes the selection; a later event replaces an earlier one.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent refresh) {
        if (refresh.type.equals("refresh_template")) {
            selectedTemplate = refresh.getTemplate();
        }
    }

    /**
     * These request values are read once in initView and echoed back unchanged in the result
     * Intent.
     */
    private String outlineId;
    private String mainIdea;
    private String remarkStage;
    private String taskId;
    private String traceId;

    /**
     * With a pick, this puts the template's id, cover and file name plus the echoed request values
     * in the result. It records the template through Utils.saveUsedTemp before finish(). Without a
     * pick it only shows a toast and the screen stays open.
     */
    private void confirmSelection() {
        if (selectedTemplate != null) {
            Intent data = new Intent();
            data.putExtra("MainIdea", mainIdea);
            data.putExtra("TemplateId", selectedTemplate.getId());
            data.putExtra("TemplateCover", selectedTemplate.getCover());
            data.putExtra("TemplateName", selectedTemplate.getFileName());
            data.putExtra("OutlineId", outlineId);
            data.putExtra("RemarkStage", remarkStage);
            data.putExtra("TaskId", taskId);
            data.putExtra("TraceId", traceId);
            setResult(RESULT_OK, data);
            Utils.saveUsedTemp(selectedTemplate);
            finish();
        } else {
            showToast("请选择模板");
        }
    }

    private void loadTemplateCategories() {
        // A missing USED_TEMP_LIST entry falls back to "[]", so this parses to an empty list
        // rather than failing.
        List<ListPptTemplateItemBean> tempList = GsonUtils.jsonToList((String) SPUtils.get("USED_TEMP_LIST", "[]"), ListPptTemplateItemBean.class);
        // Posts an empty JSON object to endpoint "1069". Only onSuccess builds the tabs; a failure
        // shows its message once, from onFailed, and leaves the pager without pages.
        ApiClient2.post(this, "1069", GsonUtils.beanToJson(new HashMap<>()), 0,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log(result);
                        TemplateCategoryBean templateCategoryBean = GsonUtils.jsonToBean(result, TemplateCategoryBean.class);
                        records = templateCategoryBean.getData().getRecord();
                        // Three fixed tabs come first, then one per category, so with 4 categories
                        // there are 7 tabs and category k sits at index 3 + k.
                        tabTitles.add("最近使用");
                        fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, null, 0, -1));
                        tabTitles.add("全部");
                        fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, null, 0, 0));
                        tabTitles.add("收藏");
                        fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, null, 1, 0));
                        for (TemplateCategoryBean.Data.Record record : records) {
                            tabTitles.add(record.getName());
                            // Each category tab differs from the others only by passing
                            // record.getCode() as the last factory argument.
                            fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, null, 0, record.getCode()));
                        }
                        Logger.log("mFragments" + fragments.size());
                        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                        pagerAdapter.setFragments(fragments);
                        getBinding().mViewPager.setAdapter(pagerAdapter);
                        // The limit equals the page count, so every page stays alive once created;
                        // with 7 tabs none is torn down when swiping.
                        getBinding().mViewPager.setOffscreenPageLimit(fragments.size());
                        // Opens on index 1, the second fixed tab.
                        if (!tempList.isEmpty()) getBinding().mViewPager.setCurrentItem(1);
                        else getBinding().mViewPager.setCurrentItem(1);
                        // 设置MagicIndicator
                        MyCommonNavigator commonNavigator = new MyCommonNavigator(ReplaceTemplateActivity.this);
                        commonNavigator.setSkimOver(true);

                        BaseNavigatorAdapter adapter = new MainTabTitleAdapter();

                        // The title adapter holds the ViewPager so that tapping a title can switch
                        // pages.
                        adapter.setViewPager(getBinding().mViewPager);
                        adapter.setTitles(tabTitles);
                        commonNavigator.setAdapter(adapter);
                        getBinding().mMagicIndicator.setNavigator(commonNavigator);
                        if (!tempList.isEmpty()) getBinding().mMagicIndicator.onPageSelected(1);
                        else getBinding().mMagicIndicator.onPageSelected(1);
                        // Binding keeps the indicator's position in step with pager scrolling and
                        // page changes.
                        ViewPagerHelper.bind(getBinding().mMagicIndicator, getBinding().mViewPager);
                    }

                    @Override
                    public void onError(String code, String result) {
                    }

                    @Override
                    public void onFailed(String result) {
                        showToast(result);
                    }
                });
    }


    private void onConfirmClick(View v) {
        confirmSelection();
    }

    private void onCancelClick(View v) {
        finish();
    }


    private void bindClickListeners() {
        getBinding().mSubmitTv.setOnClickListener(this::onConfirmClick);
        getBinding().mCancelTv.setOnClickListener(this::onCancelClick);
    }


    @Override
    protected void initView() {
        // Registration comes before the request and stays in force until onDestroy, so selection
        // events can reach onRefresh for the whole life of the screen.
        RxBus.get().register(this);
        applyTitleBarImmersive(getBinding().includeTitle.titleBar);
        outlineId = getIntent().getStringExtra("OutlineId");
        mainIdea = getIntent().getStringExtra("MainIdea");
        remarkStage = getIntent().getStringExtra("RemarkStage");
        taskId = getIntent().getStringExtra("TaskId");
        traceId = getIntent().getStringExtra("TraceId");
        setTitle("更换模板");
        dismissLoading();
        loadTemplateCategories();
        bindClickListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
