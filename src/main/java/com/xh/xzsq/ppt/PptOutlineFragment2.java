/*
 * Collects a PPT outline typed, pasted or filled from a sample into the outlinePpt field and hands
 * it to PPTOutlineStreamActivity. initData pre-fills the field from the "key" argument written by
 * newInstance. It caps input at 10000 characters and keeps the size counter in step through a
 * TextWatcher, then wires the buttons and builds a two-item OptionGroup for radioView. The paste,
 * clear and sample handlers only rewrite the field. The generate path checks login, then VIP
 * status, then non-blank text, before launching the stream screen with the trimmed text and the
 * chosen radioView index.
 */
package com.xh.xzsq.ppt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.VipManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.OptionGroup;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import app.ui.binding.ListOutlineBinding;

public class PptOutlineFragment2 extends BaseBindingFragment<ListOutlineBinding> {

    /**
     * Holds the "key" argument; stays null when the fragment has no arguments, in which case
     * initData leaves the text field and counter untouched.
     */
    private String content;

    /**
     * One-element array so the flag can be changed in place; selectMode writes false for mode 0
     * and true for mode 1, and it starts false.
     */
    boolean[] modeSelected = {false};

    private Unregistrar keyboardUnregistrar;

    // Called when the keyboard is shown or hidden
    private void updateBottomBarVisibility(boolean show) {
        // show is true while the keyboard is up; GONE, unlike INVISIBLE, also frees the layout
        // space tipLl occupied.
        if (show) {
            // 键盘显示时，隐藏底部栏
            getBinding().tipLl.setVisibility(View.GONE);
        } else {
            // 键盘隐藏时，恢复底部栏的显示
            getBinding().tipLl.setVisibility(View.VISIBLE);
        }
    }

    // Handles click on generate button
    private void onGenerateClicked(View v) {
        generateOutline();
    }

    // Static factory method to create fragment with content
    public static PptOutlineFragment2 newInstance(String content) {
        Bundle args = new Bundle();
        // initData reads this same "key" back with an empty-string default.
        args.putString("key", content);
        PptOutlineFragment2 fragment = new PptOutlineFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    // Handles click on clear button
    private void onClearClicked(View v) {
        // Clears the text field
        getBinding().outlinePpt.getText().clear();
    }

    // Opens the outline stream screen with the entered text and the selected mode
    private void generateOutline() {
        // Checks login and VIP status
        if (!UserManager.getInstance().isLogin()) {
            // Not logged in: go to login and stop, so neither the VIP nor the text check runs.
            Utils.goLogin(requireActivity());
            return;
        } else if (!VipManager.getInstance().isVip()) {
            // A logged-in user without VIP gets a toast and the ChargeActivity screen, and nothing
            // is sent.
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(requireActivity(), ChargeActivity.class));
            return;
        }
        // Checks if content is empty
        if (getBinding().outlinePpt.getText().toString().trim().isEmpty()) {
            // Whitespace-only input such as "  \n " trims to empty and is rejected here.
            showToast("请输入文本!");
            return;
        }
        // Starts outline stream activity
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PPTOutlineStreamActivity.class);
        // The text is trimmed again here, so leading and trailing blank lines are never sent.
        intent.putExtra("CustomOutline", getBinding().outlinePpt.getText().toString().trim());
        // True only when index 1 (labelled 详细 in initData) is selected; the default index 0 (简洁)
        // gives false.
        intent.putExtra("HasContent", getBinding().radioView.getBean().selectedIndex == 1);
        startActivity(intent);
    }

    // Handles click on concise mode
    private void onConciseClicked(View v) {
        selectMode(0);
    }

    // Fills the outline field with sample content
    private void fillSampleOutline(View v) {
        // Replaces whatever was typed; once initData has attached the TextWatcher, this setText
        // also refreshes the size counter to the sample's length.
        getBinding().outlinePpt.setText("大学生心理健康与压力管理\n" +
                "1 心理健康的重要性\n" +
                "1.1 心理健康与成长发展\n" +
                "1.1.1 对学业成就的影响\n" +
                "1.1.2 对人际关系的影响\n" +
                "1.1.3 对个人成长的影响\n" +
                "\n" +
                "1.2 心理健康的定义与标准\n" +
                "1.2.1 心理健康的定义\n" +
                "1.2.2 心理健康的标准\n" +
                "1.2.3 心理健康与心理疾病的区别\n" +
                "\n" +
                "1.3 大学生心理健康现状\n" +
                "1.3.1 当前大学生心理健康现状概述\n" +
                "1.3.2大学生心理健康问题典型案例\n" +
                "1.3.3 心理健康问题对大学生的影响\n" +
                "\n" +
                "2 压力的来源与影响\n" +
                "2.1 大学生压力的来源\n" +
                "2.1.1 学业压力\n" +
                "2.1.2 人际关系压力\n" +
                "2.1.3 就业压力\n" +
                "2.1.4 自我期望压力\n" +
                "\n" +
                "2.2 压力对大学生的影响\n" +
                "2.2.1 生理健康的影响\n" +
                "2.2.2 心理健康的影响\n" +
                "\n" +
                "2.3 压力应对与自我调节\n" +
                "2.3.1 认知调整与压力应对\n" +
                "2.3.2 情绪调节与压力缓解\n" +
                "2.3.3 寻求支持与压力分担\n" +
                "\n" +
                "3 心理健康促进与压力管理策略\n" +
                "3.1 心理健康促进措施\n" +
                "3.1.1 开展心理健康教导活动\n" +
                "3.1.2 建立健全心理咨询服务体系\n" +
                "3.1.3 营造积极的校园心理氛围\n" +
                "\n" +
                "3.2 压力管理技巧与方法\n" +
                "3.2.1 放松训练与压力缓解\n" +
                "3.2.2 社交技巧与压力应对\n" +
                "3.2.3 寻求专业帮助与支持\n" +
                "\n" +
                "3.3 培养良好的生活习惯与心态\n" +
                "3.3.1 健康饮食与规律作息\n" +
                "3.3.2 积极心态与乐观情绪\n" +
                "3.3.3 自我认知与情绪管理\n" +
                "3.3.4 培养兴趣爱好与社交能力\n" +
                "\n" +
                "4 案例分析与实践经验\n" +
                "4.1 成功应对压力的案例\n" +
                "4.1.1 案例背景与问题描述\n" +
                "4.1.2 应对策略与方法\n" +
                "4.1.3 成果与收获\n" +
                "\n" +
                "4.2 心理健康促进活动案例\n" +
                "4.2.1 活动背景与目标\n" +
                "4.2.2 活动效果与反馈\n" +
                "4.2.3 经验总结与改进建议\n" +
                "\n" +
                "4.3 互动与讨论\n" +
                "4.3.1 分享个人压力管理经验\n" +
                "4.3.2 讨论如何在大学中建立健康的心理状态\n" +
                "4.3.3 提出对未来心理健康与压力管理的展望");
    }

    // Updates UI and internal state for mode selection
    private void selectMode(int mode) {
        // Any value other than 0 or 1 leaves modeSelected as it was, yet both buttons below are
        // then drawn unselected.
        if (mode == 0) {
            modeSelected[0] = false;
        } else if (mode == 1) {
            modeSelected[0] = true;
        }
        // Updates background and text color for concise option
        getBinding().nobody.setBackgroundResource(mode == 0 ? R.drawable.rect_blue_6 : 0);
        getBinding().nobody.setTextColor(ContextCompat.getColor(requireContext(),
                mode == 0 ? R.color.white : R.color.title_color));
        // Updates background and text color for detailed option
        getBinding().body.setBackgroundResource(mode == 1 ? R.drawable.rect_blue_6 : 0);
        getBinding().body.setTextColor(ContextCompat.getColor(requireContext(),
                mode == 1 ? R.color.white : R.color.title_color));
    }

    // Handles click on detailed mode
    private void onDetailedClicked(View v) {
        selectMode(1);
    }

    // Handles click on paste button
    private void onHistoryClicked(View v) {
        loadLastContent();
    }

    // Loads text from clipboard
    private void loadLastContent() {
        ClipboardHelper.getInstance().readClipboardWithPermission(requireActivity());
        if (!StringUtil.isEmpty(ClipboardHelper.getInstance().getText2())) {
            // The field is overwritten only when getText2 is non-empty by StringUtil.isEmpty;
            // otherwise the current input is kept.
            getBinding().outlinePpt.setText(ClipboardHelper.getInstance().getText2());
        }
    }

    // Binds click listeners to UI elements
    private void bindClickListeners() {
        // Paste goes through onHistoryClicked to loadLastContent; the two mode buttons go through
        // selectMode via the concise and detailed handlers.
        getBinding().paste.setOnClickListener(this::onHistoryClicked);
        getBinding().clear.setOnClickListener(this::onClearClicked);
        getBinding().example.setOnClickListener(this::fillSampleOutline);
        getBinding().submit.setOnClickListener(this::onGenerateClicked);
        getBinding().nobody.setOnClickListener(this::onConciseClicked);
        getBinding().body.setOnClickListener(this::onDetailedClicked);
    }

    @Override
    public void onDestroyView() {
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
            keyboardUnregistrar = null;
        }
        super.onDestroyView();
    }

    // Called when fragment is destroyed
    @Override
    public void onDestroy() {
        // Pairs with the RxBus registration made in initData.
        super.onDestroy();
        // Unregisters from event bus
        RxBus.get().unregister(this);
    }

    @Override
    protected void initData() {
        // Registers for event bus
        RxBus.get().register(this);

        // Retrieves content from arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "" default means content is non-null whenever arguments exist, even without the
            // key.
            content = bundle.getString("key", "");
        }

        // Sets initial content if available
        if (content != null) {
            // Sets text and character count
            getBinding().outlinePpt.setText(content);
            // Set by hand because the TextWatcher is attached only further down and would not see
            // this setText; e.g. a 42-character argument shows "42/10000".
            getBinding().size.setText((getBinding().outlinePpt.getText().toString().length()) + "/" + 10000);
        }

        // Observes keyboard visibility
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(requireActivity(), this::updateBottomBarVisibility);

        // Attaches click listeners
        bindClickListeners();

        // Sets up options and radio view
        OptionGroup option = new OptionGroup();
        option.title = "大纲模式";
        // Index 0 is the default, so HasContent stays false until the user picks the second item.
        option.selectedIndex = 0;
        option.items = new ArrayList<>();
        // Two empty items are added, then labelled by position, which fixes index 0 as 简洁 and
        // index 1 as 详细, the mapping generateOutline relies on.
        option.items.add(new OptionGroup.OptionItem());
        option.items.add(new OptionGroup.OptionItem());

        option.items.get(0).label = "简洁";
        option.items.get(1).label = "详细";

        getBinding().radioView.setData(option);
        getBinding().radioView.setSelectOne(true);
        // Sets input filter for character limit
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(10000)};
        // From here on, typing or pasting past 10000 characters is cut off, keeping the counter at
        // or below 10000/10000.
        getBinding().outlinePpt.setFilters(filters);

        getBinding().outlinePpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates character count
                getBinding().size.setText((s.length()) + "/" + 10000);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
