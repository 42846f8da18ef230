/*
 * Shows a title with two tappable options and their icons, and records the choice as index 0 or 1
 * in an OptionGroup's selectedIndex. setData must run first: taps are ignored while bean is null,
 * and the setSelect methods write to bean directly. Each tap sets the index and redraws both icons
 * so that exactly one shows the selected image.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.xh.xzsq.R;

import androidx.annotation.Nullable;

import app.ui.binding.RadioViewBinding;

public class CustomHorizontalTwoRadioView extends LinearLayout {
    private RadioViewBinding binding;
    /**
     * Holds the object passed to setData, not a copy, so selectedIndex changes made here show
     * through the caller's own reference.
     */
    OptionGroup bean;

    public CustomHorizontalTwoRadioView(Context context) {
        super(context);
        initView();
    }

    public CustomHorizontalTwoRadioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomHorizontalTwoRadioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }


    /**
     * setSelectOne(false) and setSelectTwo(true) both set selectedIndex to 1, so the order of these
     * two calls does not change the result.
     */
    private void onTwoClick(View view) {
        if (bean != null) {
            bean.selectedIndex = 1;
            setSelectOne(false);
            setSelectTwo(true);
        }
    }

    private void onOneClick(View view) {
        if (bean != null) {
            bean.selectedIndex = 0;
            setSelectOne(true);
            setSelectTwo(false);
        }
    }

    private void initView() {
        // Inflated without a parent, so the root is given explicit match-parent width and
        // wrap-content height when it is added.
        binding = RadioViewBinding.inflate(getLayoutInflater());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), layoutParams);
        binding.layoutOne.setOnClickListener(this::onOneClick);
        binding.layoutTwo.setOnClickListener(this::onTwoClick);
    }

    public OptionGroup getBean() {
        return bean;
    }

    /**
     * data must be non-null because title is read at once; the labels are set only when the list
     * is non-empty, and the second label only when the list holds a second item.
     */
    public void setData(OptionGroup data) {
        bean = data;
        binding.tvTitle.setText(data.title);
        if (data.items != null && data.items.size() > 0) {
            binding.tvOne.setText(data.items.get(0).label);
            if (data.items.size() > 1) {
                binding.tvTwo.setText(data.items.get(1).label);
            }
        }
    }

    /**
     * Passing false is the same as selecting the second option: the icons swap and selectedIndex
     * becomes 1.
     */
    public void setSelectOne(boolean isSelect) {
        if (isSelect) {
            binding.ivOne.setImageResource(R.mipmap.icon_select_cus);
            binding.ivTwo.setImageResource(R.mipmap.icon_unselect_cus);
            bean.selectedIndex = 0;
        } else {
            binding.ivOne.setImageResource(R.mipmap.icon_unselect_cus);
            binding.ivTwo.setImageResource(R.mipmap.icon_select_cus);
            bean.selectedIndex = 1;
        }
    }

    public void setSelectTwo(boolean isSelect) {
        if (isSelect) {
            binding.ivTwo.setImageResource(R.mipmap.icon_select_cus);
            binding.ivOne.setImageResource(R.mipmap.icon_unselect_cus);
            bean.selectedIndex = 1;
        } else {
            binding.ivTwo.setImageResource(R.mipmap.icon_unselect_cus);
            binding.ivOne.setImageResource(R.mipmap.icon_select_cus);
            bean.selectedIndex = 0;
        }
    }
}
