/*
 * Hosts a text editor in which the user types, pastes from the clipboard or loads a sample
 * Markdown outline, and then starts outline generation. initView wires the click handlers, a
 * keyboard listener, a two-item mode selector, a 10000-character input limit and a live character
 * counter. Generation checks login, then VIP status, then that the input is non-empty and starts
 * with '#', and only then opens PPTOutlineStreamActivity with the trimmed text and the chosen
 * mode. The fragment registers with RxBus in initView and unregisters in onDestroy.
 */
package com.xh.xzsq.ppt;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hwangjr.rxbus.RxBus;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.OptionGroup;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import binding.PptOutlineBinding;

public class PptOutlineFragment extends BaseBindingFragment<PptOutlineBinding> {

    /**
     * Single-element array holding the current tab: false means the outline tab, true means the
     * detail tab; only switchTab writes it.
     */
    boolean[] tabSelected={false};

    /** Keyboard listener registration for the current view; released in onDestroyView. */
    private Unregistrar keyboardUnregistrar;


    /**
     * Called by KeyboardVisibilityEvent each time the soft keyboard opens or closes, so the bottom
     * bar never sits above the keyboard.
     */
    private void toggleBottomBar(boolean isShowKeyboard) {
        if (isShowKeyboard) {
            //软键盘显示时隐藏
            getBinding().bottomBar.setVisibility(View.GONE);
        } else {
            //软键盘隐藏时显示
            getBinding().bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void onGenerateClick(View view)
    {
        generateOutline();
    }

    /**
     * Only 0 and 1 change the flag; any other index leaves tabSelected unchanged but still styles
     * both tabs as unselected.
     */
    private void switchTab(int index)
    {
        if (index == 0) {
            tabSelected[0] = false;//false 大纲 true 详情
        } else if (index == 1) {
            tabSelected[0] = true;
        }
        //大纲背景
            getBinding().outlineTab.setBackgroundResource(index == 0 ? R.drawable.rect_blue_6 : 0);
            getBinding().outlineTab.setTextColor(ContextCompat.getColor(requireContext(), index == 0 ? R.color.white : R.color.title_color));
            //编辑背景
            getBinding().detailTab.setBackgroundResource(index == 1 ? R.drawable.rect_blue_6 : 0);
            getBinding().detailTab.setTextColor(ContextCompat.getColor(requireContext(), index == 1 ? R.color.white : R.color.title_color));

    }

    private void onClearClick(View view)
    {
        getBinding().inputEt.getText().clear();
    }

    /**
     * The checks run in a fixed order: login, then VIP, then empty input, then format. The first
     * check that fails shows its message or opens the login or charge screen, and stops.
     */
    private void generateOutline()
    {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }

		if(!VipManager.getInstance().isVip())
		{
			showToast("当前功能需要开通会员使用");
			 startActivity(new Intent(requireActivity(), ChargeActivity.class));
			return;
		}
		
        if (getBinding().inputEt.getText().toString().trim().isEmpty()) {
            showToast("请输入文本!");
            return;
        }
        String mdContent = getBinding().inputEt.getText().toString().trim();
        //大纲需以 Markdown 标题 '#' 开头
        if (mdContent.charAt(0) != '#') {
            showToast("大纲格式不正确！");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(requireActivity(), PPTOutlineStreamActivity.class);
        intent.putExtra("CustomOutline", getBinding().inputEt.getText().toString().trim());
        // True only when the second option ("详细") is selected; the default index 0 sends false.
        intent.putExtra("HasContent", getBinding().optionGroup.getBean().selectedIndex == 1);
        startActivity(intent);
    }


    private void onOutlineTabClick(View v)
    {
        switchTab(0);

    }

    private void onSampleClick(View view) {
        // Replaces any existing input; the text still goes through the 10000-character
        // LengthFilter and updates the counter.
        getBinding().inputEt.setText("# 大学生心理健康与压力管理\n## 心理健康的重要性\n### 心理健康与成长发展\n- 对学业成就的影响\n- 对人际关系的影响\n- 对个人成长的影响\n\n### 心理健康的定义与标准\n- 心理健康的定义\n- 心理健康的标准\n- 心理健康与心理疾病的区别\n\n### 大学生心理健康现状\n- 当前大学生心理健康现状概述\n- 大学生心理健康问题典型案例\n- 心理健康问题对大学生的影响\n\n## 压力的来源与影响\n### 大学生压力的来源\n- 学业压力\n- 人际关系压力\n- 就业压力\n- 自我期望压力\n\n### 压力对大学生的影响\n- 生理健康的影响\n- 心理健康的影响\n\n### 压力应对与自我调节\n- 认知调整与压力应对\n- 情绪调节与压力缓解\n- 寻求支持与压力分担\n\n## 心理健康促进与压力管理策略\n### 心理健康促进措施\n- 开展心理健康教导活动\n- 建立健全心理咨询服务体系\n- 营造积极的校园心理氛围\n\n### 压力管理技巧与方法\n- 放松训练与压力缓解\n- 社交技巧与压力应对\n- 寻求专业帮助与支持\n\n### 培养良好的生活习惯与心态\n- 健康饮食与规律作息\n- 积极心态与乐观情绪\n- 自我认知与情绪管理\n- 培养兴趣爱好与社交能力\n\n## 案例分析与实践经验\n### 成功应对压力的案例\n- 案例背景与问题描述\n- 应对策略与方法\n- 成果与收获\n\n### 心理健康促进活动案例\n- 活动背景与目标\n- 活动效果与反馈\n- 经验总结与改进建议\n\n### 互动与讨论\n- 分享个人压力管理经验\n- 讨论如何在大学中建立健康的心理状态\n- 提出对未来心理健康与压力管理的展望");
    }

    private void onDetailTabClick(View v)
    {
        switchTab(1);
    }

    private void onUploadClick(View view)
    {
        showUploadDialog();
    }

    /**
     * Despite its name this shows no dialog. It reads the clipboard through ClipboardHelper and
     * replaces the input only when that text is non-empty; otherwise the input is left as it was.
     */
    private void showUploadDialog()
    {

        ClipboardHelper.getInstance().readClipboardWithPermission(requireActivity());
        if (StringUtil.isEmpty(ClipboardHelper.getInstance().getText2())) {
           return;
        }
		getBinding().inputEt.setText(ClipboardHelper.getInstance().getText2());
    }

    private void bindClickListeners()
    {
        getBinding().uploadBtn.setOnClickListener(this::onUploadClick);
        getBinding().clearBtn.setOnClickListener(this::onClearClick);
        getBinding().sampleBtn.setOnClickListener(this::onSampleClick);
        getBinding().generateBtn.setOnClickListener(this::onGenerateClick);
        getBinding().outlineTab.setOnClickListener(this::onOutlineTabClick);
        getBinding().detailTab.setOnClickListener(this::onDetailTabClick);

    }


    @Override
    public void onDestroyView()
    {
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
            keyboardUnregistrar = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in initView so the bus holds no reference to a destroyed
        // fragment.
        RxBus.get().unregister(this);
    }


    @Override
    protected void initView()
    {
        RxBus.get().register(this);
        //监听软键盘变化
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(requireActivity(), this::toggleBottomBar);

        bindClickListeners();

        // Builds the mode selector with two items, and index 0 is selected initially;
        // generateOutline reads selectedIndex back from the bound view.
        OptionGroup group = new OptionGroup();
        group.title = "大纲模式";
        group.selectedIndex = 0;
        group.items = new ArrayList<>();
        group.items.add(new OptionGroup.OptionItem());
        group.items.add(new OptionGroup.OptionItem());
        group.items.get(0).label = "简洁";


        group.items.get(1).label = "详细";
        getBinding().optionGroup.setData(group);
        getBinding().optionGroup.setSelectOne(true);

        // 设置输入字符限制为10000
        InputFilter[] filters = new InputFilter[1];
        // Text beyond 10000 characters is cut off, whether typed, pasted or set in code. The
        // counter below uses the same constant.
        filters[0] = new InputFilter.LengthFilter(10000);
        getBinding().inputEt.setFilters(filters);
        getBinding().inputEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Shows the current length against the cap, for example "120/10000", after
                    // every edit, including setText calls.
                    getBinding().countTv.setText(s.length() + "/" + 10000);

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                }
            });
    }


}
