/*
 * Shows one digital resource that arrives as JSON in the "CATEGORY_DETAILS" extra. onCreate parses
 * it with Gson and passes the bean to loadingData, which sets the action-bar title and fills in
 * the document-link list, the HTML body and one row per attachment. A row's download icon goes
 * through havingPermission, which stores the URL in a field before asking for storage permission,
 * so that onRequestPermissionsResult can resume that same download. downloading then checks the
 * URL and queues it with the system DownloadManager, while a preview icon opens WebViewActivity
 * instead. initializePlayer builds a DASH ExoPlayer for a link and keeps it in the player field.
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
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.models.CategoryItemsBean;
import net.branoren.takyon360.models.MultipleAttachments;
import net.branoren.takyon360.utils.Browser;
import net.branoren.takyon360.utils.MyWebClient;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.widgets.DocLinkListAdapter;

public class DigitalResourceDetailsActivity extends BaseActivity {

    /**
     * Assigned only by initializePlayer and null until that runs.
     */
    private SimpleExoPlayer player;
    @BindView(R.id.rv_doc)
    RecyclerView rv_doc;
    @BindView(R.id.htmlContent)
    WebView htmlContent;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.attachmentIcon)
    TextView attachmentIcon;
    @BindView(R.id.attachmentLinearLayout)
    LinearLayout attachmentLinearLayout;


    /**
     * Replaced by the bean's own list in loadingData; the empty list is only what the field holds
     * before that.
     */
    private ArrayList<String> DocLinksStringArrayList = new ArrayList<>();

    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    /**
     * The callback only receives a request code and results, so the URL to download is kept here;
     * if two rows are tapped before the dialog is answered, the later URL is the one downloaded.
     */
    private String attachmentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_with_attachments);
        // Must follow setContentView, because binding looks the @BindView ids up in the inflated
        // layout, and loadingData uses those views.
        ButterKnife.bind(this);
        ReusableClass.updateResources(this);
        Gson gson=new Gson();
        String categoryItem=getIntent().getStringExtra("CATEGORY_DETAILS");
        // The bean is used without a null check, so the extra must be present and hold a JSON
        // object.
        CategoryItemsBean categoryItemsBean= gson.fromJson(categoryItem, CategoryItemsBean.class);
        loadingData(categoryItemsBean);



    }



    private void loadingData(CategoryItemsBean categoryItemsBean) {
        title.setText(categoryItemsBean.getTitle());
        // The text is still set but the view is hidden; the title is shown in the action bar
        // instead.
        title.setVisibility(View.GONE);
        getSupportActionBar().setTitle(categoryItemsBean.getTitle());
        DocLinksStringArrayList=categoryItemsBean.getDocLinks();
        // getDocLinks is dereferenced directly, so the bean must carry a list, even an empty one.
        if (DocLinksStringArrayList.size()>0) {
            rv_doc.setVisibility(View.VISIBLE);
            DocLinkListAdapter docLinkListAdapter = new DocLinkListAdapter(this, DocLinksStringArrayList);
            rv_doc.setLayoutManager(new LinearLayoutManager(this));
            rv_doc.setAdapter(docLinkListAdapter);
            rv_doc.setNestedScrollingEnabled(true);
        }else {
            rv_doc.setVisibility(View.GONE);

        }

        // getContent must be non-null; an empty body hides the WebView entirely.
        if (categoryItemsBean.getContent().equalsIgnoreCase("")) {
            htmlContent.setVisibility(View.GONE);
        } else {
            htmlContent.setVisibility(View.VISIBLE);
            // Scripts inside the content run, but media in it starts only after a user gesture.
            htmlContent.getSettings().setJavaScriptEnabled(true);
            htmlContent.getSettings().setMediaPlaybackRequiresUserGesture(true);
            // This Browser client is replaced by the anonymous client set after loading, so link
            // handling is decided there; MyWebClient stays as the chrome client.
            htmlContent.setWebViewClient(new Browser());
            htmlContent.setWebChromeClient(new MyWebClient(this));
            String html = "<html><body>" + categoryItemsBean.getContent() + "</body></html>";
            Log.e("TAG", "loadingData: " + html);
            // With a null base URL the page gets about:blank as its base.
            htmlContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            htmlContent.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // documents and images are handed to an external viewer
                    if (url.toLowerCase().contains(".pdf") || url.toLowerCase().contains("&apn=") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".bmp") || url.toLowerCase().contains(".png")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    } else {
                        // to open the page inside the app
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            htmlContent.setNestedScrollingEnabled(false);

        }

        // The attachment list takes precedence; the single getAttachment value is used only when
        // the list is empty.
        if (categoryItemsBean.getMultipleAttachment().size()>0){
            View attachmentView;
            attachmentIcon.setVisibility(View.VISIBLE);
            attachmentLinearLayout.setVisibility(View.VISIBLE);
            for (int i=0;i<categoryItemsBean.getMultipleAttachment().size();i++){
                attachmentView=getLayoutInflater().inflate(R.layout.attachment_layout,null);
                List<MultipleAttachments>attachment=categoryItemsBean.getMultipleAttachment();
                TextView attachmentText=attachmentView.findViewById(R.id.attachmentText);
                attachmentText.setText(attachment.get(i).getFileName());
                ImageView download_attachment=attachmentView.findViewById(R.id.attachmentDownloadIcon);
                // A copy of i is needed because the anonymous listeners can capture only
                // effectively final locals, and each one must keep its own row index.
                int finalI = i;
                download_attachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        havingPermission(attachment.get(finalI).getFilelink());
                    }
                });

                ImageView previewAttachmentIcon=attachmentView.findViewById(R.id.attachmentPreviewIcon);
                previewAttachmentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent attachmentPreview=new Intent(DigitalResourceDetailsActivity.this,WebViewActivity.class);
                        // The preview hands the raw file link to WebViewActivity under "WEB_URL".
                        attachmentPreview.putExtra("WEB_URL",attachment.get(finalI).getFilelink());
                        startActivity(attachmentPreview);
                    }
                });

                attachmentLinearLayout.addView(attachmentView);
            }
        }else {

            // The single attachment has no file name, so its row is labelled with the resource
            // title and gets a download listener only, with no preview.
            if (categoryItemsBean.getAttachment() != null && !categoryItemsBean.getAttachment().isEmpty()){
                String attachment=categoryItemsBean.getAttachment();
                attachmentLinearLayout.setVisibility(View.VISIBLE);
                View attachmentView;
                attachmentIcon.setVisibility(View.VISIBLE);
                attachmentView=getLayoutInflater().inflate(R.layout.attachment_layout,null);
                String attachmentTitle=categoryItemsBean.getTitle();
                TextView attachmentText=attachmentView.findViewById(R.id.attachmentText);
                attachmentText.setText(attachmentTitle);
                ImageView download_attachment=attachmentView.findViewById(R.id.attachmentDownloadIcon);
                download_attachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        havingPermission(attachment);
                    }
                });
                attachmentLinearLayout.addView(attachmentView);
            }
        }


    }

    /**
     * Builds a player with adaptive track selection driven by a bandwidth meter; the DASH manifest
     * is fetched through a factory that shares a meter, and segments through a second HTTP
     * factory.
     */
    private void initializePlayer(String videoLink) {


        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        player =
                ExoPlayerFactory.newSimpleInstance(this, trackSelector);


        DefaultHttpDataSourceFactory manifestDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "stackoverflow"),
                new DefaultBandwidthMeter());

        // Create DefaultHttpDataSourceFactory class
        DefaultHttpDataSourceFactory mediaDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "stackoverflow"));

        Uri uri = Uri.parse(videoLink);
        DashMediaSource dashMediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(manifestDataSourceFactory), mediaDataSourceFactory).createMediaSource(uri, null, null);
        // Prepare the player with the source.
        player.setPlayWhenReady(true);
        // setPlayWhenReady was set before prepare, so playback begins as soon as enough media is
        // buffered.
        player.prepare(dashMediaSource);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void havingPermission(String attachmentUrl) {
        // Stored before the permission check so that both the immediate path and the later
        // permission callback use the same URL.
        this.attachmentUrl = attachmentUrl;
        //------------------------Checking Permission------------------------
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_RESPONSE);
        } else {
            downloading(attachmentUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_RESPONSE: {
                // An empty results array, which occurs when the request is interrupted, is treated
                // like a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloading(attachmentUrl);
                } else {
                    TastyToast.makeText(DigitalResourceDetailsActivity.this ,"Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                return;
            }
        }
    }

    private void downloading(String attachmentUrl) {
        try {
            if (attachmentUrl != null && !attachmentUrl.isEmpty() && Patterns.WEB_URL.matcher(attachmentUrl.replaceAll(" ", "%20")).matches()) {
                String att_name = attachmentUrl.substring(attachmentUrl.lastIndexOf('/') + 1);
                Uri uri = Uri.parse(attachmentUrl.replaceAll(" ", "%20"));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(att_name);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                // The notification is shown while downloading and stays after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, att_name);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } else {
                TastyToast.makeText(DigitalResourceDetailsActivity.this ,"Not a valid url contact support.", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
        }
    }

}
