/*
 * Binds FullScreenImageGalleryActivity's zoom view, progress bar, title and two arrow images into
 * its fields, and routes taps on the arrows to its clickingNext and clickingPrevious; unbind
 * undoes all of it. The constructor looks up every view at once with required lookups, so each id
 * must be in the layout with the expected type or construction fails. The arrow views are also
 * held in this object's own fields, so unbind can still detach their listeners after it has nulled
 * the activity's fields. unbind may run only once; a second call throws.
 */
package net.branoren.takyon360.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;

import net.branoren.takyon360.R;

public class FullScreenImageGalleryActivity_ViewBinding implements Unbinder {
    private FullScreenImageGalleryActivity target;

    private View viewImageViewArrowNext;

    private View viewImageViewArrowPrevious;

    public FullScreenImageGalleryActivity_ViewBinding(FullScreenImageGalleryActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this is built.
        this(target, target.getWindow().getDecorView());
    }

    public FullScreenImageGalleryActivity_ViewBinding(final FullScreenImageGalleryActivity target, View source) {
        this.target = target;

        View view;
        target.myZoomageView = Utils.findRequiredViewAsType(source, R.id.myZoomageView, "field 'myZoomageView'", ZoomageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.imageViewArrowNext, "field 'imageViewArrowNext' and method 'clickingNext'");
        target.imageViewArrowNext = Utils.castView(view, R.id.imageViewArrowNext, "field 'imageViewArrowNext'", ImageView.class);
        // Kept here rather than read back from the activity, because unbind clears target's field
        // before it removes this listener.
        viewImageViewArrowNext = view;
        // DebouncingOnClickListener lets through one click at a time, so a quick double tap moves
        // the gallery one step, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickingNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewArrowPrevious, "field 'imageViewArrowPrevious' and method 'clickingPrevious'");
        target.imageViewArrowPrevious = Utils.castView(view, R.id.imageViewArrowPrevious, "field 'imageViewArrowPrevious'", ImageView.class);
        viewImageViewArrowPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickingPrevious();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        FullScreenImageGalleryActivity target = this.target;
        // Clearing this.target before the fields makes a repeat call fail at the check above
        // instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myZoomageView = null;
        target.progressBar = null;
        target.imageViewArrowNext = null;
        target.imageViewArrowPrevious = null;
        target.title = null;

        viewImageViewArrowNext.setOnClickListener(null);
        viewImageViewArrowNext = null;
        viewImageViewArrowPrevious.setOnClickListener(null);
        viewImageViewArrowPrevious = null;
    }
}
