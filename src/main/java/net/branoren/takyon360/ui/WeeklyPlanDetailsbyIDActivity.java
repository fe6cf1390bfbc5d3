/*
 * Shows one weekly plan entry fetched by its ID. onCreate reads the intent extras, sets the
 * add-comment button by user type and queues a WeeklyPlanDetailsJob. The EventBus success handler
 * passes the first HomeWorkBean of the reply to loadingData, which fills the action bar, the
 * WebView, the attachment rows and the comment buttons. An attachment download runs through
 * havingPermission, then the storage permission prompt and onRequestPermissionsResult, then
 * downloading. attachmentUrl carries the link across that prompt, and events are only received
 * between onStart and onStop.
 */
package net.branoren.takyon360.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.util.List;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.WeeklyPlanDetailsResponseEvent;
import net.branoren.takyon360.jobs.WeeklyPlanDetailsJob;
import net.branoren.takyon360.models.AttachmentsBean;
import net.branoren.takyon360.models.HomeWorkBean;
import net.branoren.takyon360.models.WeeklyPlanDetailsSubmission;
import net.branoren.takyon360.models.WeeklyPlanListResponse;
import net.branoren.takyon360.ui.fragments.WeeklyPlanAddCommentDialogFragment;
import net.branoren.takyon360.utils.Constant;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class WeeklyPlanDetailsbyIDActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.htmlContent)
    WebView htmlContent;

    @BindView(R.id.btn_add_comment)
    AppCompatButton btnAddComment;
    @BindView(R.id.ll_comments)
    LinearLayoutCompat llComment;
    @BindView(R.id.btn_view_comment)
    AppCompatButton btnViewComment;
    @BindView(R.id.attachmentIcon)
    TextView attachmentIcon;
    @BindView(R.id.attachmentLinearLayout)
    LinearLayout attachmentLinearLayout;
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    /**
     * Holds the link of the last download tap, because the permission callback receives no URL of
     * its own.
     */
    private String attachmentUrl;
    /**
     * Stays empty unless the loaded entry has commentStatus 1.
     */
    private String communicateId = "";

    /**
     * WpID selects the entry to fetch; devId is passed unchanged to the add-comment dialog.
     */
    private String WpID, devId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_with_attachments);

        ButterKnife.bind(this);
        ReusableClass.updateResources(this);


        // Falls back to "0" when the caller supplied no DEV_ID extra.
        devId = getIntent().hasExtra("DEV_ID") ? getIntent().getStringExtra("DEV_ID") : "0";

        llComment.setVisibility(View.VISIBLE);

        // Parent and Student users (compared case-insensitively) get the add button. loadingData
        // may still hide it later, once the entry is known to have a comment.
        String userType = PreferencesData.getLoginResponse(this).getUserType();
        if (userType.equalsIgnoreCase("Parent") || userType.equalsIgnoreCase("Student")) {
            btnAddComment.setVisibility(View.VISIBLE);
        } else {
            btnAddComment.setVisibility(View.GONE);
        }

        // Without a WpID extra no request is made, and the screen keeps its empty views.
        if (getIntent().hasExtra("WpID")) {
            WpID = getIntent().getStringExtra("WpID");
            getWPDetailsbyID(WpID);
        }

    }


    /**
     * Fills the screen from one entry and wires every click handler, so the buttons do nothing
     * before a successful response arrives. Called only from the success event handler.
     */
    private void loadingData(final HomeWorkBean homeWorkBean) {

        title.setText(homeWorkBean.getTopic());
        // The topic is stored in the hidden title view and shown in the action bar instead.
        title.setVisibility(View.GONE);

        // commentStatus 1 swaps the add button for the view button and keeps the communicate ID.
        // Any other value hides the view button and leaves the add button as onCreate set it.
        if (homeWorkBean.getCommentStatus() == 1) {
            btnAddComment.setVisibility(View.GONE);
            btnViewComment.setVisibility(View.VISIBLE);
            communicateId = homeWorkBean.getCommunicateID();
        } else {
            btnViewComment.setVisibility(View.GONE);
        }
        getSupportActionBar().setTitle(homeWorkBean.getTopic());

        // Enable JavaScript
        WebSettings webSettings = htmlContent.getSettings();
        webSettings.setJavaScriptEnabled(true);


        htmlContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The progress reported here runs from 0 to 100, and the activity progress scale
                // runs to 10000.
                WeeklyPlanDetailsbyIDActivity.this.setProgress(progress * 100);
            }
        });


        htmlContent.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("tag", "url" + url);
                try {
                    // Documents and images are handed to an external viewer
                    if (url.toLowerCase().contains(".pdf") || url.toLowerCase().contains("&apn=") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".bmp") || url.toLowerCase().contains(".png")) {
                        Log.d("tag", "url1" + url);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    } else if (url.startsWith("intent://")) {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");

                            if (fallbackUrl != null) {
                                view.loadUrl(fallbackUrl);
                                return true;
                            }

                        }
                        return false;
                    } else {
                        // Any other link is loaded into the same view rather than opened in a
                        // browser.
                        view.loadUrl(url);
                    }
                } catch (URISyntaxException e) {
                    // Thrown only by Intent.parseUri. It is logged, and true is returned, so
                    // nothing is loaded.
                    e.printStackTrace();
                }
                return true;
            }
        });


        // Downloads started inside the page are not saved by the app; the URL is handed to
        // whatever app handles ACTION_VIEW.
        htmlContent.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        // Html.fromHtml(...).toString() decodes the stored description to text before it is loaded
        // as text/html. The null base URL gives the page no origin for relative links.
        htmlContent.loadDataWithBaseURL(null, Html.fromHtml(homeWorkBean.getDescription()).toString(), "text/html", "utf-8", null);


        // With attachIcon 1, one inflated row is added per attachment. Any other value hides the
        // icon and the list.
        if (homeWorkBean.getAttachIcon() == 1) {
            attachmentIcon.setVisibility(View.VISIBLE);

            for (int i = 0; i < homeWorkBean.getAttachments().size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.attachment_layout, null);
                final List<AttachmentsBean> attachment = homeWorkBean.getAttachments();
                // The loop index is copied into a final local so each row's listeners capture
                // their own attachment.
                final int position = i;
                TextView attachmentText = (TextView) view.findViewById(R.id.attachmentText);
                attachmentText.setText(attachment.get(i).getLinkName());
                ImageView attachmentDownloadIcon = (ImageView) view.findViewById(R.id.attachmentDownloadIcon);
                attachmentDownloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving goes through the permission check; previewing does not need it.
                        havingPermission(attachment.get(position).getLink());
                    }
                });
                ImageView attachmentPreviewIcon = (ImageView) view.findViewById(R.id.attachmentPreviewIcon);
                attachmentPreviewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview opens the link in WebViewActivity, passed as the WEB_URL
                        // extra.
                        Intent intent = new Intent(WeeklyPlanDetailsbyIDActivity.this, WebViewActivity.class);
                        intent.putExtra("WEB_URL", attachment.get(position).getLink());
                        startActivity(intent);
                    }
                });
                attachmentLinearLayout.addView(view);

            }
        } else {
            // INVISIBLE rather than GONE keeps the space these views take in the layout.
            attachmentIcon.setVisibility(View.INVISIBLE);
            attachmentLinearLayout.setVisibility(View.INVISIBLE);
        }

        btnAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the whole entry plus the devId read in onCreate.
                WeeklyPlanAddCommentDialogFragment weeklyPlanAddCommentDialogFragment = new WeeklyPlanAddCommentDialogFragment(homeWorkBean, devId);
                weeklyPlanAddCommentDialogFragment.show(getSupportFragmentManager(), "weeklyPlanAddCommentDialogFragment");
            }
        });

        btnViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the linked message in MessageDetailsActivity, looked up by communicate ID
                // in the inbox box.
                Intent intent = new Intent(WeeklyPlanDetailsbyIDActivity.this, MessageDetailsActivity.class);
                intent.putExtra("MESSAGE_ID", homeWorkBean.getCommunicateID());
                intent.putExtra("MESSAGE_BOX", Constant.INBOX);
                startActivity(intent);
            }
        });
    }

    /**
     * The URL is stored before the check, so the asynchronous grant in onRequestPermissionsResult
     * can download it.
     */
    private void havingPermission(String url) {
        attachmentUrl = url;
        boolean havePermissions = ActivityCompat.checkSelfPermission
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
        if (havePermissions) {
            downloading(url);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_RESPONSE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_RESPONSE: {
                // Android delivers empty result arrays when the request is interrupted, so the
                // length check routes that case to the refusal toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloading(attachmentUrl);
                } else {
                    TastyToast.makeText(this, "Sorry we need the permission.", Toast.LENGTH_LONG, TastyToast.ERROR).show();
                }
            }

        }
    }

    /**
     * Queues the file with the system DownloadManager into the public Downloads folder. A null or
     * empty URL does nothing.
     */
    private void downloading(String resultUrl) {
        final String message = "Downloading attachment..";
        String filename;
        if (resultUrl != null && !resultUrl.isEmpty()) {
            filename = resultUrl.substring(resultUrl.lastIndexOf("/") + 1);
            try {
                // Spaces are encoded only in the request URI; the title and the destination file
                // keep the raw name.
                Uri downloadUri = Uri.parse(resultUrl.replaceAll(" ", "%20"));
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setTitle(filename);
                request.setDescription(message);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } catch (IllegalStateException e) {
                Toast.makeText(this, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Only queues the job; the result comes back later as a WeeklyPlanDetailsResponseEvent on the
     * main thread.
     */
    private void getWPDetailsbyID(String wpId) {

        if (ReusableClass.isNetworkAvailable(this)) {
            WeeklyPlanDetailsSubmission weeklyPlanDetailsSubmission = new WeeklyPlanDetailsSubmission();
            weeklyPlanDetailsSubmission.setUserId(PreferencesData.getUserId(this));
            weeklyPlanDetailsSubmission.setId(wpId);

            MyApplication.addJobInBackground(new WeeklyPlanDetailsJob(weeklyPlanDetailsSubmission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection.", Toast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(WeeklyPlanDetailsResponseEvent.Success event) {
        WeeklyPlanListResponse response = event.getWeeklyPlanListResponse();
        // Only the first item of the reply is shown. An empty list leaves the screen unfilled,
        // with no message.
        if (response.getHomeWork().size() > 0) {
            loadingData(response.getHomeWork().get(0));
        }

    }

    public void onEventMainThread(WeeklyPlanDetailsResponseEvent.Fail event) {
        // A Fail event whose getEx() is null is ignored silently.
        if (event.getEx() != null) {
            TastyToast.makeText(this, "Seems server is busy try after sometime.", Toast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus calls the onEventMainThread methods on the main thread only while registered
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
