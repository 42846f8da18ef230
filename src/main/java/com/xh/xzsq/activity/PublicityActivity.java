/*
 * Shows a static page titled "算法备案公示" with a back button that finishes the activity. initView
 * binds the views, applies status bar styling through the root layout, then sets the title.
 */
package com.xh.xzsq.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.utils.Utils;

public class PublicityActivity extends BaseActivity {

    private View backView;
    private LinearLayout rootLayout;
    private TextView titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicity;
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleTv = findViewById(R.id.m_title_tv);
        backView = findViewById(R.id.m_back_iv);
        backView.setOnClickListener(this::onBackButtonClick);
    }

    private void onBackButtonClick(View view) {
        handleBackClick(view);
    }

    /**
     * Finishes only when the clicked view's id is the back icon; clicks from any other view do
     * nothing.
     */
    private void handleBackClick(View view) {
        final int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }


    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleTv.setText("算法备案公示");
    }
}
