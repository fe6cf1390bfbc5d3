/*
 * Binds NoticeBoardDetailsNewActivity's title, HTML web view and attachment views from the layout
 * into its fields, and unbind clears them again. Each lookup is required, so a layout without one
 * of these ids, or with a view of another type there, makes the constructor fail. No listeners are
 * set, so unbind only nulls the fields; a second call throws.
 */
package net.branoren.takyon360.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class NoticeBoardDetailsNewActivity_ViewBinding implements Unbinder {
    private NoticeBoardDetailsNewActivity target;

    public NoticeBoardDetailsNewActivity_ViewBinding(NoticeBoardDetailsNewActivity target) {
        // Searches the whole window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeBoardDetailsNewActivity_ViewBinding(NoticeBoardDetailsNewActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.htmlContent = Utils.findRequiredViewAsType(source, R.id.htmlContent, "field 'htmlContent'", WebView.class);
        target.attachmentIcon = Utils.findRequiredViewAsType(source, R.id.attachmentIcon, "field 'attachmentIcon'", TextView.class);
        target.attachmentText = Utils.findRequiredViewAsType(source, R.id.attachmentText, "field 'attachmentText'", TextView.class);
        target.attachmentDownloadIcon = Utils.findRequiredViewAsType(source, R.id.attachmentDownloadIcon, "field 'attachmentDownloadIcon'", ImageView.class);
        target.attachmentLinearLayout = Utils.findRequiredViewAsType(source, R.id.attachmentLinearLayout, "field 'attachmentLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NoticeBoardDetailsNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so that a repeat call is caught by the check above.
        this.target = null;

        target.title = null;
        target.htmlContent = null;
        target.attachmentIcon = null;
        target.attachmentText = null;
        target.attachmentDownloadIcon = null;
        target.attachmentLinearLayout = null;
    }
}
