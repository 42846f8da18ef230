/*
 * Shows one web page (agreements, privacy policy, help, ICP record...) under a title bar. Callers
 * open it through start with the page title and its address, which travel as the "title" and
 * "url" extras. The loading wheel shows until the page has finished loading; back steps through
 * the page history before closing the screen.
 */
package com.xh.xzsq.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.utils.ProgressWheel;
import com.xh.xzsq.utils.Utils;

public class HelpActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;
    private WebView webView;
    private RelativeLayout loadingLayout;
    private ProgressWheel progressWheel;

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        webView = findViewById(R.id.webView1);
        loadingLayout = findViewById(R.id.loading_layout);
        progressWheel = findViewById(R.id.progress_wheel);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleView.setText(getIntent().getStringExtra("title"));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the page stay in this screen; other schemes are not opened.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
