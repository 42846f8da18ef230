/*
 * Streams an AI-generated PPT outline into a typewriter text view, lets the user edit the
 * resulting chapter list, and then submits any edits before moving on to template selection or
 * preview. initView copies the Intent extras into fields and calls startGenerate. startGenerate
 * picks one request type from the first non-empty input and hands AiStreamApi the shared
 * OutlineStreamCallback. That callback appends each streamed item through appendItemText and
 * records outlineId; on a terminate message it calls loadOutlineTree, which rebuilds outlineItems,
 * the list given to the adapter. generateState is shared with the callback classes and drives
 * dismissLoading, which switches the visible layouts, while exitAllowed controls the back-press
 * warning. submitOutline needs outlineId and posts the edited tree as markdown before
 * navigateAfterGenerate runs.
 */
package com.xh.xzsq.ppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.PptOutlineStreamBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.mingyang.common.utils.TimeUtils;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.adapter.recyclerview.PptOutlineAdapter;
import com.xh.xzsq.adapter.recyclerview.PptOutlineSubChapterAdapter;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.AiStreamApi;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.ListPptTemplateItemBean;
import com.xh.xzsq.network.bean.PPTOutlineTreeInfo;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.network.bean.PptOutlineItemBean;
import com.xh.xzsq.network.bean.StreamPPTOutlineInfo;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import base.ActivityHost;
import basedialog.BaseDialog;
import contract.LoadingListener;

import callback.ApiCallback;
import callback.ChatStreamCallback;

import androidx.activity.result.contract.ActivityResultContracts;

import log.DebugLog;

import androidx.annotation.NonNull;

/**
 * The activity acts as its own ActivityHost and LoadingListener, so dismissLoading is both the
 * loading hook and the place where generateState is turned into visible layout and status text.
 */
public class PPTOutlineStreamActivity extends BaseVBActivity<PptOutlineStreamBinding> implements ActivityHost, LoadingListener {

    private ActivityResultLauncher<Intent> resultLauncher;
    private ListPptTemplateItemBean template;
    private String mainIdea;
    /**
     * These defaults apply only until initView, which assigns every one of these request fields
     * from the Intent.
     */
    private String language = "zh_hans";
    private String sheet = "lengthy";
    private String audience = "大众";
    private String scene = "通用";
    private String reporter = String.valueOf(R.string.app_name);
    private String longText;
    private String customOutline;
    private String templateId;
    private String templateCover;
    private String templateName;
    private String content;
    /**
     * isInputAll, isOriginal and hasContent together decide whether appendItemText uses
     * heading-style prefixes and what submitOutline sends as isTirade. isInputAll and hasContent
     * also set the static sub-chapter adapter flags.
     */
    boolean isInputAll;
    private boolean isOriginal;
    boolean hasContent;
    /**
     * At most one of these parameter sets is used per request. startGenerate looks at them only
     * after every text input is empty, in the order year-end, courseware, prompt.
     */
    private ParamsInfos yearEndParams;
    private ParamsInfos coursewareParams;
    private ParamsInfos promptParams;
    /**
     * After loadOutlineTree this list holds the level-1 root first, followed by the tree's
     * top-level children.
     */
    private List<PptOutlineItemBean> outlineItems = new ArrayList<>();
    private List<String> loadingTexts = new ArrayList<>();
    private PptOutlineAdapter adapter;
    /**
     * onScrollChanged keeps this up to date. While it is true, every text change scrolls the view
     * to the end.
     */
    private boolean autoScroll = true;
    /**
     * Created once by beginStreaming and reused for every regeneration.
     */
    private ChatStreamCallback streamCallback;
    /**
     * Written here, by OutlineStreamCallback and by StreamCloseListener. dismissLoading reads it
     * to choose which layout and status text to show.
     */
    int generateState = State.NONE;
    /**
     * Filled by the stream's "id" message and cleared by releaseStream. submitOutline refuses to
     * continue while it is null.
     */
    String outlineId = null;
    /**
     * Level-1 node that loadOutlineTree rebuilds with only the title. Its title and level become
     * the top of the submitted tree.
     */
    private PptOutlineItemBean rootItem;
    /**
     * Overwritten in initView from ConfigManager and passed to every typeText call.
     */
    boolean typewriter = true;

    /**
     * Set together with errorMessage by OutlineStreamCallback when the stream reports an error.
     */
    String errorCode;
    String errorMessage;

    /**
     * Built on first use by showEditDialog and reused afterwards.
     */
    private CommonDialog.AppDialogBuilder<CommonDialog.AppDialogBuilder<?>> editDialog;
    /**
     * Only the ERROR branch of dismissLoading sets this to true, and startGenerate resets it.
     * onBackPressed finishes without the warning dialog only while it is true.
     */
    boolean exitAllowed = false;

    /**
     * Values of generateState: NONE until a request begins, START while streaming, FINISH once the
     * typed text has caught up, and ERROR after a failed or rejected stream.
     */
    public interface State {
        int NONE = 0;
        int START = 1;
        int FINISH = 2;
        int ERROR = 3;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        applyImmersiveBar(getBinding().includeTitle.titleBar, true, true);
        Utils.setStatusBarFullTransparent(this);
        setTitle("PPT大纲");

        // Missing extras come back as null from the String and Serializable getters and as false
        // from the boolean ones.
        template = (ListPptTemplateItemBean) getIntent().getSerializableExtra("key");
        mainIdea = getIntent().getStringExtra("MainIdea");
        language = getIntent().getStringExtra("Language");
        sheet = getIntent().getStringExtra("Sheet");
        audience = getIntent().getStringExtra("Audience");
        scene = getIntent().getStringExtra("Scene");
        reporter = getIntent().getStringExtra("REPORTER");
        longText = getIntent().getStringExtra("LongText");
        customOutline = getIntent().getStringExtra("CustomOutline");
        templateId = getIntent().getStringExtra("TemplateId");
        templateCover = getIntent().getStringExtra("TemplateCover");
        templateName = getIntent().getStringExtra("TemplateName");
        content = getIntent().getStringExtra("CONTENT");
        isInputAll = getIntent().getBooleanExtra("isInputAll", false);
        isOriginal = getIntent().getBooleanExtra("IsOriginal", false);
        hasContent = getIntent().getBooleanExtra("HasContent", false);
        yearEndParams = (ParamsInfos) getIntent().getSerializableExtra("YearEndSpecial");
        coursewareParams = (ParamsInfos) getIntent().getSerializableExtra("CoursewareToPpt");
        promptParams = (ParamsInfos) getIntent().getSerializableExtra("PromptToPpt");

        if (StringUtil.isNotEmpty(templateId)) {
            getBinding().nextText.setText("下一步");
        } else {
            getBinding().nextText.setText("下一步");
        }

        // outlineItems is handed to setNewInstance. loadOutlineTree later clears and refills that same
        // list object and then calls notifyDataSetChanged.
        adapter = new PptOutlineAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setNewInstance(outlineItems);
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list is cleared before filling so it holds exactly the entries of the resource
        // array.
        loadingTexts.clear();
        loadingTexts.addAll(Arrays.asList(getResources().getStringArray(R.array.generate_ppt_loading)));
        // Each text change calls onInputChanged, which scrolls to the bottom only while autoScroll
        // is true.
        getBinding().resultText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getBinding().scrollView.setOnScrollChangeListener(this::onScrollChanged);

        // Read before startGenerate so the first streamed item already uses the configured typing
        // mode.
        typewriter = ConfigManager.getInstance().isMarkdown();

        startGenerate();
        bindClickListeners();
    }

    private void bindClickListeners() {
        getBinding().includeTitle.backButton.setOnClickListener(this::onBackClick);

        getBinding().regenerateView.setOnClickListener(this::onRegenerateClick);


        getBinding().nextText.setOnClickListener(this::onNextClick);
    }

    /**
     * Overridden with an empty body. The title back button is wired in bindClickListeners to
     * onBackPressed instead.
     */
    @Override
    protected void bindBackButton() {

    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // Once generation has failed the user may leave directly. Otherwise a dialog warns that
        // leaving fails the generation and that the used count is not refunded, and only its
        // confirm action calls finish.
        if (exitAllowed) {
            finish();
        } else {
            DialogHelper.showExitDialog(this, "退出后会导致PPT生成失败，已扣除次数不予返还。", this::onExitConfirmed);
        }
    }

    /**
     * Confirm restarts generation from the same Intent inputs through startGenerate, which first
     * cancels the current stream. Cancel does nothing.
     */
    private void confirmDiscard() {
        DialogHelper.showConfirmDialog(this, "温馨提示", "确定要放弃", "重新生成", "取消", new ActionDialog.ActionDialogListener() {
            @Override
            public void onConfirm() {
                startGenerate();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Inserts an empty level-2 entry right after the tapped row. The size check subtracts one
     * entry from the adapter data: with 6 entries (6 - 1 = 5) the add is refused, and with 5
     * entries it goes ahead. After inserting at position + 1, every row from there to the end is
     * rebound; for example, position 2 in a list that now has 7 entries refreshes 4 rows starting
     * at 3.
     */
    private void addNode(int position, CommonDialog zs, View view) {
        DebugLog.log("position1===  " + position);
        if (adapter.getData().size() - 1 >= 5) {
            ToastUtils.show(this, "最多添加 5 个章节");
            return;
        }
        PptOutlineItemBean item = new PptOutlineItemBean();
        item.setChildren(null);
        item.setLevel(2);
        item.setTime(String.valueOf(TimeUtils.getCurrentTime()));
        adapter.addData(position + 1, item);
        adapter.notifyItemRangeChanged(position + 1, adapter.getData().size() - (position + 1));
        // Marks the outline as edited so that submitOutline uploads it before moving on.
        adapter.setEdited(true);
        if (zs != null) {
            zs.dismiss();
        }
    }

    /**
     * Adds an empty level-3 child at the front of the tapped entry's children, creating the list
     * if there was none, then writes the entry back with setData at the same position.
     */
    private void addChildNode(int position, CommonDialog zs, View view) {
        DebugLog.log("position2===  " + position);

        PptOutlineItemBean item = adapter.getItem(position);

        PptOutlineItemBean subAdapter = new PptOutlineItemBean();
        subAdapter.setChildren(null);
        subAdapter.setLevel(3);
        subAdapter.setTime(String.valueOf(TimeUtils.getCurrentTime()));
        if (item.getChildren() == null) {
            item.setChildren(new ArrayList<>());
        }

        item.getChildren().add(0, subAdapter);
        adapter.setData(position, item);
        adapter.setEdited(true);
        if (zs != null) {
            zs.dismiss();
        }

    }

    private static void dismissDialog(CommonDialog zs, View view) {
        if (zs != null) {
            zs.dismiss();
        }
    }

    /**
     * Refuses to delete an entry if any of its children has a non-empty title; children with blank
     * titles don't block it. The size check keeps at least 4 entries: with 5 entries the delete
     * proceeds, and with 4 it is refused.
     */
    private void deleteNode(int position, CommonDialog zs, View view) {
        DebugLog.log("position3===  " + position);
        if (adapter.getItem(position).getChildren() != null) {
            int subCount = 0;
            for (PptOutlineItemBean itemBean : adapter.getItem(position).getChildren()) {
                if (StringUtil.isNotEmpty(itemBean.getTitle())) {
                    subCount++;
                }
            }
            if (subCount > 0) {
                ToastUtils.show(this, "当前内容存在下属节点，无法删除");
                return;
            }
        }
        if (adapter.getData().size() <= 4) {
            ToastUtils.show(this, "至少保留 3 个章节");
            return;
        }
        adapter.removeAt(position);
        adapter.setEdited(true);
        if (zs != null) {
            zs.dismiss();
        }
    }

    /**
     * The builder is created once and reused. The four click listeners are registered again on
     * every call, and their lambdas capture the position passed to this call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showEditDialog(int position) {
        if (editDialog != null) {
            editDialog.show();
        } else {
            (editDialog = new CommonDialog.AppDialogBuilder<>(this))
                    .setContentView(R.layout.dialog_outline_edit)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(BaseDialog.ANIM_STYLE)
                    .setCancelable(false).setCanceledOnTouchOutside(false);
        }
        editDialog.addClickListener(R.id.tv_add, (zs, view) -> addNode(position, zs, view));
        editDialog.addClickListener(R.id.tv_add_item, (zs, view) -> addChildNode(position, zs, view));
        editDialog.addClickListener(R.id.tv_delete, (zs, view) -> deleteNode(position, zs, view));
        editDialog.addClickListener(R.id.iv_close, (zs, view) -> dismissDialog(zs, view));
        editDialog.show();
    }

    /**
     * Types one streamed item as a single line. In full-text, original-structure or has-content
     * mode, levels 1 to 4 get "#" to "####" and level 5 gets a dash; otherwise level 4 already
     * gets a dash. For example, a level-4 item "Data" becomes "#### Data" in the first case and "-
     * Data" in the second.
     */
    final void appendItemText(PptOutlineItemBean item) {
        if (isInputAll || hasContent || isOriginal) {
            getBinding().resultText.typeText(getHeadingPrefix(item) + item.getText() + "\n", typewriter);
        } else {
            getBinding().resultText.typeText(getListPrefix(item) + item.getText() + "\n", typewriter);
        }
    }

    /**
     * Any level outside 1 to 5, including 0, gets an empty prefix.
     */
    @NonNull
    private String getHeadingPrefix(PptOutlineItemBean item) {
        if (item.getLevel() == 1) {
            return "# ";
        } else if (item.getLevel() == 2) {
            return "## ";
        } else if (item.getLevel() == 3) {
            return "### ";
        } else if (item.getLevel() == 4) {
            return "#### ";
        } else if (item.getLevel() == 5) {
            return "- ";
        }
        return "";
    }

    /**
     * buildMarkdown always uses this method, so the submitted markdown uses these shallower
     * prefixes no matter which mode typed the streamed text.
     */
    @NonNull
    private String getListPrefix(PptOutlineItemBean item) {
        if (item.getLevel() == 1) {
            return "# ";
        } else if (item.getLevel() == 2) {
            return "## ";
        } else if (item.getLevel() == 3) {
            return "### ";
        } else if (item.getLevel() == 4) {
            return "- ";
        }
        return "";
    }

    /**
     * Fetches the stored outline for outlineId with request code 1052. The response wraps the tree
     * as a JSON string in outLineTree, so it is parsed twice: once for the envelope and once for
     * the tree. outlineItems is then rebuilt as a fresh level-1 root carrying only the tree's
     * title, followed by the tree's top-level children; the root's children are not attached to
     * the root itself.
     */
    final void loadOutlineTree(String outlineId) {
        ParamsInfos body = new ParamsInfos();
        body.outlineId = outlineId;
        ApiClient2.post(this, "1052",
                GsonUtils.beanToJson(body), 0, new ApiCallback() {
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onSuccess(String response) {
                        Type outlineTreeInfoToken = new TypeToken<StreamPPTOutlineInfo<PPTOutlineTreeInfo>>() {
                        }.getType();
                        StreamPPTOutlineInfo<PPTOutlineTreeInfo> outlineTreeInfo = GsonUtils.buildGson().fromJson(response, outlineTreeInfoToken);
                        String outlineTree = outlineTreeInfo.data.outLineTree;
                        PptOutlineItemBean outlineItemBean = GsonUtils.buildGson().fromJson(outlineTree, PptOutlineItemBean.class);
                        outlineItems.clear();
                        rootItem = new PptOutlineItemBean();
                        rootItem.setTitle(outlineItemBean.getTitle());
                        rootItem.setLevel(1);
                        // mainIdea is empty only when startGenerate took a non-main-idea path, so
                        // in that case the tree title becomes the main idea passed on by
                        // navigateAfterGenerate.
                        if (StringUtil.isEmpty(mainIdea)) {
                            mainIdea = rootItem.getTitle();
                        }
                        outlineItems.add(rootItem);
                        outlineItems.addAll(outlineItemBean.getChildren());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Cancels any running stream first, then sends exactly one request. The request is chosen by
     * the first non-empty input in this order: mainIdea, content, longText, customOutline, then
     * the year-end, courseware and prompt parameter sets. If none is present, no request is sent
     * and beginStreaming is never called. For non-members most branches also log a usage event
     * naming the source; the content path logs it only for the full-text variant.
     */
    private void startGenerate() {
        releaseStream();
        exitAllowed = false;
        // These are static fields, so the values apply to every PptOutlineSubChapterAdapter
        // instance, not only the ones on this screen.
        PptOutlineSubChapterAdapter.editable = isInputAll;
        PptOutlineSubChapterAdapter.emptyAllowed = hasContent;
        PptOutlineSubChapterAdapter.languageTag = language;
        ParamsInfos body = new ParamsInfos();
        // needtree is false only for the text-input branches, which share this body. The
        // parameter-set branches send their own objects, and the tree is fetched separately by
        // loadOutlineTree after a terminate message.
        body.needtree = false;

        if (StringUtil.isNotEmpty(mainIdea)) {
            body.mainIdea = mainIdea;
            body.language = language;
            body.sheet = sheet;
            body.audience = audience;
            body.scene = scene;
            body.reporter = reporter;
            // The model code comes from shared preferences, falling back to "10001" when none was
            // saved.
            body.modelCode = (String) SPUtils.get("ModelCode", "10001");
            if (isInputAll) {
                AiStreamApi.getInstance().requestOutlineIntegration(body, beginStreaming());
            } else {
                AiStreamApi.getInstance().requestOutline(body, beginStreaming());
            }

            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "主题 生成ppt大纲");
            }

        } else if (StringUtil.isNotEmpty(content)) {
            body.language = language;
            body.content = content;
            // Uploaded content is sent with the ChatFile plugin listed.
            body.plugins = Arrays.asList("ChatFile");
            body.modelCode = (String) SPUtils.get("ModelCode", "10001");
            if (isInputAll) {
                AiStreamApi.getInstance().requestOutlineByTirade(body, beginStreaming());

                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "文件（总结生成） 生成ppt大纲");
                }
            } else {
                AiStreamApi.getInstance().requestOutlinePlugin(body, beginStreaming());
            }

        } else if (StringUtil.isNotEmpty(longText)) {
            body.modelCode = (String) SPUtils.get("ModelCode", "10001");
            // For long text, original-structure mode takes priority over full-text mode. Full-text
            // mode sends the text as outlineText rather than longText.
            if (isOriginal) {
                body.longText = longText;
                AiStreamApi.getInstance().requestOutlineIntegrationByOriginal(body, beginStreaming());

                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "长文本 生成ppt大纲 原文结构");
                }
            } else if (isInputAll) {
                body.outlineText = longText;
                AiStreamApi.getInstance().requestOutlineByOutlineIntegration(body, beginStreaming());

                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "长文本 生成ppt大纲 总结生成（全文输出）");
                }
            } else {
                body.longText = longText;
                AiStreamApi.getInstance().requestOutlineByLongText(body, beginStreaming());

                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "长文本 生成ppt大纲 总结生成");
                }
            }
        } else if (StringUtil.isNotEmpty(customOutline)) {
            body.outlineText = customOutline;
            body.hasContent = hasContent;
            body.modelCode = (String) SPUtils.get("ModelCode", "10001");
            AiStreamApi.getInstance().requestOutlineByOutline(body, beginStreaming());

            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "大纲生成 生成ppt大纲");
            }
        } else if (yearEndParams != null) {
            // The parameter objects from the Intent are modified in place with the current model
            // code and then sent as they are.
            yearEndParams.modelCode = (String) SPUtils.get("ModelCode", "10001");
            AiStreamApi.getInstance().requestOutlineYearEnd(yearEndParams, beginStreaming());

            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "年终总结 输入需求生成述职PPT");
            }
        } else if (coursewareParams != null) {
            coursewareParams.modelCode = (String) SPUtils.get("ModelCode", "10001");
            AiStreamApi.getInstance().requestIntegrationCourseware(coursewareParams, beginStreaming());
            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "课件PPT 输入需求生成课件PPT");
            }
        } else if (promptParams != null) {
            promptParams.modelCode = (String) SPUtils.get("ModelCode", "10001");
            AiStreamApi.getInstance().requestSpecialSubjectIntegration(promptParams, beginStreaming());
            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "职场PPT 输入需求生成职场PPT");
            }
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        DebugLog.log("position===  " + position);
        showEditDialog(position);
    }

    /**
     * outlineId exists only after the stream's id message, so pressing Next before then shows a
     * failure toast. Without edits the method goes straight to navigateAfterGenerate; with edits
     * it posts request 1060 and navigates only on success.
     */
    private void submitOutline() {
        if (outlineId == null) {
            showToast("生成失败_请稍后重试");
            return;
        }
        if (adapter.isEdited()) {
            showLoading("编辑中...");
            HashMap<String, Object> body = new HashMap<>();
            // The outline is rebuilt as a wrapper whose children are outlineItems, so
            // buildMarkdown emits the root item itself as the first "# " line.
            PptOutlineItemBean item = new PptOutlineItemBean();
            item.setChildren(outlineItems);
            item.setTitle(rootItem.getTitle());
            item.setLevel(rootItem.getLevel());
            body.put("outlineId", outlineId);
            StringBuilder stringBuilder = new StringBuilder();
            buildMarkdown(item, stringBuilder);
            body.put("markDownStr", stringBuilder.toString());
            // The same markdown string is sent under both markDownStr and outline.
            body.put("outline", stringBuilder.toString());

            // isTirade uses the same condition that appendItemText uses to choose heading
            // prefixes.
            if (isInputAll || hasContent || isOriginal) {
                body.put("isTirade", "true");
            } else {
                body.put("isTirade", "false");
            }
            // The request body is also written through DebugLog.saveLog to the file at
            // CommonConfig.getConfPath().
            File file = new File(CommonConfig.getConfPath());
            DebugLog.saveLog(file, GsonUtils.beanToJson(body));

            ApiClient2.post(this, "1060", GsonUtils.beanToJson(body), 0, new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    dismissLoading();
                    DebugLog.log(error);
                    showToast(error);
                }

                @Override
                public void onFailed(String errorCode, List<String> errorMsg) {
                    dismissLoading();
                    DebugLog.log(String.valueOf(errorMsg));
                    try {
                        showToast(String.format("请检查敏感词[%s]", errorMsg.get(0)));
                    } catch (Exception e) {
                        showToast("请检查敏感词");
                    }
                }

                @Override
                public void onSuccess(String response) {
                    dismissLoading();
                    // Clearing the edited flag means a second Next skips the upload and navigates
                    // directly.
                    adapter.setEdited(false);
                    navigateAfterGenerate();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissLoading();
                    DebugLog.log(errorMsg);
                    showToast(errorMsg);
                }
            });
            return;
        }
        navigateAfterGenerate();
    }

    /**
     * Depth-first walk that writes one line per child with a non-empty title, followed by that
     * child's own children. A child with an empty title is skipped together with its whole
     * subtree. For example, a level-2 "Intro" with a level-3 child "Background" yields "## Intro"
     * and "### Background" as two newline-terminated lines.
     */
    private void buildMarkdown(PptOutlineItemBean item, StringBuilder str) {
        if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
            for (int i = 0; i < item.getChildren().size(); i++) {
                PptOutlineItemBean children = item.getChildren().get(i);
                if (StringUtil.isNotEmpty(children.getTitle())) {
                    str.append(getListPrefix(children));
                    str.append(children.getTitle());
                    str.append("\n");
                    buildMarkdown(children, str);
                }
            }
        }
    }

    /**
     * autoScroll is true when the remaining distance to the bottom is at most 100 px. For example,
     * with content 2000, viewport 800 and y 1150, the remaining distance is 50, so following
     * resumes; at y 1000 it is 200, so following stops.
     */
    private void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        View child = scrollView.getChildAt(0);
        autoScroll = (child.getHeight() - scrollView.getHeight() - y) <= 100;
    }

    /**
     * Swaps the streamed text area for the result layout and hides the status line. dismissLoading
     * posts this one second after FINISH.
     */
    private void showTemplateButtons() {
        getBinding().resultLayout.setVisibility(View.VISIBLE);
        getBinding().resultMarkdownLayout.setVisibility(View.GONE);
        getBinding().toastText.setVisibility(View.GONE);
    }

    /**
     * Runs before each new request and on destroy. outlineId is cleared so a stale id can't be
     * submitted, the text view's stream listener is removed and its content reset, and the API
     * request is cancelled. The binding may already be null here, so it is checked before use.
     */
    private void releaseStream() {
        outlineId = null;
        cancelPending();
        getBinding().scrollView.removeCallbacks(null);
        PptOutlineStreamBinding binding = getBinding();
        if (binding != null) {
            binding.resultText.setOnStreamListener(null);
            binding.resultText.reset();
        }
        AiStreamApi.getInstance().cancelRequest();
    }

    /**
     * Drops the tasks the stream callbacks posted through this activity that have not run yet
     * (delayed items, the tree load, the close handling).
     */
    private void cancelPending() {
        MAIN.removeCallbacksAndMessages(this);
    }

    public void onInputChanged() {
        if (autoScroll) {
            scrollToBottom();
        }
    }

    /**
     * The scroll is posted rather than run inline, and scrollToBottomSafely rechecks that the
     * activity is still alive when it runs. The cursor is also moved to the end of the text.
     */
    private void scrollToBottom() {
        PptOutlineStreamBinding binding = getBinding();
        if (binding != null) {
            if (binding.scrollView != null) {
                binding.scrollView.post(() -> scrollToBottomSafely(binding));
                int length = getBinding().resultText.getText().toString().length();
                getBinding().resultText.setSelection(length);
            }
        }
    }

    /**
     * Called once per request to build the callback argument, so it marks START and clears the
     * text view before the request goes out. With START set, dismissLoading shows the markdown
     * layout and the generating status. The callback instance is shared across regenerations.
     */
    private ChatStreamCallback beginStreaming() {
        generateState = State.START;
        getBinding().toastText.setText("大纲生成中");
        dismissLoading();
        getBinding().resultText.reset();
        getBinding().resultText.setSend(true);
        getBinding().resultText.setText("");
        if (null == streamCallback) {
            streamCallback = new OutlineStreamCallback(this);
        }
        return streamCallback;
    }

    private void onNextClick(View view) {
        submitOutline();
    }

    /**
     * Without a preselected template, opens SelectTemplateActivity through resultLauncher; this
     * screen finishes only when that activity returns RESULT_OK. With a template, opens
     * PPTPreviewActivity directly, records the template as used and finishes.
     */
    private void navigateAfterGenerate() {
        if (StringUtil.isEmpty(templateId)) {
            Intent intent = new Intent(this, SelectTemplateActivity.class);
            intent.putExtra("OutlineId", outlineId);
            intent.putExtra("MainIdea", mainIdea);
            intent.putExtra("REPORTER", reporter);
            intent.putExtra("Language", language);
            intent.putExtra("Sheet", sheet);
            intent.putExtra("Audience", audience);
            intent.putExtra("Scene", scene);
            // The year-end flow is flagged to the template screen with a boolean "key" extra.
            if (yearEndParams != null) {
                intent.putExtra("key", true);
            }

            // launch can throw IllegalStateException. It is caught and reported with a toast so
            // the screen stays open.
            try {
                resultLauncher.launch(intent);
            } catch (IllegalStateException e) {
                DebugLog.error("Launch failed: " + e.getMessage());
                ToastUtils.show(this, "操作失败，请返回重试");
            }
        } else {
            Intent intent2 = new Intent(this, PPTPreviewActivity.class);
            intent2.putExtra("OutlineId", outlineId);
            intent2.putExtra("MainIdea", mainIdea);
            intent2.putExtra("TemplateId", templateId);
            intent2.putExtra("TemplateCover", templateCover);
            intent2.putExtra("RemarkStage", "0");
            startActivity(intent2);
            Utils.saveUsedTemp(template);
            finish();
        }
    }

    private void onRegenerateClick(View view) {
        confirmDiscard();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The posted scroll can run after the activity is finishing or after the view has been
     * detached; when there is no window token the scroll is skipped.
     */
    private void scrollToBottomSafely(PptOutlineStreamBinding binding) {
        if (isFinishing() || binding.getRoot().getWindowToken() == null) {
            return;
        }
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * If the loading dialog is showing, it is only dismissed on the UI thread and the method
     * returns without touching the layouts. Otherwise generateState decides the view: START shows
     * the streamed text with a generating status, FINISH shows the finished status and switches to
     * the result buttons after 1000 ms, and ERROR shows the failed status and allows leaving
     * without the warning. The loading layout is hidden in every case that reaches the end.
     */
    @Override
    public void dismissLoading() {
        if (getBinding() == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
            return;
        }
        if (generateState == State.START) {
            getBinding().resultMarkdownLayout.setVisibility(View.VISIBLE);
            getBinding().resultLayout.setVisibility(View.GONE);
            getBinding().toastText.setVisibility(View.VISIBLE);
            getBinding().toastText.setText("大纲生成中");
        } else if (generateState == State.FINISH) {
            getBinding().toastText.setText("大纲生成完毕");
            getBinding().toastText.setVisibility(View.VISIBLE);
            postDelayed(this::showTemplateButtons, 1000L);
            UmengUtil.useEvent("大纲生成成功");
        } else if (generateState == State.ERROR) {
            exitAllowed = true;
            getBinding().resultMarkdownLayout.setVisibility(View.VISIBLE);
            getBinding().resultLayout.setVisibility(View.GONE);
            if (getBinding().toastText != null) {
                getBinding().toastText.setVisibility(View.VISIBLE);
                getBinding().toastText.setText("大纲生成失败");
            }
            UmengUtil.useEvent("大纲生成失败");
        }
        getBinding().loadingLayout.setVisibility(View.GONE);
    }

    private void onExitConfirmed(CommonDialog dialog, View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launcher is registered in onCreate because registration must happen before the
        // activity is started. The result closes this screen only when template selection returns
        // RESULT_OK.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The stream is cancelled, and the launcher is unregistered and nulled, before the base
        // class tears down the view.
        releaseStream();
        if (resultLauncher != null) {
            resultLauncher.unregister();
            resultLauncher = null;
        }
        super.onDestroy();
    }

}
