/*
 * Hosts a WebView under a customer-service title. It loads the URL from the intent's "url" extra
 * or, when that is empty, the help URL from ConfigManager. Before loading, it wipes the cache,
 * form data, history and all WebStorage data, then enables JavaScript, DOM storage and related
 * settings. Pages call back through the GroupJsInterface bridge registered as "GroupHandler":
 * jointQQ fires a QQ group-join intent, and jointWX shares an image to WEIXIN through the Umeng
 * share API. Both the back view and the system back key step back through web history before
 * finishing.
 */
package com.xh.xzsq.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.ProgressWheel;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;

import androidx.annotation.NonNull;

public class AddGroupActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;
    private WebView webView;
    private RelativeLayout loadingLayout;
    private ProgressWheel progressWheel;
    private View backView;

    /**
     * Forwards to handleClick, which reacts only to the back view's id.
     */
    private void onBackClick(View v) {
        handleClick(v);
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        webView = (WebView) findViewById(R.id.webView1);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        backView = findViewById(R.id.m_back_iv);

        backView.setOnClickListener((v)->onBackClick(v));
    }

    private void handleClick(View v) {
        int id = v.getId();

        if (id == R.id.m_back_iv) {
            // Same rule as onBackPressed: go back in web history first, and close the screen only
            // when no page is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }


    /**
     * Holds the page to load. The url parameter in shouldOverrideUrlLoading shadows it and is a
     * separate value.
     */
    String url;

    @Override
    protected void initView() {
        bindViews();
        // bindViews must run first so that webView and the other views exist before use.
        url = getIntent().getStringExtra("url");
        titleView = (TextView) findViewById(R.id.m_title_tv);
        if (StringUtil.isEmpty(url)) {
            // A null or empty extra falls back to the configured help URL.
            url = ConfigManager.getInstance(AddGroupActivity.this).getHelpUrl();
        }
        titleView.setText("智能客服");
        Utils.setStatusBar(AddGroupActivity.this, rootLayout);

        // Clearing the cache, history and all WebStorage data gives every visit a fresh session
        // with nothing kept from earlier pages.
        webView.clearCache(true);
        //清除自动完成填充的表单数据
        webView.clearFormData();
        webView.clearHistory();
        WebStorage.getInstance().deleteAllData();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE makes every resource come from the network, which matches the cache wipe
        // above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        progressWheel.setBarWidth(Utils.dip2px(AddGroupActivity.this, 1.5f));
        loadingLayout.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http" (so also https) reload in this same WebView.
                // Returning true for every link means other schemes are consumed and go nowhere.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });

        // Page scripts reach the methods below as GroupHandler.jointQQ and GroupHandler.jointWX.
        // Only methods marked @JavascriptInterface are visible to them.
        webView.addJavascriptInterface(new GroupJsInterface(), "GroupHandler");
        webView.loadUrl(url);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()

    {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's work together with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Handles request code 1: when MANAGE_EXTERNAL_STORAGE is still not granted, the
                // refusal is stored under "refuse_sdcard" in SPUtils.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    SPUtils.put("refuse_sdcard", true);

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * 分享给好友
     */
    public boolean shareWeixin(String type, String key) {
        // key is the image to share. The third argument joins type with the current time. The
        // method reports true whatever the share outcome.
        shareImage(key, SHARE_MEDIA.WEIXIN, type + StringUtil.getCurrentTime());
        return true;
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

    };

    public void shareImage(final String imageUrl, SHARE_MEDIA share_media, String s) {
        UMImage image;
        // An empty imageUrl falls back to a local file, invite.jpg, in CommonConfig's image path;
        // otherwise imageUrl is handed to UMImage as is.
        if (StringUtil.isEmpty(imageUrl)) {
            String defaultImageUrl = CommonConfig.getImagePath() + "invite.jpg";
            image = new UMImage(this, new File(defaultImageUrl));
        } else {
            image = new UMImage(this, imageUrl);
        }
        // The share runs asynchronously. Its outcome goes to shareListener, whose callbacks are
        // all empty.
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    /**
     * 发起手Q客户端申请加群
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String type, String key) {
        Intent intent = new Intent();
        // The group key is appended to an already URL-encoded link inside the QQ open-API scheme.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(this, " 未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();
            // A failed launch shows the toast above and returns false instead of throwing.
            return false;
        }
    }

    public class GroupJsInterface {

        @JavascriptInterface
        public void jointQQ(String type, String groupId, String key) {
            // A null key is ignored. groupId is accepted but not used here.
            if (null != key) {
                joinQQGroup(type, key);
            }
        }

        @JavascriptInterface
        public void jointWX(String type, String url) {
            // url is the image to share, passed on as shareWeixin's key. A null url is ignored.
            if (null != url) {
                shareWeixin(type, url);
            }
        }
    }

}
