/*
 * Shows a fixed page with a title, the app name followed by a desktop-edition suffix, and a link
 * read from ConfigManager, and lets the user copy that link or go back. initView, the BaseActivity
 * hook, calls bindViews first, so every field and the back listener are set before anything reads
 * them. The copy button reads the link back from the on-screen text rather than from the config.
 */
package com.xh.xzsq.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.utils.Utils;

public class PCActivity extends BaseActivity {

    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private TextView link_tv;
    private TextView copy_link_tv;
    private TextView pc_name_tv;

    private View m_back_iv;

    private void copyLink(View view) {
        // Copies the text link_tv currently shows, which initView set from the config link.
        ClipboardHelper.getInstance().copyWithPermission(this,link_tv.getText().toString());
    }

    private void onBackButtonClick(View view) {
        handleBackClick(view);
    }

    private void bindViews() {
        m_root_ll = (LinearLayout) findViewById(R.id.m_root_ll);
        m_title_tv = (TextView) findViewById(R.id.m_title_tv);
        link_tv = (TextView) findViewById(R.id.link_tv);
        copy_link_tv = (TextView) findViewById(R.id.copy_link_tv);
        pc_name_tv = (TextView) findViewById(R.id.pc_name_tv);
        m_back_iv = findViewById(R.id.m_back_iv);
        m_back_iv.setOnClickListener(
                view -> onBackButtonClick(view));
    }

    private void handleBackClick(View view) {
        // Only the back view's id finishes the activity; any other view passed here is ignored.
        if (view.getId() == R.id.m_back_iv){
            finish();
        }
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, m_root_ll);
        m_title_tv.setText("电脑版");
        String link = ConfigManager.getInstance(this).getPcLink();
        link_tv.setText(link);
        pc_name_tv.setText(getString(R.string.app_name) + "电脑版");
        copy_link_tv.setOnClickListener(view -> copyLink(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc;
    }
}
