/*
 * Opens a full-screen WebView on the URL handed in by the caller, with JavaScript enabled;
 * ReusableClass.updateResources runs before the layout is set.
 */
package net.branoren.takyon360.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.utils.ReusableClass;

/**
 * Shows the page at the "WEB_URL" extra, e.g. an attachment's preview.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableClass.updateResources(this);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links followed inside the page load in this WebView instead
        // of in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }
}
