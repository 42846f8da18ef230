/*
 * A bottom-anchored settings sheet that the user cannot cancel by back press or outside tap. It
 * lets the user pick a model, a page range, a scene, an audience, a language and an outline mode
 * from horizontal option lists, and also edit a reporter name and an input-way switch. Each list
 * keeps a current position, which every click changes through its select method, and a saved
 * position, which only confirm updates and reset zeroes, so cancel can replay the saved positions.
 * Models load asynchronously from DataManager, while the other lists are built from fixed entries
 * in onCreate. Confirm and reset write values through SPUtils, pass the chosen entries to
 * SetUpConfirmListener, and dismiss.
 */
package com.xh.xzsq.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.ModelAdapter;
import com.xh.xzsq.adapter.recyclerview.ThemeSetAdapter;
import com.xh.xzsq.adapter.recyclerview.SpaceItemDecoration;
import com.xh.media.manager.DataManager;
import com.xh.xzsq.network.bean.ModelInfo;
import com.xh.xzsq.network.bean.ThemeSetInfo;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import contract.PageContract;

import callback.DataCallback;

import androidx.annotation.NonNull;

/**
 * Holds the view references and selection state for every option group; all of it is filled in by
 * onCreate, so the public methods below must not run before the dialog has been created.
 */
public class SetUpDialog extends Dialog implements PageContract {
    private Context context;
    /**
     * A one-element array so the anonymous switch listener can write into it. The listener reaches
     * the array through the outer instance each time, so initInputWay and restoreState can swap in
     * a new array without unlinking it.
     */
    boolean[] inputAll = new boolean[]{false};

    public SetUpDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // With both cancel paths turned off, the sure, reset and cancel buttons are the only ways
        // the dialog closes.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private LinearLayout modelLayout;
    private ModelAdapter modelAdapter;
    private RecyclerView modelList;
    /**
     * The order of entries is fixed by initPanels and must match the indexes that showPanelAt
     * uses.
     */
    private List<LinearLayout> panels = new ArrayList<>();
    private List<ModelInfo> models = new ArrayList<>();

    private LinearLayout audienceLayout;
    private ThemeSetAdapter audienceAdapter;
    private RecyclerView audienceList;
    private EditText audienceInput;
    private NestedScrollView audienceScroll;

    private LinearLayout sheepLayout;
    private ThemeSetAdapter sheepAdapter;
    private RecyclerView sheepList;

    private LinearLayout sceneLayout;
    private ThemeSetAdapter sceneAdapter;
    private RecyclerView sceneList;
    private EditText sceneInput;
    private NestedScrollView sceneScroll;

    private LinearLayout inputWayLayout;
    private ThemeSetAdapter outlineAdapter;
    private RecyclerView outlineList;
    private LinearLayout outlineLayout;

    private LinearLayout languageLayout;
    private ThemeSetAdapter languageAdapter;
    private RecyclerView languageList;

    private LinearLayout reporterLayout;


    private SwitchButton inputWaySwitch;

    private EditText reporterInput;

    /**
     * Each pair works the same way: the plain field follows the latest click, and the saved field
     * holds the last confirmed choice that onCancelClick restores.
     */
    private int savedModelPos = 0;
    private int modelPos = 0;
    private int savedSheepPos = 0;
    private int sheepPos = 0;
    private int savedAudiencePos = 0;
    private int audiencePos = 0;
    private int savedScenePos = 0;
    private int scenePos = 0;
    private int savedLanguagePos = 0;
    private int languagePos = 0;
    private int savedOutlinePos = 0;
    private int outlinePos = 0;


    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_set_up);
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are the platform MATCH_PARENT and WRAP_CONTENT values, so the sheet spans
            // the full width and is only as tall as its content.
            window.setLayout(-1, -2);
            window.setWindowAnimations(R.style.DialogStyle);
            window.setGravity(Gravity.BOTTOM);
        }

        // Every init method assigns its layout field before initPanels reads it. initModel does
        // this synchronously, even though its list is filled later.
        initModel();
        initSheep();
        initAudience();
        initScene();
        initLanguage();
        initOutline();
        initReporter();
        initInputWay();

        // Must run after the init calls above, or panels would collect null layouts and showPanel
        // would fail on them.
        initPanels();

        ((TextView) findViewById(R.id.m_sure_tv)).setOnClickListener(this::onSureClick);
        ((TextView) findViewById(R.id.m_reset_tv)).setOnClickListener(this::onResetClick);
        ((ImageView) findViewById(R.id.m_cancel_iv)).setOnClickListener(this::onCancelClick);
    }

    private void initInputWay() {
        inputWayLayout = findViewById(R.id.m_input_way_ll);
        inputWaySwitch = findViewById(R.id.m_input_way_btn);
        // Takes the switch state from the persisted INPUT_ALL value, falling back to false when
        // nothing is stored.
        inputAll = new boolean[]{(boolean) SPUtils.get("INPUT_ALL", false)};
        inputWaySwitch.setChecked(inputAll[0]);
        inputWaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The only place the switch state reaches inputAll. selectOutline moves the switch
                // programmatically, and this listener also fires for that.
                inputAll[0] = isChecked;
            }
        });
    }

    private void initReporter() {
        reporterLayout = findViewById(R.id.m_reporter_ll);
        reporterInput = findViewById(R.id.m_reporter_et);
        // When no REPORTER value is stored yet, the field shows the fixed default. The cursor is
        // then placed after the last character.
        String reporter = (String) SPUtils.get("REPORTER", "SampleWriter");
        reporterInput.setText(reporter);
        reporterInput.setSelection(reporter.length());
    }

    private void initPanels() {
        // Index 0 is model and index 6 is input way; showPanelAt relies on this exact order.
        panels.add(modelLayout);
        panels.add(sheepLayout);
        panels.add(sceneLayout);
        panels.add(audienceLayout);
        panels.add(languageLayout);
        panels.add(reporterLayout);
        panels.add(inputWayLayout);
    }

    private void initLanguage() {
        languageLayout = findViewById(R.id.m_language_ll);
        languageList = findViewById(R.id.m_language_rv);

        List<ThemeSetInfo> infos = new ArrayList<>();
        // The first entry carries the extra true argument, which lines up with languagePos
        // starting at 0. The keys zh_hans and en are what the confirm callback receives through
        // the language entry.
        infos.add(new ThemeSetInfo("中文", "zh_hans", true));
        infos.add(new ThemeSetInfo("英文", "en"));

        languageAdapter = new ThemeSetAdapter();
        languageAdapter.setOnItemClickListener(languageSelectListener);
        languageAdapter.setList(infos);
        languageList.setAdapter(languageAdapter);
        // The 5 dp gap is converted to pixels for the current screen density before it reaches
        // SpaceItemDecoration.
        languageList.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 5)));
        languageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initScene() {
        sceneLayout = findViewById(R.id.m_scene_ll);
        sceneList = findViewById(R.id.m_scene_rv);
        sceneInput = findViewById(R.id.m_scene_et);
        sceneScroll = findViewById(R.id.m_scene_sv);
        List<ThemeSetInfo> infos = new ArrayList<>();
        // Every scene key equals its label, except that the key of the last custom entry is
        // rewritten from sceneInput. With 12 entries the custom one sits at index 11.
        infos.add(new ThemeSetInfo("通用", "通用", true));
        infos.add(new ThemeSetInfo("公众演讲", "公众演讲"));
        infos.add(new ThemeSetInfo("个人介绍", "个人介绍"));
        infos.add(new ThemeSetInfo("公告", "公告"));
        infos.add(new ThemeSetInfo("产品介绍", "产品介绍"));
        infos.add(new ThemeSetInfo("分析报告", "分析报告"));
        infos.add(new ThemeSetInfo("解决方案", "解决方案"));
        infos.add(new ThemeSetInfo("年度总结", "年度总结"));
        infos.add(new ThemeSetInfo("会议流程", "会议流程"));
        infos.add(new ThemeSetInfo("健康科普", "健康科普"));
        infos.add(new ThemeSetInfo("项目计划书", "项目计划书"));
        infos.add(new ThemeSetInfo("自定义", "自定义"));

        sceneAdapter = new ThemeSetAdapter();
        sceneAdapter.setOnItemClickListener(sceneSelectListener);
        sceneAdapter.setList(infos);
        sceneList.setAdapter(sceneAdapter);
        sceneList.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 5)));
        sceneList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        sceneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the typed text becomes the key of the "custom" option while it is selected
                if (scenePos == sceneAdapter.getData().size() - 1) {
                    // The custom entry is found by its text rather than by index, so only the
                    // entry labelled 自定义 is changed even though the guard above compares
                    // positions.
                    for (ThemeSetInfo info : sceneAdapter.getData()) {
                        if ("自定义".equals(info.getText())) {
                            info.setKey(editable.toString());
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initAudience() {
        audienceLayout = findViewById(R.id.m_audience_ll);
        audienceList = findViewById(R.id.m_audience_rv);
        audienceInput = findViewById(R.id.m_audience_et);
        audienceScroll = findViewById(R.id.m_audience_sv);
        List<ThemeSetInfo> infos = new ArrayList<>();
        // Same scheme as the scene list. With 11 entries the custom one sits at index 10, and that
        // is the audiencePos the watcher below checks for.
        infos.add(new ThemeSetInfo("大众", "大众", true));
        infos.add(new ThemeSetInfo("学生", "学生"));
        infos.add(new ThemeSetInfo("同事", "同事"));
        infos.add(new ThemeSetInfo("老板", "老板"));
        infos.add(new ThemeSetInfo("组员", "组员"));
        infos.add(new ThemeSetInfo("教师", "教师"));
        infos.add(new ThemeSetInfo("面试官", "面试官"));
        infos.add(new ThemeSetInfo("员工", "员工"));
        infos.add(new ThemeSetInfo("投资者", "投资者"));
        infos.add(new ThemeSetInfo("客户", "客户"));
        infos.add(new ThemeSetInfo("自定义", "自定义"));

        audienceAdapter = new ThemeSetAdapter();
        audienceAdapter.setOnItemClickListener(audienceSelectListener);
        audienceAdapter.setList(infos);
        audienceList.setAdapter(audienceAdapter);
        audienceList.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 5)));
        audienceList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        audienceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the typed text becomes the key of the "custom" option while it is selected
                if (audiencePos == audienceAdapter.getData().size() - 1) {
                    for (ThemeSetInfo info : audienceAdapter.getData()) {
                        if ("自定义".equals(info.getText())) {
                            info.setKey(editable.toString());
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initModel() {
        modelLayout = findViewById(R.id.m_model_ll);
        modelList = findViewById(R.id.m_model_rv);
        // The callback fills models and builds the adapter only when the load succeeds. Until then
        // modelAdapter is null and the model list shows nothing.
        DataManager.getInstance().loadRemoteModels(new DataCallback<List<ModelInfo>>() {
            @Override
            public void onSuccess(List<ModelInfo> data) {
                modelAdapter = new ModelAdapter();
                models.addAll(data);
                // Needs at least one model. Index 0 becomes the default, which matches modelPos
                // starting at 0.
                models.get(0).setSelect(true);
                modelAdapter.setList(models);
                // Each successful load writes the first model's code to ModelCode, so that stored
                // value follows the default until confirm writes the chosen model.
                SPUtils.put("ModelCode", models.get(0).code);
                modelAdapter.setOnItemClickListener(modelSelectListener);
                modelList.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 5)));
                modelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The adapter is attached after the decoration and layout manager, so the first
                // layout pass already has both.
                modelList.setAdapter(modelAdapter);
            }
        });
    }


    private void initSheep() {
        sheepLayout = findViewById(R.id.m_sheep_ll);
        sheepList = findViewById(R.id.m_sheep_rv);
        List<ThemeSetInfo> infos = new ArrayList<>();
        // Labels give page ranges, and the keys standard, lengthy and superLengthy are what the
        // sheep entry carries to the confirm callback.
        infos.add(new ThemeSetInfo("10-15页", "standard", true));
        infos.add(new ThemeSetInfo("15-20页", "lengthy"));
        infos.add(new ThemeSetInfo("20-25页", "superLengthy"));

        sheepAdapter = new ThemeSetAdapter();
        sheepAdapter.setOnItemClickListener(sheepSelectListener);
        sheepAdapter.setList(infos);
        sheepList.setAdapter(sheepAdapter);
        sheepList.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 5)));
        sheepList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initOutline() {
        outlineLayout = findViewById(R.id.m_outline_ll);
        outlineList = findViewById(R.id.m_outline_rv);
        List<ThemeSetInfo> infos = new ArrayList<>();
        // Position 0 here is the standard mode. selectOutline maps it to an unchecked input-way
        // switch and any other position to a checked one.
        infos.add(new ThemeSetInfo("标准模式", "标准模式", true));
        infos.add(new ThemeSetInfo("详细模式", "详细模式"));


        outlineAdapter = new ThemeSetAdapter();
        outlineAdapter.setOnItemClickListener(outlineSelectListener);
        outlineAdapter.setList(infos);
        outlineList.setAdapter(outlineAdapter);
        outlineList.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 5)));
        outlineList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Makes the target layout visible and every other layout in panels GONE. Comparison is by
     * reference, so a layout not in panels hides all of them.
     */
    private void showPanel(LinearLayout target) {
        for (LinearLayout panel : panels) {
            panel.setVisibility(panel == target ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Maps 0 to 6 onto the layouts in the order initPanels added them. Any other index changes
     * nothing.
     */
    private void showPanelAt(int index) {
        if (index == 0) {
            showPanel(modelLayout);
        } else if (index == 1) {
            showPanel(sheepLayout);
        } else if (index == 2) {
            showPanel(sceneLayout);
        } else if (index == 3) {
            showPanel(audienceLayout);
        } else if (index == 4) {
            showPanel(languageLayout);
        } else if (index == 5) {
            showPanel(reporterLayout);
        } else if (index == 6) {
            showPanel(inputWayLayout);
        }
    }


    /**
     * Each listener only forwards the clicked position to the matching select method, which owns
     * both the state update and the refresh.
     */
    OnItemClickListener modelSelectListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            selectModel(position);
        }
    };
    OnItemClickListener sheepSelectListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            selectSheep(position);
        }
    };
    OnItemClickListener audienceSelectListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            selectAudience(position);
        }
    };
    OnItemClickListener sceneSelectListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            selectScene(position);
        }
    };
    OnItemClickListener languageSelectListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            selectLanguage(position);
        }
    };
    OnItemClickListener outlineSelectListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            selectOutline(position);
        }
    };

    @SuppressLint("NotifyDataSetChanged")
    private void selectModel(int position) {
        // Before the model list has loaded there is no adapter, and nothing to mark.
        if (modelAdapter == null) {
            return;
        }
        // Records the click as the current position, marks that entry selected, and clears the
        // select flag on every other entry.
        modelPos = position;
        modelAdapter.getItem(position).setSelect(true);
        for (int i = 0; i < modelAdapter.getData().size(); i++) {
            if (i != position) {
                modelAdapter.getItem(i).setSelect(false);
            }
        }

        // Only two rows are redrawn: the previously selected one and the new one. A previous
        // position of -1 means nothing was selected yet, so that notify is skipped.
        int i = modelAdapter.getSelectedPosition();
        modelAdapter.setSelectedPosition(position);
        if (i != -1) {
            modelAdapter.notifyItemChanged(i);
        }
        modelAdapter.notifyItemChanged(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectOutline(int position) {
        outlinePos = position;
        outlineAdapter.getItem(position).setSelect(true);
        for (int i = 0; i < outlineAdapter.getData().size(); i++) {
            if (i != position) {
                outlineAdapter.getItem(i).setSelect(false);
            }
        }
        // Unlike selectModel, this redraws the whole list. That is cheap here because there are
        // only two entries.
        outlineAdapter.notifyDataSetChanged();
        // Setting the switch fires its listener, so clicking detailed mode (position 1) also sets
        // inputAll[0] to true, and standard mode sets it to false.
        if (position == 0) {
            inputWaySwitch.setChecked(false);
        } else {
            inputWaySwitch.setChecked(true);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectLanguage(int position) {
        languagePos = position;
        languageAdapter.getItem(position).setSelect(true);
        for (int i = 0; i < languageAdapter.getData().size(); i++) {
            if (i != position) {
                languageAdapter.getItem(i).setSelect(false);
            }
        }
        languageAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectSheep(int position) {
        sheepPos = position;
        sheepAdapter.getItem(position).setSelect(true);
        for (int i = 0; i < sheepAdapter.getData().size(); i++) {
            if (i != position) {
                sheepAdapter.getItem(i).setSelect(false);
            }
        }
        sheepAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectScene(int position) {
        scenePos = position;
        ThemeSetInfo info = sceneAdapter.getItem(position);
        // Choosing the custom entry shows the free-text field, and any other choice hides it. The
        // text already typed is kept either way.
        if (info.getText().equals("自定义")) {
            sceneInput.setVisibility(View.VISIBLE);
            // The scroll is posted so it runs after the field has become visible and been laid
            // out, letting the scroll view reach its new bottom.
            sceneScroll.post(() -> scrollSceneDown());
        } else {
            sceneInput.setVisibility(View.GONE);
        }
        info.setSelect(true);
        for (int i = 0; i < sceneAdapter.getData().size(); i++) {
            if (i != position) {
                sceneAdapter.getItem(i).setSelect(false);
            }
        }
        sceneAdapter.notifyDataSetChanged();
    }

    private void scrollSceneDown() {
        // FOCUS_DOWN is the direction passed to the scroll view so it moves toward its bottom,
        // where the input field sits.
        sceneScroll.fullScroll(View.FOCUS_DOWN);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectAudience(int position) {
        audiencePos = position;
        ThemeSetInfo info = audienceAdapter.getItem(position);
        // Mirrors selectScene: the audience text field shows only while the custom entry is
        // chosen.
        if (info.getText().equals("自定义")) {
            audienceInput.setVisibility(View.VISIBLE);
            audienceScroll.post(() -> scrollAudienceDown());
        } else {
            audienceInput.setVisibility(View.GONE);
        }
        info.setSelect(true);
        for (int i = 0; i < audienceAdapter.getData().size(); i++) {
            if (i != position) {
                audienceAdapter.getItem(i).setSelect(false);
            }
        }
        audienceAdapter.notifyDataSetChanged();
    }

    private void scrollAudienceDown() {
        audienceScroll.fullScroll(View.FOCUS_DOWN);
    }

    private void onCancelClick(View view) {
        // Replays the last confirmed positions through the normal select methods. This also
        // re-shows or hides the custom text fields and resets the input-way switch by way of
        // selectOutline.
        selectModel(savedModelPos);
        selectSheep(savedSheepPos);
        selectAudience(savedAudiencePos);
        selectScene(savedScenePos);
        selectLanguage(savedLanguagePos);
        selectOutline(savedOutlinePos);
        // Nothing is written to SPUtils and the listener is not called, so cancelling leaves the
        // stored settings as they were.
        dismiss();
    }

    private void onResetClick(View view) {
        // As with confirm, nothing is reset until the model list has loaded.
        if (models.isEmpty()) {
            return;
        }
        // Current and saved positions are both zeroed, so a later cancel also returns to the
        // defaults.
        modelPos = 0;
        savedModelPos = 0;
        selectModel(0);
        SPUtils.put("ModelCode", models.get(0).code);
        sheepPos = 0;
        savedSheepPos = 0;
        selectSheep(0);
        audiencePos = 0;
        savedAudiencePos = 0;
        // audiencePos is already 0 here, so when setText("") fires the watcher, its position check
        // (0 against last index 10) fails and the custom entry keeps its previous key.
        audienceInput.setText("");
        selectAudience(0);
        scenePos = 0;
        savedScenePos = 0;
        sceneInput.setText("");
        selectScene(0);
        languagePos = 0;
        savedLanguagePos = 0;
        outlinePos = 0;
        savedOutlinePos = 0;
        selectLanguage(0);
        // Stores the defaults directly instead of reading them from the fields, so the reporter
        // field and the switch on screen keep their current values until restoreState runs.
        SPUtils.put("REPORTER", "SampleWriter");
        SPUtils.put("INPUT_ALL", false);
        if (confirmListener != null) {
            // Because every position was just set to 0, the callback receives the first entry of
            // each list.
            ModelInfo model = models.get(modelPos);
            ThemeSetInfo sheep = sheepAdapter.getItem(sheepPos);
            ThemeSetInfo audience = audienceAdapter.getItem(audiencePos);
            ThemeSetInfo scene = sceneAdapter.getItem(scenePos);
            ThemeSetInfo language = languageAdapter.getItem(languagePos);
            // The last argument is always false on reset, whatever inputAll currently holds.
            confirmListener.onConfirm(model, sheep, audience, scene, language, false);
        }
        dismiss();
    }

    private SetUpConfirmListener confirmListener;

    /**
     * A single listener is kept; a second call replaces the first, and null turns the callbacks
     * off.
     */
    public void setConfirmListener(SetUpConfirmListener confirmListener) {
        // 设置监听器实例的方法，用于设置点击确定后要执行的操作
        this.confirmListener = confirmListener;
    }


    private void onSureClick(View view) {
        // Until the model list has loaded there is no model to confirm, so the tap does nothing.
        if (models.isEmpty()) {
            return;
        }
        // If the custom audience is chosen with an empty text field, a toast is shown and the
        // method returns before anything is promoted or stored. The dialog stays open and the
        // listener is not called.
        if (audienceInput.getText().toString().equals("")
                && audienceAdapter.getItem(audiencePos).getText().equals("自定义")) {
            showToast("请输入自定义受众");
            return;
        }
        // The same empty-text check for the custom scene, run after the audience check, so only
        // the first failing message is shown.
        if (sceneInput.getText().toString().equals("")
                && sceneAdapter.getItem(scenePos).getText().equals("自定义")) {
            showToast("请输入自定义场景");
            return;
        }
        // Promotes the clicked position to the saved one, so a later cancel restores this model.
        if (modelPos != savedModelPos) {
            savedModelPos = modelPos;
        }
        //持久化存储
        SPUtils.put("ModelCode", models.get(modelPos).code);
        if (sheepPos != savedSheepPos) {
            savedSheepPos = sheepPos;
        }
        if (audiencePos != savedAudiencePos) {
            savedAudiencePos = audiencePos;
        }
        if (scenePos != savedScenePos) {
            savedScenePos = scenePos;
        }
        if (languagePos != savedLanguagePos) {
            savedLanguagePos = languagePos;
        }
        if (outlinePos != savedOutlinePos) {
            savedOutlinePos = outlinePos;
        }
        // The reporter text is stored exactly as typed, so an empty field stores an empty string
        // rather than the default.
        SPUtils.put("REPORTER", reporterInput.getText().toString());
        SPUtils.put("INPUT_ALL", inputAll[0]);
        if (confirmListener != null) {
            // 设置了点击确定回调的情况下，就执行点击确定回调的操作
            // 这里传入当前对话框的内容给点击确定回调，方便外部组件调用
            ModelInfo model = models.get(modelPos);
            ThemeSetInfo sheep = sheepAdapter.getItem(sheepPos);
            // For a custom audience or scene, the entry passed on has its key set to the typed
            // text by the watchers in initAudience and initScene.
            ThemeSetInfo audience = audienceAdapter.getItem(audiencePos);
            ThemeSetInfo scene = sceneAdapter.getItem(scenePos);
            ThemeSetInfo language = languageAdapter.getItem(languagePos);
            // The last argument is the switch state at the moment of confirm, the same value just
            // stored under INPUT_ALL.
            confirmListener.onConfirm(model, sheep, audience, scene, language, inputAll[0]);
        }
        dismiss(); // 关闭对话框
    }

    // 定义一个回调接口，用于点击确定后要执行的操作
    public interface SetUpConfirmListener {
        /**
         * 点击确定或重置时的回调方法，传入当前选中的模型、页数、受众、场景、语言以及开关状态
         */
        void onConfirm(ModelInfo model, ThemeSetInfo sheep, ThemeSetInfo audience, ThemeSetInfo scene, ThemeSetInfo language, boolean isFileMd);
    }

    /**
     * Reloads the reporter text and switch state from SPUtils, dropping unconfirmed edits. It
     * needs onCreate to have run, because it uses views found there.
     */
    public void restoreState() {
        String reporter = (String) SPUtils.get("REPORTER", "SampleWriter");
        reporterInput.setText(reporter);
        reporterInput.setSelection(reporter.length());
        // A new array replaces the old one. The switch listener keeps working because it reaches
        // inputAll through the dialog each time.
        inputAll = new boolean[]{(boolean) SPUtils.get("INPUT_ALL", false)};
        // setChecked fires the switch listener, which writes the same stored value back into the
        // new array.
        inputWaySwitch.setChecked(inputAll[0]);
    }

    /**
     * Shows the given reporter with the cursor at the end and stores it under REPORTER_TEMPORARY.
     * REPORTER itself changes only when confirm or reset runs.
     */
    public void setReporter(String reporter) {
        reporterInput.setText(reporter);
        reporterInput.setSelection(reporter.length());
        SPUtils.put("REPORTER_TEMPORARY", reporter);
    }
}
