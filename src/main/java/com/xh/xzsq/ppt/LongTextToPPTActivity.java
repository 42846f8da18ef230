/*
 * Collects up to 10000 characters of long text, typed, passed in under the "key" extra or pasted
 * from the clipboard, and hands it to PPTOutlineStreamActivity. initView wires everything: it
 * registers with RxBus, hooks the keyboard callback, calls setupInputView and setupClickListeners,
 * then fills the outline-mode radio view. The tab strip, the inputBtn toggle and the radio view
 * only store choices. generateOutline reads them when the submit button is tapped, after checking
 * text, login and VIP in that order. The RxBus registration made in initView is undone in
 * onDestroy.
 */
package com.xh.xzsq.ppt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.OptionGroup;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.ui.binding.ActivityLongTextToPptBinding;

public class LongTextToPPTActivity extends BaseVBActivity<ActivityLongTextToPptBinding> {
    // 通过 "key" 传入的初始文本
    private String inputText;

    private void onGenerateClick(View v){
        generateOutline();
    }

    /**
     * Called from the keyboard callback in initView: when isVisible is true the bottom tip row
     * tipLl is hidden, otherwise it is shown again.
     */
    private void updateBottomVisibility(boolean isVisible) {
        if (isVisible) {
            getBinding().tipLl.setVisibility(View.GONE);
        } else {
            getBinding().tipLl.setVisibility(View.VISIBLE);
        }
    }

    // 初始化文本输入区域
    @SuppressLint("ClickableViewAccessibility")
    private void setupInputView() {
        // 设置最大输入长度
        InputFilter[] filters = new InputFilter[1];
        // The 10000 cap is repeated in the counter text and in the tab-0 hint, so a change must
        // touch all three places.
        filters[0] = new InputFilter.LengthFilter(10000);
        getBinding().inputEt.setFilters(filters);
        
        getBinding().inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText from the "key" extra or the clipboard, so
                // after 250 characters the counter reads 250/10000.
                getBinding().sizeTv.setText(s.length() + "/" + 10000);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A null extra leaves the field and the counter as the layout defines them.
        inputText = getIntent().getStringExtra("key");
        if(inputText != null){
            getBinding().inputEt.setText(inputText);
            getBinding().sizeTv.setText(getBinding().inputEt.getText().toString().length() + "/" + 10000);
        }

        getBinding().inputBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only stored here; generateOutline reads it when the second tab is the current
                // one.
                isInputAll = isChecked;
            }
        });

        // Looked up by id rather than through the binding; the tab listener below captures it so
        // it is shown only on the second tab.
        LinearLayout tipLayout = findViewById(R.id.m_input_ll);      // 文本框底部提示内容

        String[] titles = new String[]{"原文结构", "总结生成"};
        getBinding().uploadSl.setTabData(titles);

        getBinding().uploadSl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is 原文结构 and position 1 is 总结生成, following the order of the titles
                // array.
                if(position == 0){
                    getBinding().inputEt.setHint("粘贴或输入你的文本内容，最高支持10000字");
                    tipLayout.setVisibility(View.GONE);
                }
                else {
                    getBinding().inputEt.setHint("1. 长文本生成PPT增加生成方式：原文结构，总结生成。默认选择原文结构，功能逻辑与文档生成PPT一致\n" +
                            "2. 原文结构没有全文输出功能，只有总结生成有");
                    tipLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        

        
        // 设置输入框触摸事件，处理滚动
        getBinding().inputEt.setOnTouchListener(this::onInputTouch);
    }

    // 文本清空按钮
    private void onClearClick(View view) {
        // Clearing fires the TextWatcher, which resets the counter to 0/10000.
        getBinding().inputEt.getText().clear();
    }
    private void onImportClick(View view) {
        loadDraft();
    }
    // 返回按钮
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 读取剪贴板内容填入输入框
     */
    private void loadDraft() {
        ClipboardHelper.getInstance().readClipboardWithPermission(this);
        // getText2 is read right after the permission call, and an empty result leaves the current
        // input as it is instead of wiping it.
        if (!StringUtil.isEmpty(ClipboardHelper.getInstance().getText2())) {
            getBinding().inputEt.setText(ClipboardHelper.getInstance().getText2());
        }
    }

    // 设置点击事件
    private void setupClickListeners() {
        getBinding().backIv.setOnClickListener(this::onBackClick);
        getBinding().clearTv.setOnClickListener(this::onClearClick);
        getBinding().pasteTv.setOnClickListener(this::onImportClick);
        getBinding().submitGv.setOnClickListener(this::onGenerateClick);
    }

    // 处理输入框的触摸事件（滚动处理）
    private boolean onInputTouch(View v, MotionEvent event) {
        // 处理滚动
        if (Utils.canVerticalScroll(getBinding().inputEt)) {
            // While the field can scroll, the parent is told not to take the gesture, so dragging
            // scrolls the text; ACTION_UP lifts that block again.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch itself, such as cursor
        // placement and focus.
        return false;
    }

    // 生成大纲
    private void generateOutline() {
        String text = getBinding().inputEt.getText().toString();
        // Only a zero-length string is rejected; text made only of spaces passes on.
        if (text.isEmpty()) {
            showToast("请输入文本!");
            return;
        }

        // The checks run in a fixed order: empty text, then login, then VIP. Each failure returns
        // before the outline screen is started.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }

        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(this, ChargeActivity.class));
            return;
        }

        Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
        intent.putExtra("LongText", getBinding().inputEt.getText().toString());
        if(getBinding().uploadSl.getCurrentTab() == 1){
            intent.putExtra("isInputAll", isInputAll);
        }

        // Also true when the radio view's bean reports selected index 1, which is the second item
        // added in initView (详细); a value already set by the toggle above is kept.
        intent.putExtra("isInputAll", intent.getBooleanExtra("isInputAll", false)
                || getBinding().radioView.getBean().selectedIndex == 1);
        // IsOriginal is always sent as false from this screen.
        intent.putExtra("IsOriginal", false);
        startActivity(intent);
    }

    /**
     * Starts false and is changed only by the inputBtn toggle.
     */
    boolean isInputAll = false;

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);

        applyImmersiveBar(getBinding().titleLayout, true,true);


        //监听键盘显示与隐藏事件
        KeyboardVisibilityEvent.setEventListener(this, isVisible -> {
            updateBottomVisibility(isVisible);
        });


        setupInputView();
        setupClickListeners();

        // Outline-mode group: index 0 (简洁) starts selected, and index 1 is 详细.
        OptionGroup group = new OptionGroup();
        group.title = "大纲模式";
        group.selectedIndex = 0;
        group.items = new ArrayList<>();
        group.items.add(new OptionGroup.OptionItem());
        group.items.add(new OptionGroup.OptionItem());
        group.items.get(0).label = "简洁";
        group.items.get(1).label = "详细";
        getBinding().radioView.setData(group);
        getBinding().radioView.setSelectOne(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
