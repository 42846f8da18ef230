/*
 * The WebView the H5 creation screen hosts. It carries the two clients the screen installs:
 * webViewClient keeps every link inside this view, chromeClient is a plain WebChromeClient.
 * DOM storage is on for the pages' scripts.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class X5WebView extends WebView {

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    };

    public final WebChromeClient chromeClient = new WebChromeClient();

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
    }
}
