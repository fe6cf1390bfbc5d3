package net.branoren.takyon360.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links a page follows inside its own WebView.
 */
public class Browser extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
