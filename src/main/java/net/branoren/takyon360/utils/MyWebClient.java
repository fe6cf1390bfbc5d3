package net.branoren.takyon360.utils;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's loading progress in the activity's window progress (0 to 10000).
 */
public class MyWebClient extends WebChromeClient {

    private final Activity activity;

    public MyWebClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.setProgress(newProgress * 100);
    }
}
