/*
 * Hosts an AiDrawImageToTextFragment under the "图生文" title, using the activity_chat layout.
 * initView binds the root and title, styles the bar, and relies on the inherited setupBackButton
 * for the back button. It then obtains the fragment by a fixed string and, if newly built, passes
 * it to a transaction for content_fl.
 */
package com.xh.xzsq.activity.creater;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.fragment.AiDrawImageToTextFragment;

public class AIDrawImageToTextActivity extends BaseActivity {

    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private AiDrawImageToTextFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    private void initViews(){
        m_root_ll = findViewById(R.id.m_root_ll);
        m_title_tv = findViewById(R.id.m_title_tv);
    }

    @Override
    protected void initView() {
        initViews();
        ImmersionBar.with(this).titleBar(m_root_ll).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();

        // This screen binds no back view of its own; the base class method does it.
        setupBackButton();

        m_title_tv.setText("图生文");

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The same string is passed to the transaction call below, so keep the two equal when
        // renaming.
        mFragment = (AiDrawImageToTextFragment) fragmentManager.findFragmentByTag("AIDrawImageToTextActivity");
        if (mFragment == null) {
            mFragment = new AiDrawImageToTextFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_fl, mFragment, "AIDrawImageToTextActivity");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragment = null;
    }

}
