/*
 * Hosts an AiDrawFragment inside a titled screen with a back button. getLayoutId supplies
 * activity_ai_draw, and initView (the BaseActivity override used for setup) binds the views,
 * styles the bar over m_root_ll, and sets the title. It then obtains the fragment by the
 * "AiDrawFragment" string and, if newly built, hands it to a transaction for content_fl under that
 * same string.
 */
package com.xh.xzsq.activity.creater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.fragment.AiDrawFragment;

public class AIDrawActivtity extends BaseActivity {

    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private View m_back_iv;
    private AiDrawFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw;
    }

    private void initViews(){
        m_root_ll = findViewById(R.id.m_root_ll);
        m_title_tv = findViewById(R.id.m_title_tv);
        m_back_iv = findViewById(R.id.m_back_iv);
        m_back_iv.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void initView() {
        initViews();
        ImmersionBar.with(this).titleBar(m_root_ll).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();

        m_title_tv.setText("AI绘画");

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // If findFragmentByTag returns an instance for this string, that instance is reused; only on null is
        // a new AiDrawFragment built.
        mFragment = (AiDrawFragment) fragmentManager.findFragmentByTag("AiDrawFragment");
        if (mFragment == null) {
            mFragment = new AiDrawFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_fl, mFragment, "AiDrawFragment");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference once the activity is destroyed.
        mFragment = null;
    }

    private void onBackClick(View v){
        int id = v.getId();
        // The listener is attached only to m_back_iv, so this check always passes for it; any
        // other view passed in is ignored.
        if(id == R.id.m_back_iv){
            finish();
        }
    }
}
