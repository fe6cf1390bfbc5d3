/*
 * Shows one gallery image full screen in a zoomable view, with next and previous arrows that step
 * through an album parsed from the "GALLERY_ITEM_LIST" extra. The first image comes from IMAGE_URL
 * and IMAGE_TITLE, while currentImagePosition, read from CURRENT_IMAGE_POSITION, is the index the
 * arrows move from and is expected to point at that same image. addImage loads each picture
 * through Glide and records its URL in imageUrl; downloadingImage and the permission callback both
 * read that field, so a download takes the image on screen at that moment. Downloading asks for
 * storage permission, checks the URL and queues it with DownloadManager into the public Downloads
 * folder.
 */
package net.branoren.takyon360.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jsibbold.zoomage.ZoomageView;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.models.GalleryItemsBean;
import net.branoren.takyon360.utils.ReusableClass;

public class FullScreenImageGalleryActivity extends BaseActivity {

    @BindView(R.id.myZoomageView)
    ZoomageView myZoomageView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imageViewArrowNext)
    ImageView imageViewArrowNext;
    @BindView(R.id.imageViewArrowPrevious)
    ImageView imageViewArrowPrevious;
    @BindView(R.id.title)
    TextView title;


    private ArrayList<GalleryItemsBean> galleryItemsBeans;

    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    /**
     * URL of the image currently displayed, rewritten by each addImage call.
     */
    private String imageUrl;
    /**
     * Index into galleryItemsBeans of the shown image; 0 when the extra is missing.
     */
    private int currentImagePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_gallery_image);

        ButterKnife.bind(this);
        ReusableClass.updateResources(this);


        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        currentImagePosition = getIntent().getIntExtra("CURRENT_IMAGE_POSITION", 0);
        galleryItemsBeans = GalleryItemsBean.toList(getIntent().getStringExtra("GALLERY_ITEM_LIST"));
        Log.d("AJTAG", "SIZE: " + galleryItemsBeans.size());
        addImage(imageUrl, getIntent().getStringExtra("IMAGE_TITLE"));
    }


    private void addImage(String imageUrl, String imageTitle) {
        // The title may hold HTML markup, which is rendered rather than shown as tags.
        title.setText(Html.fromHtml(imageTitle));
        myZoomageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        progressBar.setVisibility(View.VISIBLE);
        // Both callbacks only hide the spinner; returning false lets Glide still put the result or
        // its error handling on the target.
        Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(myZoomageView);
        // Updated on every call, so later downloads follow the arrows.
        this.imageUrl = imageUrl;
    }

    @OnClick(R.id.imageViewArrowNext)
    public void clickingNext() {
        // With 4 items and position 3, 4 == 3 + 1 and a toast is shown instead of moving; the
        // position advances only after the next image has been requested.
        if (galleryItemsBeans.size() == currentImagePosition + 1) {
            TastyToast.makeText(this, "This is the last image of this album.", TastyToast.LENGTH_LONG, TastyToast.INFO).show();
        } else {
            addImage(galleryItemsBeans.get(currentImagePosition + 1).getMedia(), galleryItemsBeans.get(currentImagePosition + 1).getGalleryTitle());
            currentImagePosition += 1;
        }
    }

    @OnClick(R.id.imageViewArrowPrevious)
    public void clickingPrevious() {
        // Position 0 is the first image, so nothing moves from there.
        if (currentImagePosition - 1 == -1) {
            TastyToast.makeText(this, "This is the first image of this album.", TastyToast.LENGTH_LONG, TastyToast.INFO).show();
        } else {
            addImage(galleryItemsBeans.get(currentImagePosition - 1).getMedia(), galleryItemsBeans.get(currentImagePosition - 1).getGalleryTitle());
            currentImagePosition -= 1;
        }
    }

    public void downloadingImage(View view) {
        // Does nothing when no image URL has been set.
        if (imageUrl != null) {
            havingPermission(imageUrl);
        }
    }

    private void havingPermission(String attachmentUrl) {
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
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reads the field rather than a saved argument, so the image shown when
                    // permission is granted is the one downloaded.
                    downloading(imageUrl);
                } else {
                    TastyToast.makeText(FullScreenImageGalleryActivity.this ,"Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                return;
            }
        }
    }

    private void downloading(String attachmentUrl) {
        // The file name is everything after the last slash, worked out before the checks below.
        String att_name = attachmentUrl.substring(attachmentUrl.lastIndexOf('/') + 1);

        try {
            // The pattern is checked against the URL as given; spaces are turned into %20 only for
            // the parsed Uri.
            if (attachmentUrl != null && !attachmentUrl.isEmpty() && Patterns.WEB_URL.matcher(attachmentUrl).matches()) {
                Uri uri = Uri.parse(attachmentUrl.replaceAll(" ", "%20"));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(att_name);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, att_name);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } else {
                TastyToast.makeText(FullScreenImageGalleryActivity.this ,"Not a valid url contact support.", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        } catch (IllegalStateException e) {
            // Raised by setDestinationInExternalPublicDir when the external Downloads directory
            // cannot be used.
            Toast.makeText(this, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
        }
    }
}
