/*
 * One page of PPT templates: a two-column grid of TemplateAdapter cells in a pull-to-refresh list.
 * The arguments TemplateFragmentFactory gives choose the templates: code -1 shows the recently
 * used ones Utils.saveUsedTemp keeps under USED_TEMP_LIST, collect 1 the user's favourites, any
 * other code that category (0 = all), fetched 20 at a time with request "1067". A page made by the
 * factory is a template choice (SelectTemplateActivity, ReplaceTemplateActivity): a tap marks the
 * template and posts it as the RxBus "refresh" event of type "refresh_template". Without arguments
 * it is the template library of the AI PPT screen: a tap asks for a topic and opens
 * PPTOutlineStreamActivity with that template.
 */
package com.xh.xzsq.ppt;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.TemplateAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.BaseNetListBean;
import com.xh.xzsq.network.bean.ListPptTemplateItemBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.rxbus.RxBusActions;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.binding.RefreshRecyclerBinding;
import basedialog.BaseDialog;
import callback.ApiCallback;

public class PptTemplateListFragment extends BaseBindingFragment<RefreshRecyclerBinding> {
    static final String ARG_OUTLINE_ID = "OutlineId";
    static final String ARG_TEMPLATE_ID = "TemplateId";
    static final String ARG_MAIN_IDEA = "MainIdea";
    static final String ARG_COLLECT = "Collect";
    static final String ARG_CODE = "Code";

    private TemplateAdapter adapter;
    /**
     * Last page that came back with templates; load-more asks for the one after it.
     */
    private int pageNo = 1;
    private int code;
    private int collect;
    private String outlineId;
    private String templateId;
    private String mainIdea;
    /**
     * True on the template choice screens (the page has arguments), false in the library.
     */
    private boolean choosing;

    @Override
    protected void initView() {
        Bundle args = getArguments();
        choosing = args != null;
        if (args != null) {
            outlineId = args.getString(ARG_OUTLINE_ID);
            templateId = args.getString(ARG_TEMPLATE_ID);
            mainIdea = args.getString(ARG_MAIN_IDEA);
            collect = args.getInt(ARG_COLLECT);
            code = args.getInt(ARG_CODE);
        }
        adapter = new TemplateAdapter();
        adapter.setOnItemClickListener(this::onTemplateClick);
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (code == -1) {
            // The recently used templates live on the device only.
            getBinding().refreshLayout.setEnableRefresh(false);
            getBinding().refreshLayout.setEnableLoadMore(false);
            adapter.setList(GsonUtils.jsonToList((String) SPUtils.get("USED_TEMP_LIST", "[]"), ListPptTemplateItemBean.class));
            markTemplate();
            return;
        }
        getBinding().refreshLayout.setOnRefreshListener(layout -> loadPage(1));
        getBinding().refreshLayout.setOnLoadMoreListener(layout -> loadPage(pageNo + 1));
        loadPage(1);
    }

    private void loadPage(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", 20);
        params.put("category", code);
        params.put("collect", collect);
        params.put("outlineId", outlineId);
        params.put("mainIdea", mainIdea);
        ApiClient2.post(requireContext(), "1067", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isAdded()) {
                    return;
                }
                Type type = new TypeToken<BaseNetListBean<ListPptTemplateItemBean>>() {
                }.getType();
                BaseNetListBean<ListPptTemplateItemBean> bean = GsonUtils.buildGson().fromJson(result, type);
                if (bean == null || bean.getCode() != 200) {
                    finishLoading(page, false);
                    return;
                }
                List<ListPptTemplateItemBean> records = bean.getData() == null ? null : bean.getData().getRecord();
                finishLoading(page, true);
                if (records == null || records.isEmpty()) {
                    if (page == 1) {
                        adapter.setList(null);
                    } else {
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    return;
                }
                pageNo = page;
                if (page == 1) {
                    adapter.setList(records);
                } else {
                    adapter.addData(records);
                }
                markTemplate();
            }

            @Override
            public void onFailed(String message) {
                if (isAdded()) {
                    finishLoading(page, false);
                }
            }
        });
    }

    private void finishLoading(int page, boolean success) {
        if (page == 1) {
            getBinding().refreshLayout.finishRefresh(success);
        } else {
            getBinding().refreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Marks the template the page was opened with, once it is among the loaded ones.
     */
    private void markTemplate() {
        if (StringUtil.isNotEmpty(templateId) && adapter.getSelectedPosition() < 0) {
            int position = adapter.findPositionById(templateId);
            if (position >= 0) {
                adapter.setSelectedPosition(position);
            }
        }
    }

    private void onTemplateClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        ListPptTemplateItemBean template = adapter.getItem(position);
        if (choosing) {
            adapter.setSelectedPosition(position);
            BusEvent event = new BusEvent(RxBusActions.REFRESH_TEMPLATE);
            event.setTemplate(template);
            RxBus.get().post("refresh", event);
        } else {
            askTopic(template);
        }
    }

    /**
     * The library's way into a PPT: a topic typed for the tapped template goes, with the template,
     * to the outline screen, which then skips the template choice.
     */
    private void askTopic(ListPptTemplateItemBean template) {
        CommonDialog.AppDialogBuilder<?> builder = new CommonDialog.AppDialogBuilder<>(requireContext());
        builder.setLayout(R.layout.dialog_menu_theme_input)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_STYLE)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setClickListener(R.id.submit_tv, (dialog, view) -> onTopicSubmit(builder, template, dialog));
        builder.show();
    }

    private void onTopicSubmit(CommonDialog.AppDialogBuilder<?> builder, ListPptTemplateItemBean template, CommonDialog dialog) {
        String topic = ((EditText) builder.findViewById(R.id.input_cet)).getText().toString().trim();
        if (StringUtil.isEmpty(topic)) {
            showToast("请输入PPT主题");
            return;
        }
        dialog.dismiss();
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        // The same request settings AIPPTActivity sends before its settings dialog is confirmed.
        Intent intent = new Intent(requireContext(), PPTOutlineStreamActivity.class);
        intent.putExtra("key", template);
        intent.putExtra("TemplateId", template.getId());
        intent.putExtra("TemplateCover", template.getCover());
        intent.putExtra("TemplateName", template.getFileName());
        intent.putExtra("MainIdea", topic);
        intent.putExtra("Sheet", "lengthy");
        intent.putExtra("Language", "zh_hans");
        intent.putExtra("Audience", "大众");
        intent.putExtra("Scene", "通用");
        intent.putExtra("REPORTER", (String) SPUtils.get("REPORTER", "DeepAI写作神器"));
        intent.putExtra("isInputAll", (boolean) SPUtils.get("INPUT_ALL", false));
        startActivity(intent);
    }
}
