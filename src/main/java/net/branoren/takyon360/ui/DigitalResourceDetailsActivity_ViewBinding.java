/*
 * Fills the view fields of DigitalResourceDetailsActivity from its layout and empties them again
 * in unbind. Passing only the activity starts the lookup at its window's decor view; passing a
 * view starts it there. Every lookup is required, so a missing id or a view of the wrong class
 * throws IllegalStateException while binding.
 */
package net.branoren.takyon360.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class DigitalResourceDetailsActivity_ViewBinding implements Unbinder {
    private DigitalResourceDetailsActivity target;

    public DigitalResourceDetailsActivity_ViewBinding(DigitalResourceDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DigitalResourceDetailsActivity_ViewBinding(DigitalResourceDetailsActivity target, View source) {
        this.target = target;

        // The class argument is checked against the view found, so rv_doc must be a RecyclerView
        // in the layout and htmlContent a WebView.
        target.rv_doc = Utils.findRequiredViewAsType(source, R.id.rv_doc, "field 'rv_doc'", RecyclerView.class);
        target.htmlContent = Utils.findRequiredViewAsType(source, R.id.htmlContent, "field 'htmlContent'", WebView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.attachmentIcon = Utils.findRequiredViewAsType(source, R.id.attachmentIcon, "field 'attachmentIcon'", TextView.class);
        target.attachmentLinearLayout = Utils.findRequiredViewAsType(source, R.id.attachmentLinearLayout, "field 'attachmentLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DigitalResourceDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first lets the check above catch a second unbind.
        this.target = null;

        target.rv_doc = null;
        target.htmlContent = null;
        target.title = null;
        target.attachmentIcon = null;
        target.attachmentLinearLayout = null;
    }
}
