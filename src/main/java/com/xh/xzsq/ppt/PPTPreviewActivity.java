/*
 * Shows a PPT work. From a template choice (SelectTemplateActivity, PPTOutlineStreamActivity with a
 * chosen template) it first has the PPT made: request "1061" with the template and the outline
 * (OutlineId) or file (CONTENT) plus the request settings returns the new work, and the screen
 * tells "我的作品" to reload. From MyWorkActivity it gets the work's RecordId, TaskId and preview
 * address (PPTUrl). The work is read back with request "1062" until it is no longer being made
 * (status 0); once made (status 1) its preview page, the preview address with the task id, is
 * shown in the WebView, and a failed one (status 2) shows its reason. "更换模板" picks another
 * template through ReplaceTemplateActivity and makes the PPT again; "下载PPT" saves the work's
 * file, for members only.
 */
package com.xh.xzsq.ppt;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.BaseNetBean;
import com.xh.xzsq.network.bean.WorkItemBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.X5WebView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

public class PPTPreviewActivity extends BaseActivity {
    /**
     * Delay between two reads of a work that is still being made.
     */
    private static final long POLL_DELAY = 2000L;

    private TextView stateText;
    private X5WebView webView;
    private ActivityResultLauncher<Intent> replaceLauncher;

    private String mainIdea;
    private String outlineId;
    private String templateId;
    private String remarkStage;
    private String pptUrl;
    private String recordId;
    private String taskId;
    private String traceId;
    private String content;
    private String language;
    private String reporter;
    private String sheet;
    private String audience;
    private String scene;
    private boolean yearEnd;
    /**
     * The work as the server last described it; null until the first answer.
     */
    private WorkItemBean work;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_preview;
    }

    @Override
    protected void initView() {
        stateText = findViewById(R.id.m_state_tv);
        webView = findViewById(R.id.m_web_view);
        setupTitleBar(findViewById(R.id.m_title_bar));
        setupBackButton();

        mainIdea = getIntent().getStringExtra("MainIdea");
        outlineId = getIntent().getStringExtra("OutlineId");
        templateId = getIntent().getStringExtra("TemplateId");
        remarkStage = getIntent().getStringExtra("RemarkStage");
        pptUrl = getIntent().getStringExtra("PPTUrl");
        recordId = getIntent().getStringExtra("RecordId");
        taskId = getIntent().getStringExtra("TaskId");
        traceId = getIntent().getStringExtra("TraceId");
        content = getIntent().getStringExtra("CONTENT");
        language = getIntent().getStringExtra("Language");
        reporter = getIntent().getStringExtra("REPORTER");
        sheet = getIntent().getStringExtra("Sheet");
        audience = getIntent().getStringExtra("Audience");
        scene = getIntent().getStringExtra("Scene");
        yearEnd = getIntent().getBooleanExtra("key", false);
        setTitleText(StringUtil.isEmpty(mainIdea) ? "PPT预览" : mainIdea);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webView.webViewClient);
        webView.setWebChromeClient(webView.chromeClient);

        // A new template from ReplaceTemplateActivity makes the PPT again for the same input.
        replaceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                templateId = result.getData().getStringExtra("TemplateId");
                MAIN.removeCallbacksAndMessages(this);
                taskId = null;
                recordId = null;
                generate();
            }
        });
        findViewById(R.id.m_replace_tv).setOnClickListener(this::onReplaceClick);
        findViewById(R.id.m_download_tv).setOnClickListener(this::onDownloadClick);

        if (StringUtil.isEmpty(taskId)) {
            generate();
        } else {
            loadWork();
        }
    }

    private void showState(String state) {
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(state);
    }

    /**
     * Asks the server to make the PPT from the template and the outline or file.
     */
    private void generate() {
        work = null;
        showState("PPT生成中...");
        Map<String, Object> params = new HashMap<>();
        params.put("templateId", templateId);
        params.put("outlineId", outlineId);
        params.put("mainIdea", mainIdea);
        params.put("content", content);
        params.put("language", language);
        params.put("reporter", reporter);
        params.put("sheet", sheet);
        params.put("audience", audience);
        params.put("scene", scene);
        if (yearEnd) {
            params.put("yearEnd", true);
        }
        ApiClient2.post(this, "1061", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                Type type = new TypeToken<BaseNetBean<WorkItemBean>>() {
                }.getType();
                BaseNetBean<WorkItemBean> bean = GsonUtils.buildGson().fromJson(result, type);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    work = bean.getData();
                    taskId = work.getTaskId();
                    traceId = work.getTraceId();
                    recordId = work.getId();
                    remarkStage = work.getRemarkStage();
                    RxBus.get().post("refresh", new BusEvent("SHOW_MY_WORK"));
                    showWork();
                } else if (bean != null && bean.getCode() == 406) {
                    showState("生成失败");
                    Utils.goLogin(PPTPreviewActivity.this);
                } else {
                    showState("生成失败");
                    showToast(bean == null ? "生成失败_请稍后重试" : bean.getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                showState("生成失败");
                showToast(message);
            }
        });
    }

    /**
     * Reads the work back by its record id or task id.
     */
    private void loadWork() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", recordId);
        params.put("taskId", taskId);
        ApiClient2.post(this, "1062", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                Type type = new TypeToken<BaseNetBean<WorkItemBean>>() {
                }.getType();
                BaseNetBean<WorkItemBean> bean = GsonUtils.buildGson().fromJson(result, type);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    work = bean.getData();
                    showWork();
                } else {
                    showState(bean == null || StringUtil.isEmpty(bean.getMessage()) ? "加载失败" : bean.getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                showState("加载失败");
                showToast(message);
            }
        });
    }

    /**
     * Status 0: still being made, read again later; 2: failed with its reason; otherwise the
     * preview page is loaded.
     */
    private void showWork() {
        if (work.getStatus() == 0) {
            showState("PPT生成中...");
            postDelayed(this::loadWork, POLL_DELAY);
        } else if (work.getStatus() == 2) {
            showState(StringUtil.isEmpty(work.getReason()) ? "生成失败" : work.getReason());
        } else {
            stateText.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(work.getPptName())) {
                setTitleText(work.getPptName());
            }
            webView.loadUrl(previewUrl());
        }
    }

    /**
     * The preview address MyWorkActivity hands over, or the same one built from the configured
     * preview base, with the work's task id.
     */
    private String previewUrl() {
        String base = StringUtil.isEmpty(pptUrl) ? ConfigManager.getInstance().getPptPreviewUrl() + "2" : pptUrl;
        return Uri.parse(base).buildUpon().appendQueryParameter("taskId", taskId).build().toString();
    }

    private void onReplaceClick(View view) {
        Intent intent = new Intent(this, ReplaceTemplateActivity.class);
        intent.putExtra("OutlineId", outlineId);
        intent.putExtra("MainIdea", mainIdea);
        intent.putExtra("RemarkStage", remarkStage);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("TraceId", traceId);
        replaceLauncher.launch(intent);
    }

    /**
     * The same gates as the download in MyWorkActivity: members only, then the storage
     * permission; the file is saved under the work's name.
     */
    private void onDownloadClick(View view) {
        if (work == null || work.getStatus() != 1 || StringUtil.isEmpty(work.getFileUrl())) {
            showToast("正在生成中");
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(this, ChargeActivity.class));
            return;
        }
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> pers = new ArrayList<>();
            pers.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, pers);
            return;
        }
        String url = work.getFileUrl();
        DialogHelper.downloadFile(this, url, work.getPptName() + "." + FileUtil.getExtensionName(url), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                showSaveResult("保存成功_路径_" + file.getAbsolutePath());
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
            }

            @Override
            public void onDownloadFailed(String msg) {
                showToast("导出失败_" + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending read of the work.
        MAIN.removeCallbacksAndMessages(this);
        webView.destroy();
        super.onDestroy();
    }
}
