/*
 * Shows the forum address from the launching intent in a WebView with JavaScript on and the user
 * agent from the same intent, and frees the WebView when the screen is destroyed.
 */
package com.quavivik.contentframe.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.contentframe.R;
import com.quavivik.contentframe.ui.base.BaseActivity;

/**
 * The forum page: the "HJ_BBS_URL" extra shown in a WebView that sends the "HJ_BBS_UA" extra as
 * its user agent (MainTabActivity.onClickedBBS puts both in).
 */
public class BBSActivity extends BaseActivity {

    public static final String EXTRA_BBS_URL = "HJ_BBS_URL";
    public static final String EXTRA_BBS_UA  = "HJ_BBS_UA";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_bbs);
        webView = (WebView) findViewById(R.id.cf_bbs_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A null or empty extra leaves the WebView on the system default user agent.
        settings.setUserAgentString(getIntent().getStringExtra(EXTRA_BBS_UA));
        // Links of the forum open in this page, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_BBS_URL));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown and must not be used after
        // this.
        webView.destroy();
        super.onDestroy();
    }
}
