/*
 * Keeps no state of its own: everything comes from the intent extras in onCreate, and Glide loads
 * the image asynchronously into the zoomable view once the layout is set.
 */
package net.branoren.takyon360.ui;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.utils.ReusableClass;

/**
 * Shows one picture ("IMAGE_URL") full screen and zoomable, with "IMAGE_TITLE" as the title.
 */
public class FullScreenImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated only after the update.
        ReusableClass.updateResources(this);
        setContentView(R.layout.activity_full_screen_image);
        getSupportActionBar().setTitle(getIntent().getStringExtra("IMAGE_TITLE"));
        ZoomageView imageView = findViewById(R.id.fullScreenImage);
        // If the load fails, Glide puts R.drawable.empty_avatar in the view instead.
        Glide.with(this).load(getIntent().getStringExtra("IMAGE_URL")).error(R.drawable.empty_avatar).into(imageView);
    }
}
