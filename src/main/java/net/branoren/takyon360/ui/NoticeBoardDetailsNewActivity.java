/*
 * Shows one notice fetched from the server. onCreate reads the notice id from the launching intent
 * and, when a network is available, queues a background job carrying the user id and that id. The
 * screen is filled only from GetNoticeDetailsEvent handlers, which receive events only between
 * onStart and onStop. On success the notice title goes to the action bar and its content is
 * rendered in a WebView whose link and download handling sends file-like URLs to other apps. A
 * separate path requests storage write permission and then enqueues an attachment with the system
 * DownloadManager, with attachmentUrl carrying the URL across the permission request.
 */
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

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.GetNoticeDetailsEvent;
import net.branoren.takyon360.jobs.NoticeBoardDetailsJob;
import net.branoren.takyon360.models.ItemsBean;
import net.branoren.takyon360.models.NoticeBoardDetailsSubmission;
import net.branoren.takyon360.models.NoticeDetailsResponse;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class NoticeBoardDetailsNewActivity extends BaseActivity {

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
     * Set from the intent in onCreate before the request is built.
     */
    private int newsId = 0;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * reply.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    /**
     * Keeps the URL given to havingPermission, because the permission reply arrives later and does
     * not carry it.
     */
    private String attachmentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_details);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        ReusableClass.updateResources(NoticeBoardDetailsNewActivity.this);
       // The extra is a string, so a missing or non-numeric value makes parseInt throw
       // NumberFormatException before any request is sent.
       newsId = Integer.parseInt(getIntent().getStringExtra("NEWS_ID"));
       loadingData();
    }

    private void loadingData(){
        // With no network, no job is queued and nothing retries, so the screen stays empty apart
        // from the error toast.
        if(ReusableClass.isNetworkAvailable(NoticeBoardDetailsNewActivity.this)){
            NoticeBoardDetailsSubmission noticeBoardDetailsSubmission = new NoticeBoardDetailsSubmission();
            noticeBoardDetailsSubmission.setUserId(PreferencesData.getUserId(NoticeBoardDetailsNewActivity.this));
            noticeBoardDetailsSubmission.setNewsId(newsId);
            // No reply is returned here; the views are filled only by the GetNoticeDetailsEvent
            // handlers below.
            MyApplication.addJobInBackground(new NoticeBoardDetailsJob(noticeBoardDetailsSubmission));
        }else {
            TastyToast.makeText(NoticeBoardDetailsNewActivity.this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }


    private void havingPermission(String atchmentUrl) {
        attachmentUrl = atchmentUrl;
        // If the permission is already granted, the download starts at once. Otherwise the system
        // prompt is shown and the download waits for onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(NoticeBoardDetailsNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NoticeBoardDetailsNewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_RESPONSE);
        } else {
            downloading(atchmentUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_RESPONSE: {
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloading(attachmentUrl);
                } else {
                    TastyToast.makeText(NoticeBoardDetailsNewActivity.this, "Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                return;
            }
        }
    }

    private void downloading(String attachmentUrl) {
        String fileName = attachmentUrl.substring(attachmentUrl.lastIndexOf('/') + 1);
        if(attachmentUrl != null && ! attachmentUrl.isEmpty()) {
            try {
                // Only spaces are escaped, so "a b.pdf" becomes "a%20b.pdf". Other characters are
                // passed to Uri.parse unchanged.
                attachmentUrl = attachmentUrl.replaceAll(" ", "%20");
                Uri download_uri = Uri.parse(attachmentUrl);
                DownloadManager.Request request = new DownloadManager.Request(download_uri);
                request.setTitle(fileName);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved under the derived name in the shared public Downloads folder.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
            } catch (IllegalStateException e) {
                Toast.makeText(NoticeBoardDetailsNewActivity.this, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because of this pairing with onStop, events posted while the activity is stopped are not
        // delivered to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and runs it on the main thread, so
     * views can be updated directly.
     */
    public void onEventMainThread(GetNoticeDetailsEvent.Success success){
        // Status code 1 counts as success. Any other code shows the server's status message as an
        // error.
        if(success.getNoticeDetailsResponse().getStatusCode() == 1) {
            NoticeDetailsResponse noticeDetailsResponse = success.getNoticeDetailsResponse();
            ItemsBean items = noticeDetailsResponse.getItem();
            Log.d("tag","notice"+ items.getContent());
            title.setText(items.getTitle());
            title.setText(noticeDetailsResponse.getStatusMessage());
            // The title view is hidden; the notice title appears in the action bar instead.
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
                            // Other links load inside this same WebView; the final true tells the
                            // WebView the navigation was handled here.
                            view.loadUrl(url);
                        }
                    } catch (URISyntaxException e) {
                        // A malformed intent URL is only logged, then true is returned, so nothing
                        // is loaded.
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            htmlContent.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads started by the page go to an external viewer by URL, not through
                    // DownloadManager.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
            // fromHtml parses the content and toString keeps only its text. Escaped markup such as
            // "&lt;b&gt;Hi&lt;/b&gt;" therefore becomes "<b>Hi</b>", which the WebView renders,
            // while real tags in the content are dropped.
            htmlContent.loadDataWithBaseURL(null, Html.fromHtml(items.getContent()).toString(), "text/html", "utf-8", null);
        }else {
            TastyToast.makeText(NoticeBoardDetailsNewActivity.this, success.getNoticeDetailsResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    public void onEventMainThread(GetNoticeDetailsEvent.Fail fail){
        // A Fail event without an exception shows no message.
        if(fail.getEx() != null){
            TastyToast.makeText(NoticeBoardDetailsNewActivity.this, "Unable to communicate with server, please try again after sometime." , TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }
}
