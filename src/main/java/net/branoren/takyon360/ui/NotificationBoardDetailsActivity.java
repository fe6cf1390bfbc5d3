package net.branoren.takyon360.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.net.URISyntaxException;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.models.ItemsBean;
import net.branoren.takyon360.utils.ReusableClass;

public class NotificationBoardDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.htmlContent)
    WebView htmlContent;

    @BindView(R.id.attachmentIcon)
    TextView attachmentIcon;
    @BindView(R.id.attachmentText)
    TextView attachmentText;
    @BindView(R.id.attachmentDownloadIcon)
    ImageView attachmentDownloadIcon;
    @BindView(R.id.attachmentLinearLayout)
    LinearLayout attachmentLinearLayout;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * reply.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    /**
     * Holds the URL from havingPermission until the permission reply arrives.
     */
    private String attachmentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_details);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        ReusableClass.updateResources(NotificationBoardDetailsActivity.this);

        Gson gson = new Gson();
        // Gson returns null for a null string, and loadingData reads the item without a check, so
        // this extra must hold an ItemsBean JSON object.
        String json = getIntent().getStringExtra("CATEGORY_DETAILS");
       loadingData(gson.fromJson(json, ItemsBean.class));
    }

    /**
     * All content comes from the passed item; nothing is fetched, so this works offline.
     */
    private void loadingData(ItemsBean items){
        Log.d("tag", "notice");
        title.setText(items.getTitle());
        // The title view is hidden; the title appears in the action bar instead.
        title.setVisibility(View.GONE);
        getSupportActionBar().setTitle(items.getTitle());
        htmlContent.getSettings().setJavaScriptEnabled(true);
        htmlContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("tag","url" +url);
                try {
                    if (url.toLowerCase().contains(".pdf") || url.toLowerCase().contains("&apn=") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".bmp") || url.toLowerCase().contains(".png")) {
                        Log.d("tag","url1" +url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("intent://")) {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                                view.loadUrl(fallbackUrl);
                                return true;
                            }
                        }
                        return false;
                    } else {
                        // Ordinary links stay inside this WebView; returning true marks the
                        // navigation as handled.
                        view.loadUrl(url);
                    }
                } catch (URISyntaxException e) {
                    // A malformed intent URL is only logged, and the method still returns true, so
                    // nothing loads.
                    e.printStackTrace();
                }
                return true;
            }
        });
        htmlContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Page-triggered downloads go to an external viewer by URL, not to
                // DownloadManager.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        // The description field is rendered here. fromHtml plus toString turns escaped markup like
        // "&lt;p&gt;" into "<p>" for the WebView to render and drops tags that are already real
        // markup.
        htmlContent.loadDataWithBaseURL(null, Html.fromHtml(items.getDescription()).toString(), "text/html", "utf-8", null);
    }


    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    private void havingPermission(String atchmentUrl) {
        attachmentUrl = atchmentUrl;
        // If the permission is already granted, the download starts now; otherwise it waits for
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(NotificationBoardDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NotificationBoardDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_RESPONSE);
        } else {
            downloading(atchmentUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_RESPONSE: {
                // An empty result array from an interrupted request counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloading(attachmentUrl);
                } else {
                    TastyToast.makeText(NotificationBoardDetailsActivity.this, "Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                return;
            }
        }
    }

    private void downloading(String attachmentUrl) {
        String fileName = attachmentUrl.substring(attachmentUrl.lastIndexOf('/') + 1);
        if(attachmentUrl != null && ! attachmentUrl.isEmpty()) {
            try {
                // Only spaces are escaped, giving "notes%20v2.pdf"; other characters reach
                // Uri.parse as they are.
                attachmentUrl = attachmentUrl.replaceAll(" ", "%20");
                Uri download_uri = Uri.parse(attachmentUrl);
                DownloadManager.Request request = new DownloadManager.Request(download_uri);
                request.setTitle(fileName);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
            } catch (IllegalStateException e) {
                Toast.makeText(NotificationBoardDetailsActivity.this, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
