/*
 * Runs the AI PPT entry screen: it binds views, attaches the template fragment, loads sample
 * topics and sends user actions to other PPT screens. The main path is startCreate, which checks
 * login, takes the trimmed input (or a random sample topic when the input is empty) and, depending
 * on its length, either opens the streaming outline screen at once or first shows a dialog.
 * openOutlineStream builds that screen's Intent from the current sheet, audience, scene and
 * language settings. These start as defaults and are replaced when the settings dialog is
 * confirmed through applyGenerateInfo. pendingGenerate stays 1 from onCreate until the dialog is
 * first confirmed or the activity is destroyed, and only while it is 1 does opening the dialog
 * pass reporterName into it.
 */
package com.xh.xzsq.ppt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.dialog.SetUpDialog;
import com.xh.media.manager.DataManager;
import com.xh.xzsq.network.bean.ModelInfo;
import com.xh.xzsq.network.bean.TemplateCategoryBean;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.network.bean.ThemeSetInfo;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.Nullable;

/**
 * AI生成PPT页面
 */
public class AIPPTActivity extends BaseActivity {


    private Fragment contentFragment;

    private ImageView backButton;
    private RelativeLayout randomLayout;
    private ChineseNumberEditText inputEdit;
    private TextView oneKeyCreateText;
    private RelativeLayout settingLayout;
    private CustomViewPager exampleViewPager;
    private MagicIndicator exampleIndicator;
    private TextView rightText;

    private ImageView documentIcon;
    private ImageView longTextIcon;
    private ImageView outlineIcon;
    private ConstraintLayout titleLayout;
    /**
     * Replaced wholesale by loadExampleTexts, so it can end up null; fillRandomTitle checks for
     * that.
     */
    List<TextBean> sampleTexts = new ArrayList<>();
    private ModelInfo modelInfo = new ModelInfo();
    /**
     * Defaults for the outline request, each built from two strings; they stay in effect until
     * applyGenerateInfo overwrites all four from the settings dialog.
     */
    private ThemeSetInfo sheetInfo = new ThemeSetInfo("中长页数15-20页","lengthy");
    private ThemeSetInfo audienceInfo = new ThemeSetInfo("大众","大众");
    private ThemeSetInfo sceneInfo = new ThemeSetInfo("通用","通用");
    private ThemeSetInfo languageInfo = new ThemeSetInfo("中文","zh_hans");
    /**
     * Created lazily on the first showGenerateDialog call and reused afterwards, so one instance
     * serves every opening.
     */
    public SetUpDialog generateDialog;
    PagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles = null;
    private List<TemplateCategoryBean.Data.Record> templateRecords = new ArrayList<>();
    private List<String> keywords = new ArrayList<>();
    private String reporterName = "DeepAI写作神器";
    private int pendingGenerate = 0;


    @Override
    protected void initView() {
         // Hands this activity to the shared RxBus instance before any view setup.
         RxBus.get().register(this);
        // Must run first: setupTitleBar and setListeners use the fields it fills and would throw
        // NullPointerException on unbound views.
        bindViews();

        setupTitleBar(titleLayout);
        setListeners();

        // Gives the random button and the empty-input path in startCreate a list to pick from.
        loadExampleTexts();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks that the settings dialog has not yet been confirmed in this activity instance, so
        // the first opening passes in the reporter name.
        pendingGenerate = 1;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        pendingGenerate = 0;

    }



    private void bindViews() {
        backButton = findViewById(R.id.m_back_iv);
        documentIcon = findViewById(R.id.m_fun_0_iv);
        longTextIcon = findViewById(R.id.m_fun_1_iv);
        outlineIcon = findViewById(R.id.m_fun_2_iv);
        oneKeyCreateText = findViewById(R.id.m_one_key_create_tv);
        randomLayout = findViewById(R.id.m_random_rl);
        settingLayout = findViewById(R.id.m_setting_rl);
        inputEdit = findViewById(R.id.m_input_et);
        exampleIndicator = findViewById(R.id.example_indicator);
        exampleViewPager = findViewById(R.id.example_viewpager);
        titleLayout = findViewById(R.id.title_ll);
        rightText=findViewById(R.id.m_right_tv);
        rightText.setOnClickListener(v -> openMyWork(v));

        contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_fl);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction xq = fm.beginTransaction();
        // The tag lookup reuses a PptTemplateFragment the FragmentManager already holds, for
        // example after recreation, so content_fl gets only one instance under the tag
        // "TemplateFragment".
        PptTemplateFragment newFra = (PptTemplateFragment) fm.findFragmentByTag("TemplateFragment");
        if (null == newFra) {
            newFra = PptTemplateFragment.newInstance();
            xq.replace(R.id.content_fl, newFra, "TemplateFragment");
        }
        xq.commit();
    }


    @SuppressLint("NotifyDataSetChanged")
    private void showGenerateDialog() {
        if (null == generateDialog) {
            initGenerateDialog();
        }
        // The dialog is shown first, and then restoreState and possibly setReporter are applied to
        // it; this happens on every opening, not only the first.
        generateDialog.show();
        generateDialog.restoreState();
        if (pendingGenerate == 1) {
            generateDialog.setReporter(reporterName);
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    private void initGenerateDialog() {
        generateDialog = new SetUpDialog(this);
        // The lambda parameters shadow the same-named fields; applyGenerateInfo copies them onto
        // the activity so that the next openOutlineStream uses them.
        generateDialog.setConfirmListener((modelInfo, sheetInfo, audienceInfo, sceneInfo, languageInfo, isInputAll) -> {
            applyGenerateInfo(modelInfo, sheetInfo, audienceInfo, sceneInfo, languageInfo, isInputAll);
        });
    }

    private void openMyWork(View v) {
        Intent intent = new Intent();
        intent.setClass(this,MyWorkActivity.class);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 加载示例主题
     */
    private void loadExampleTexts() {
            sampleTexts = DataManager.getInstance().getSampleTopics(this);
    }

    /** 随机填充示例主题到输入框 */
    private void fillRandomTitle(View view) {
        if (sampleTexts == null || sampleTexts.isEmpty()) return;
        Random random = new Random();
        // nextInt(size) returns 0 to size-1, so with 3 topics the index is 0, 1 or 2 and always
        // valid.
        int randomNumber = random.nextInt(sampleTexts.size());
        TextBean textBean = sampleTexts.get(randomNumber);
        inputEdit.setText(textBean.title);
    }

    /** 点击"一键生成PPT"按钮 */
    private void onCreateClick(View view) {
        startCreate();
    }

    private void applyGenerateInfo(ModelInfo modelInfo, ThemeSetInfo sheetInfo, ThemeSetInfo audienceInfo, ThemeSetInfo sceneInfo, ThemeSetInfo languageInfo, boolean isInputAll) {
        this.modelInfo = modelInfo;
        this.sheetInfo = sheetInfo;
        this.audienceInfo = audienceInfo;
        this.sceneInfo = sceneInfo;
        this.languageInfo = languageInfo;
        // From here on, opening the dialog no longer passes reporterName to it.
        this.pendingGenerate = 0;
    }

    private void setListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        randomLayout.setOnClickListener(v -> fillRandomTitle(v));
        settingLayout.setOnClickListener(v -> onGenerateClick(v));
        oneKeyCreateText.setOnClickListener(v -> onCreateClick(v));
        // These three shortcuts open their converter screens directly, without the login check
        // that startCreate makes.
        documentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AIPPTActivity.this, DocumentToPPTActivity.class);
                startActivity(intent);
            }
        });
        longTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends an empty "key", while the long-input path in startCreate sends the user's
                // text under the same key.
                intent.putExtra("key", "");
                intent.setClass(AIPPTActivity.this,LongTextToPPTActivity.class);
                startActivity(intent);
            }
        });
        outlineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AIPPTActivity.this,OutlineToPPTActivity.class);
                startActivity(intent);
            }
        });

    }

    private void onGenerateClick(View view) {
        showGenerateDialog();
    }

    /**
     * 打开流式大纲生成页面
     *
     * @param mainIdea 主题文本
     */
    private void openOutlineStream(String mainIdea) {
        Intent intent = new Intent();
        intent.putExtra("MainIdea", mainIdea);
        // Taken from the fields, so these are the defaults until the settings dialog has been
        // confirmed.
        intent.putExtra("Sheet", sheetInfo.getSheet());
        intent.putExtra("Language", languageInfo.getLanguage());
        intent.putExtra("Audience", audienceInfo.getAudience());
        intent.putExtra("Scene", sceneInfo.getScene());
        // Reporter and input-all are read from SPUtils with fallbacks, not from fields, so a
        // stored value wins over the defaults.
        intent.putExtra("REPORTER", (String) SPUtils.get("REPORTER", "DeepAI写作神器"));
        intent.putExtra("isInputAll", (boolean) SPUtils.get("INPUT_ALL", false));
        intent.setClass(this,PPTOutlineStreamActivity.class);
        startActivity(intent);
    }


    /**
     * 一键生成：
     * - 未登录 → 跳转登录
     * - 若有输入文本 → 按长度（≥50字弹窗选择/≤4字弹窗确认/其余直接）跳转流式大纲页
     * - 若无输入文本 → 随机选示例主题 → 直接跳转流式大纲页
     */
    private void startCreate() {
        // Login is checked before the input is read, so a user who is not logged in is only sent
        // to login and nothing else happens.
        if (!UserManager.getInstance().isLogin()){
            Utils.goLogin(this);
            return;
        }
        String input = inputEdit.getText().toString().trim();
        // The random sample is written into the box and read back from it, so the outline screen
        // gets the text the user now sees.
        if (StringUtil.isEmpty(input)){
            if (sampleTexts == null || sampleTexts.isEmpty()) return;
            Random random = new Random();
            int randomNumber = random.nextInt(sampleTexts.size());
            TextBean textBean = sampleTexts.get(randomNumber);
            inputEdit.setText(textBean.title);
            openOutlineStream(inputEdit.getText().toString());

        }else {
            // Trimmed length decides the route: "  AI  " becomes "AI" (2 characters) and needs a
            // confirmation; 50 or more characters show the three-way selection; 5 to 49 characters
            // go straight to the outline stream.
            if (input.length() >= 50) {
                DialogHelper.showTooManyWordsDialog(this, new CommonDialog.OptionListener() {
                    @Override
                    public void onOutlineToPpt() {
                        Intent intent = new Intent();
                        intent.putExtra("key", input);
                        intent.setClass(AIPPTActivity.this, OutlineToPPTActivity.class);
                        startActivity(intent);

                    }

                    @Override
                    public void onLongTextToPpt() {
                        Intent intent = new Intent();
                        intent.putExtra("key", input);
                        intent.setClass(AIPPTActivity.this,LongTextToPPTActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onContinue() {
                        // Choosing confirm takes the same streaming outline path as medium-length
                        // input.
                        openOutlineStream(input);

                    }
                });

            } else if (input.length() <= 4) {

                // Very short topics only go forward if the user confirms; dismissing the dialog
                // does nothing.
                DialogHelper.showTooFewWordsDialog(this, new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        openOutlineStream(input);
                    }
                });
            } else {
                openOutlineStream(input);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aippt_new;
    }

}
