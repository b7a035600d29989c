/*
 * Activity that loads the page named by the "url_extra" intent extra into a WebView with
 * JavaScript on, shown as its whole content, and ends itself as soon as a page whose URL contains
 * "formResponse" finishes loading.
 */
package com.is.android.views.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoogleFormsWebView extends BaseActivity {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String url = getIntent().getStringExtra("url_extra");

        final WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, final String url) {
                if (url.contains("formResponse")) {
                    finish();
                } else {
                    super.onPageFinished(view, url);
                }
            }

        });
        webView.loadUrl(url);
        setContentView(webView);
    }
}
