/*
 * Shows the details of one weekly-plan entry (homework, classwork or assessment) that arrives as
 * JSON in the launching intent. onCreate picks the bean type by matching the CATEGORY_TYPE extra
 * against a fragment's simple class name, parses CATEGORY_DETAILS with Gson and calls the matching
 * loadingData overload. Each overload renders the entry's HTML description in a WebView and adds
 * one row per attachment. A download tap goes through havingPermission, which saves the link in
 * attachmentUrl so onRequestPermissionsResult can resume with downloading once the storage
 * permission is answered. downloading then hands the file to the system DownloadManager.
 */
package net.branoren.takyon360.ui;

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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.net.URISyntaxException;
import java.util.List;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.jobs.WeeklyPlanDetailsJob;
import net.branoren.takyon360.models.AssessmentsBean;
import net.branoren.takyon360.models.AttachmentsBean;
import net.branoren.takyon360.models.ClassWorkBean;
import net.branoren.takyon360.models.HomeWorkBean;
import net.branoren.takyon360.models.WeeklyPlanDetailsSubmission;
import net.branoren.takyon360.ui.fragments.WeeklyPlanAddCommentDialogFragment;
import net.branoren.takyon360.ui.fragments.WeeklyPlanAssessmentFragment;
import net.branoren.takyon360.ui.fragments.WeeklyPlanClassworkFragment;
import net.branoren.takyon360.ui.fragments.WeeklyPlanHomeworkFragment;
import net.branoren.takyon360.utils.Constant;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class WeeklyPlanDetailsActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * results carrying any other code are ignored.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    private String WpID;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.htmlContent)
    WebView htmlContent;

    @BindView(R.id.attachmentIcon)
    TextView attachmentIcon;

    @BindView(R.id.attachmentLinearLayout)
    LinearLayout attachmentLinearLayout;

    /**
     * Value of the DEV_ID extra, or "0" when the intent has none; it is handed on to the
     * add-comment dialog.
     */
    private String devId;
    /**
     * Link of the most recent attachment whose download icon was tapped. It is held across the
     * permission dialog so the download can resume when the result arrives, and a second tap
     * before then overwrites it.
     */
    private String attachmentUrl;
    /**
     * Filled only by the homework loader, and only when that entry already has a comment.
     */
    private String communicateId = "";

    @BindView(R.id.ll_comments)
    LinearLayoutCompat llComment;

    @BindView(R.id.btn_add_comment)
    AppCompatButton btnAddComment;

    @BindView(R.id.btn_view_comment)
    AppCompatButton btnViewComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_with_attachments);



        // Binding must come before any bound field is used below; until then fields such as
        // llComment are null.
        ButterKnife.bind(this);

        ReusableClass.updateResources(this);
        devId = getIntent().hasExtra("DEV_ID") ? getIntent().getStringExtra("DEV_ID") : "0";
        String categoryType = getIntent().getStringExtra("CATEGORY_TYPE");
        // The comment row starts visible. The classwork and assessment loaders hide it again, and
        // the homework loader decides which of its two buttons show.
        llComment.setVisibility(View.VISIBLE);

        // Only parents and students get the add button here, with the user type compared
        // case-insensitively. The homework loader can still hide the button afterwards.
        String userType = PreferencesData.getLoginResponse(this).getUserType();
        if ((userType.equalsIgnoreCase("Parent") || userType.equalsIgnoreCase("Student"))){
            btnAddComment.setVisibility(View.VISIBLE);
        }else {
            btnAddComment.setVisibility(View.GONE);
        }

        // CATEGORY_TYPE holds the simple name of the fragment that opened this screen, compared
        // case-insensitively. For example "WeeklyPlanHomeworkFragment" parses the JSON as a
        // HomeWorkBean. A value matching none of the three loads nothing, and the layout keeps its
        // defaults.
        if(categoryType.equalsIgnoreCase(WeeklyPlanHomeworkFragment.class.getSimpleName())){
            loadingData(new Gson().fromJson(getIntent().getStringExtra("CATEGORY_DETAILS"),HomeWorkBean.class));
        }else if(categoryType.equalsIgnoreCase(WeeklyPlanClassworkFragment.class.getSimpleName())){
            loadingData(new Gson().fromJson(getIntent().getStringExtra("CATEGORY_DETAILS"),ClassWorkBean.class));
        }else if(categoryType.equalsIgnoreCase(WeeklyPlanAssessmentFragment.class.getSimpleName())){
            loadingData(new Gson().fromJson(getIntent().getStringExtra("CATEGORY_DETAILS"), AssessmentsBean.class));
        }

    }

    /**
     * Fills the screen for a homework entry. The topic goes to the action bar while the title view
     * is hidden. Links in the description are routed by the custom WebViewClient, and the two
     * comment buttons are wired here.
     */
    private void loadingData(HomeWorkBean homeWorkBean) {
        title.setText(homeWorkBean.getTopic());
        title.setVisibility(View.GONE);
        // A comment status of 1 hides the add button whatever the user type and shows the view
        // button, so at most one of the two is visible. Any other value hides the view button and
        // leaves the add button as onCreate set it.
        if (homeWorkBean.getCommentStatus() == 1) {
            btnAddComment.setVisibility(View.GONE);
            btnViewComment.setVisibility(View.VISIBLE);
            communicateId = homeWorkBean.getCommunicateID();
        }else {
            btnViewComment.setVisibility(View.GONE);
        }
        getSupportActionBar().setTitle(homeWorkBean.getTopic());
        htmlContent.getSettings().setJavaScriptEnabled(true);
        htmlContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // WebChromeClient reports 0 to 100, while Activity.setProgress takes 0 to 10000,
                // so the value is scaled; for example 45 becomes 4500.
                WeeklyPlanDetailsActivity.this.setProgress(progress * 100);
            }
        });
        htmlContent.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("tag","url"+url);
                // Returning true stops the WebView from loading the URL on its own. Each branch
                // either loads it explicitly or hands it to another app.
                try {
                    // Documents and images are handed to an external viewer
                    if (url.toLowerCase().contains(".pdf") || url.toLowerCase().contains("&apn=") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".bmp") || url.toLowerCase().contains(".png") ) {
                        // The match is a case-insensitive substring test anywhere in the URL, so a
                        // query such as "?file=notes.PDF" is also sent to an external app.
                        Log.d("tag","url1"+url);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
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
                        // Every other link opens inside this same WebView rather than in a
                        // browser.
                        view.loadUrl(url);
                    }
                } catch (URISyntaxException e) {
                    // Malformed "intent://" URI
                    e.printStackTrace();
                }
                // Reached after an external hand-off, an in-place load or a URISyntaxException. A
                // malformed intent URI is therefore dropped without loading anything.
                return true;
            }
        });
        // Downloads started by the page are opened with ACTION_VIEW. They don't use the
        // DownloadManager path that the attachment rows use.
        htmlContent.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        // The description is passed through Html.fromHtml and then toString(). This turns escaped
        // markup such as "&lt;b&gt;" into "<b>" before the WebView renders it. The null base URL
        // means relative links in the description do not resolve.
        htmlContent.loadDataWithBaseURL(null, Html.fromHtml(homeWorkBean.getDescription()).toString(), "text/html", "utf-8", null);
        // An attach-icon value of 1 lists the attachments, each as a row with a name, a download
        // icon and a preview icon. Any other value hides both the icon and the container with
        // INVISIBLE, which keeps their layout space.
        if(homeWorkBean.getAttachIcon() == 1){
            attachmentIcon.setVisibility(View.VISIBLE);
            for(int i=0;i<homeWorkBean.getAttachments().size();i++){
                View attachmentView = getLayoutInflater().inflate(R.layout.attachment_layout,null);
                // The list and finalI are captured as final values because the anonymous click
                // listeners can only read effectively final locals; finalI freezes this row's
                // index.
                final List<AttachmentsBean> attachment = homeWorkBean.getAttachments();
                TextView attachmentText = attachmentView.findViewById(R.id.attachmentText);
                attachmentText.setText(attachment.get(i).getLinkName());
                final int finalI = i;
                ImageView attachmentDownloadIcon = attachmentView.findViewById(R.id.attachmentDownloadIcon);
                attachmentDownloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Downloads always go through the permission check first.
                        havingPermission(attachment.get(finalI).getLink());
                    }
                });
                ImageView attachPreviewIcon= attachmentView.findViewById(R.id.attachmentPreviewIcon);
                attachPreviewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview opens the link in WebViewActivity through the WEB_URL extra
                        // instead of saving a file.
                        Intent intent = new Intent(WeeklyPlanDetailsActivity.this, WebViewActivity.class);
                        intent.putExtra("WEB_URL",attachment.get(finalI).getLink());
                        startActivity(intent);
                    }
                });
                // Rows are appended in list order below any rows already present.
                attachmentLinearLayout.addView(attachmentView);
            }

        }else{
            attachmentIcon.setVisibility(View.INVISIBLE);
            attachmentLinearLayout.setVisibility(View.INVISIBLE);
        }

        btnAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the whole bean and devId; the tag names the dialog in the
                // fragment manager.
                WeeklyPlanAddCommentDialogFragment cFragment = new WeeklyPlanAddCommentDialogFragment(homeWorkBean,devId);
                cFragment.show(getSupportFragmentManager(), "weeklyPlanAddCommentDialogFragment");
            }
        });

        btnViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the existing comment thread as an inbox message, keyed by the entry's
                // communicate ID.
                Intent i = new Intent(WeeklyPlanDetailsActivity.this, MessageDetailsActivity.class);
                i.putExtra("MESSAGE_ID", homeWorkBean.getCommunicateID()); // message id
                i.putExtra("MESSAGE_BOX", Constant.INBOX);
                startActivity(i);

            }
        });

    }

    /**
     * Fills the screen for an assessment entry. Page load errors are reported to the user as a
     * short toast. Only homework takes comments, so the comment buttons are hidden.
     */
    private void loadingData(final AssessmentsBean assessmentsBean) {
        // Unlike the homework screen, the topic stays in the visible title view and the action bar
        // title is not changed.
        title.setText(assessmentsBean.getTopic());
        llComment.setVisibility(View.GONE);
        htmlContent.getSettings().setJavaScriptEnabled(true);
        htmlContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                WeeklyPlanDetailsActivity.this.setProgress(progress * 100);
            }
        });
        // This client overrides only error reporting, so links in the description load with the
        // WebView's default behaviour and skip the homework routing.
        htmlContent.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WeeklyPlanDetailsActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
        htmlContent.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        // The description goes through the same HTML unescaping as in the homework loader, again
        // with no base URL.
        htmlContent.loadDataWithBaseURL(null, Html.fromHtml(assessmentsBean.getDescription()).toString(), "text/html", "utf-8", null);

        // Same rule as for homework: 1 builds one row per attachment, and any other value hides
        // the icon and container.
        if(assessmentsBean.getAttachIcon() == 1){
            attachmentIcon.setVisibility(View.VISIBLE);
            for(int i=0;i<assessmentsBean.getAttachments().size();i++){
                View attachmentView = getLayoutInflater().inflate(R.layout.attachment_layout,null);
                final List<AttachmentsBean> attachment = assessmentsBean.getAttachments();
                TextView attachmentText = attachmentView.findViewById(R.id.attachmentText);
                attachmentText.setText(attachment.get(i).getLinkName());
                final int finalI = i;
                ImageView attachmentDownloadIcon = attachmentView.findViewById(R.id.attachmentDownloadIcon);
                attachmentDownloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        havingPermission(attachment.get(finalI).getLink());
                    }
                });
                ImageView attachPreviewIcon= attachmentView.findViewById(R.id.attachmentPreviewIcon);
                attachPreviewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WeeklyPlanDetailsActivity.this, WebViewActivity.class);
                        intent.putExtra("WEB_URL",attachment.get(finalI).getLink());
                        startActivity(intent);
                    }
                });
                // Only this loader and the homework loader wire the preview icon.
                attachmentLinearLayout.addView(attachmentView);
            }

        }else{
            attachmentIcon.setVisibility(View.INVISIBLE);
            attachmentLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the screen for a classwork entry. Each attachment row here is wired only for download.
     * Only homework takes comments, so the comment buttons are hidden.
     */
    private void loadingData(final ClassWorkBean classWorkBean) {
        title.setText(classWorkBean.getTopic());
        llComment.setVisibility(View.GONE);
        // Here too JavaScript is enabled so that scripts in the description run.
        htmlContent.getSettings().setJavaScriptEnabled(true);
        htmlContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                WeeklyPlanDetailsActivity.this.setProgress(progress * 100);
            }
        });
        // As in the assessment loader, only load errors are handled, and they are shown as a short
        // toast.
        htmlContent.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WeeklyPlanDetailsActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
        htmlContent.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        htmlContent.loadDataWithBaseURL(null, Html.fromHtml(classWorkBean.getDescription()).toString(), "text/html", "utf-8", null);

        // An attach-icon value of 1 builds one row per attachment, and each row responds only to
        // its download icon.
        if(classWorkBean.getAttachIcon() == 1){
            attachmentIcon.setVisibility(View.VISIBLE);
            for(int i=0;i<classWorkBean.getAttachments().size();i++){
                View attachmentView = getLayoutInflater().inflate(R.layout.attachment_layout,null);
                final List<AttachmentsBean> attachment = classWorkBean.getAttachments();
                TextView attachmentText = attachmentView.findViewById(R.id.attachmentText);
                attachmentText.setText(attachment.get(i).getLinkName());
                final int finalI = i;
                ImageView attachmentDownloadIcon = attachmentView.findViewById(R.id.attachmentDownloadIcon);
                attachmentDownloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        havingPermission(attachment.get(finalI).getLink());
                    }
                });
                // Rows are appended in list order.
                attachmentLinearLayout.addView(attachmentView);
            }

        }else{
            attachmentIcon.setVisibility(View.INVISIBLE);
            attachmentLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Stores the link first so the permission callback can still find it after the dialog.
     */
    private void havingPermission(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
        // Without WRITE_EXTERNAL_STORAGE the download is deferred until
        // onRequestPermissionsResult. With the permission granted it starts at once.
        if (ActivityCompat.checkSelfPermission(WeeklyPlanDetailsActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // You can directly ask for the permission.
            ActivityCompat.requestPermissions(WeeklyPlanDetailsActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_RESPONSE);
        } else {
            downloading(attachmentUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_RESPONSE:
                // An empty grantResults array counts as a denial, as does any first result other
                // than granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloading(attachmentUrl);
                } else {
                    TastyToast.makeText(this,"Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                break;
            default:
                break;
        }
    }

    private void downloading(String attachmentUrl) {
        // The file name is the text after the last '/'; for example ".../files/week 3.pdf" gives
        // "week 3.pdf". With no slash, lastIndexOf returns -1 and the whole string is used. The
        // name serves as both the notification title and the saved file name.
        String fileName = attachmentUrl.substring(attachmentUrl.lastIndexOf('/') + 1);
        if(attachmentUrl != null && !attachmentUrl.isEmpty()) {
            try {
                // Only spaces are percent-encoded before parsing, so "week 3.pdf" becomes
                // "week%203.pdf"; other characters pass through unchanged.
                Uri uri = Uri.parse(attachmentUrl.replaceAll(" ", "%20"));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(fileName);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                // The system notification stays up while the file downloads and after it
                // completes, and the file is saved in the public Downloads directory.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } catch (java.lang.IllegalStateException e) {
                Toast.makeText(WeeklyPlanDetailsActivity.this, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a request from the logged-in user's ID and the given plan ID and queues a
     * WeeklyPlanDetailsJob to run in the background. When offline it only shows an error toast and
     * queues nothing.
     */
    private void getWPDetailsbyID(String id) {
        if (ReusableClass.isNetworkAvailable(this)) {
            WeeklyPlanDetailsSubmission weeklyPlanDetailsSubmission = new WeeklyPlanDetailsSubmission();
            weeklyPlanDetailsSubmission.setUserId(PreferencesData.getUserId(this));
            weeklyPlanDetailsSubmission.setId(id);
            MyApplication.addJobInBackground(new WeeklyPlanDetailsJob(weeklyPlanDetailsSubmission));
        } else {
            TastyToast.makeText(this,"Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }
}
