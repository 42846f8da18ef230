/*
 * Template choice before a PPT is made. PPTOutlineStreamActivity opens it for result with the
 * finished outline (OutlineId) and the request settings; DocumentToPPTActivity opens it with a file
 * (CONTENT) and its Language to keep the file's own structure. Like ReplaceTemplateActivity it lays
 * out the template categories (request "1069") as tabs of TemplateFragmentFactory pages, and the
 * pick arrives as the RxBus "refresh_template" event. Confirming records the template as used,
 * opens PPTPreviewActivity, which makes the PPT from these inputs and the template, and answers
 * RESULT_OK so the outline screen closes.
 */
package com.xh.xzsq.ppt;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.adapter.BaseNavigatorAdapter;
import com.xh.xzsq.adapter.MainTabTitleAdapter;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ListPptTemplateItemBean;
import com.xh.xzsq.network.bean.TemplateCategoryBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.rxbus.RxBusActions;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.ui.binding.ReplaceTemplateActivityBinding;
import callback.ApiCallback;

/**
 * Shared state ties the pieces together. initView copies the launch extras into fields, registers
 * for bus events and asks for the category list. The callback of loadTemplateCategories then fills
 * the tab titles and pages in step and wires up the pager and indicator. onRefresh writes
 * selectedTemplate whenever a page posts a pick, and onConfirmClick reads it. Bus registration in
 * initView is paired with unregistering in onDestroy, so picks reach this screen only while it
 * lives.
 */
public class SelectTemplateActivity extends BaseVBActivity<ReplaceTemplateActivityBinding> {
    /**
     * Kept index-aligned with fragments: title i labels page i, and both lists are filled only
     * once, in onSuccess.
     */
    private final List<String> tabTitles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The last template picked on any tab; null until the first pick.
     */
    private ListPptTemplateItemBean selectedTemplate;

    /**
     * Extras copied from the launching intent. Any of them may be null when the caller did not set
     * it, and onConfirmClick forwards them unchanged.
     */
    private String outlineId;
    private String mainIdea;
    private String reporter;
    private String language;
    private String sheet;
    private String audience;
    private String scene;
    private String content;
    /**
     * Read from extra "key", false when absent, and forwarded under the same key.
     */
    private boolean yearEnd;

    @Override
    protected void initView() {
        // Registering before the pages exist means no pick posted by a page can arrive before this
        // screen listens.
        RxBus.get().register(this);
        applyTitleBarImmersive(getBinding().includeTitle.titleBar);
        setTitle("选择模板");
        outlineId = getIntent().getStringExtra("OutlineId");
        mainIdea = getIntent().getStringExtra("MainIdea");
        reporter = getIntent().getStringExtra("REPORTER");
        language = getIntent().getStringExtra("Language");
        sheet = getIntent().getStringExtra("Sheet");
        audience = getIntent().getStringExtra("Audience");
        scene = getIntent().getStringExtra("Scene");
        content = getIntent().getStringExtra("CONTENT");
        yearEnd = getIntent().getBooleanExtra("key", false);
        // The request is asynchronous. Until onSuccess runs the pager has no adapter, nothing can
        // be picked, and confirm only shows its toast.
        loadTemplateCategories();
        getBinding().mSubmitTv.setOnClickListener(this::onConfirmClick);
        getBinding().mCancelTv.setOnClickListener(this::onCancelClick);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        // Other events on the "refresh" tag are ignored. A later pick replaces an earlier one,
        // whichever tab it came from.
        if (RxBusActions.REFRESH_TEMPLATE.equals(event.type)) {
            selectedTemplate = event.getTemplate();
        }
    }

    private void loadTemplateCategories() {
        ApiClient2.post(this, "1069", GsonUtils.beanToJson(new HashMap<>()), 0, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                TemplateCategoryBean bean = GsonUtils.jsonToBean(result, TemplateCategoryBean.class);
                // A reply arriving after the views are gone is dropped by the binding check. A
                // null bean or data leaves the screen with no tabs.
                if (bean == null || bean.getData() == null || getBinding() == null) {
                    return;
                }
                // The same tabs as ReplaceTemplateActivity: recent, all, favourites, then one per
                // category.
                tabTitles.add("最近使用");
                // A null templateId means no page starts with a template marked, unlike a screen
                // that replaces an existing template.
                fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, mainIdea, 0, -1));
                tabTitles.add("全部");
                fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, mainIdea, 0, 0));
                tabTitles.add("收藏");
                fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, mainIdea, 1, 0));
                if (bean.getData().getRecord() != null) {
                    for (TemplateCategoryBean.Data.Record record : bean.getData().getRecord()) {
                        tabTitles.add(record.getName());
                        fragments.add(TemplateFragmentFactory.createFragment(outlineId, null, mainIdea, 0, record.getCode()));
                    }
                }
                PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                pagerAdapter.setFragments(fragments);
                getBinding().mViewPager.setAdapter(pagerAdapter);
                // A limit equal to the page count keeps every page alive once created, so swiping
                // back does not rebuild its list.
                getBinding().mViewPager.setOffscreenPageLimit(fragments.size());
                // Index 1 is the "全部" page, so the screen opens on all templates.
                getBinding().mViewPager.setCurrentItem(1);
                MyCommonNavigator navigator = new MyCommonNavigator(SelectTemplateActivity.this);
                navigator.setSkimOver(true);
                BaseNavigatorAdapter adapter = new MainTabTitleAdapter();
                adapter.setViewPager(getBinding().mViewPager);
                adapter.setTitles(tabTitles);
                navigator.setAdapter(adapter);
                getBinding().mMagicIndicator.setNavigator(navigator);
                // This puts the indicator on the same index 1 before binding, so the highlighted
                // title matches the page shown.
                getBinding().mMagicIndicator.onPageSelected(1);
                ViewPagerHelper.bind(getBinding().mMagicIndicator, getBinding().mViewPager);
            }

            @Override
            public void onFailed(String message) {
                // On failure there is only a toast; the tabs stay empty and confirm keeps
                // refusing.
                showToast(message);
            }
        });
    }

    private void onConfirmClick(View view) {
        // Guards against confirming before any page posted a pick, including when the category
        // request failed.
        if (selectedTemplate == null) {
            showToast("请选择模板");
            return;
        }
        Intent intent = new Intent(this, PPTPreviewActivity.class);
        intent.putExtra("OutlineId", outlineId);
        intent.putExtra("MainIdea", mainIdea);
        // Only the id and cover of the template travel to the preview; the rest of the bean is not
        // passed on.
        intent.putExtra("TemplateId", selectedTemplate.getId());
        intent.putExtra("TemplateCover", selectedTemplate.getCover());
        intent.putExtra("RemarkStage", "0");
        intent.putExtra("REPORTER", reporter);
        intent.putExtra("Language", language);
        intent.putExtra("Sheet", sheet);
        intent.putExtra("Audience", audience);
        intent.putExtra("Scene", scene);
        intent.putExtra("CONTENT", content);
        intent.putExtra("key", yearEnd);
        startActivity(intent);
        Utils.saveUsedTemp(selectedTemplate);
        // setResult must come before finish for RESULT_OK to reach the caller, which then closes
        // itself.
        setResult(RESULT_OK);
        finish();
    }

    private void onCancelClick(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED, so the outline screen
        // stays open.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
