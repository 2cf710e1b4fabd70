package com.cytefen.burundinewsdaily;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // pages that the site leads to open in this view rather than in a browser
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The starter must put the page address under the extra "url"; without it getStringExtra
        // gives null.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
