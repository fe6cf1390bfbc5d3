/*
 * Shows one article full screen. The article arrives as a JSON string in the launching intent, and
 * Gson turns it into an ArticlesItemsBean. loadingData then puts the article's name in the action
 * bar and renders its description in a WebView. The WebView passes load progress to the window,
 * shows load errors as toasts and hands downloads to another app through a view intent.
 */
package net.branoren.takyon360.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.models.ArticlesItemsBean;
import net.branoren.takyon360.utils.ReusableClass;

public class AwarenessDetailsActivity extends BaseActivity {

    /*
     * UI Design Variables
     * */
    @BindView(R.id.headerLine)
    View headerLine;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.htmlContent)
    WebView htmlContent;
    @BindView(R.id.attachmentLinearLayout)
    LinearLayout attachmentLinearLayout;
    @BindView(R.id.attachmentIcon)
    TextView attachmentIcon;
    @BindView(R.id.attachmentText)
    TextView attachmentText;
    @BindView(R.id.attachmentDownloadIcon)
    ImageView attachmentDownloadIcon;

    /*
     * UI Design Variables End
     * */
    private String attachmentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_details);
        ButterKnife.bind(this);
        ReusableClass.updateResources(this);
        // The article travels as JSON under the extra CATEGORY_DETAILS, so the sender must
        // serialize it with field names that Gson maps back onto ArticlesItemsBean.
        Intent intentData = getIntent();
        String categoryData = intentData.getStringExtra("CATEGORY_DETAILS");
        Gson gson = new Gson();
        ArticlesItemsBean articlesItemBean = gson.fromJson(categoryData, ArticlesItemsBean.class);
        loadingData(articlesItemBean);
    }

    /**
     * Sets up the chrome client, web client and download listener before calling
     * loadDataWithBaseURL, so all three are in place when that load starts.
     */
    private void loadingData(ArticlesItemsBean articlesItemBean) {
        title.setText(articlesItemBean.getArticleName());
        // The layout's own title and divider line are hidden, and the article name is shown in the
        // action bar instead.
        title.setVisibility(View.GONE);
        headerLine.setVisibility(View.GONE);
        getSupportActionBar().setTitle(articlesItemBean.getArticleName());
        htmlContent.getSettings().setJavaScriptEnabled(true);
        htmlContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Window progress runs from 0 to 10000 while WebView reports 0 to 100.
                AwarenessDetailsActivity.this.setProgress(progress * 100);
            }
        });
        htmlContent.setWebViewClient(new WebViewClient() {
            // A load error is reported as a short toast that carries the WebView's error
            // description.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(AwarenessDetailsActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
        // The WebView does not fetch downloads itself. Their URL is sent out as an ACTION_VIEW
        // intent, so whichever app handles that URL opens it.
        htmlContent.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        // The description is parsed by Html.fromHtml and then turned into a String before loading,
        // so the WebView receives the text of the parsed markup. The base URL and history URL are
        // both null.
        htmlContent.loadDataWithBaseURL(null, Html.fromHtml(articlesItemBean.getArticleDescription()).toString(), "text/html", "utf-8", null);
    }

}
