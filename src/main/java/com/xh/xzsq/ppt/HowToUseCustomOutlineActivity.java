/*
 * Shows the how-to-use page: initView only fits the immersive bar to the title bar's root layout
 * and sets the title to 如何使用.
 */
package com.xh.xzsq.ppt;

import com.xh.xzsq.activity.BaseVBActivity;

import app.ui.binding.HowToUseCustomOutlineBinding;

public class HowToUseCustomOutlineActivity extends BaseVBActivity<HowToUseCustomOutlineBinding> {

    @Override
    protected void initView() {
        applyImmersiveBar(getBinding().titleBar.rootLayout, true,false);
        setTitle("如何使用");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
