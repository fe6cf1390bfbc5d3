/*
 * Binds the eight views of a MessageDetailsActivity to its fields by finding each one by id under
 * a source view, and sets those fields back to null on unbind. The one-argument constructor uses
 * the activity window's decor view as the source, so the activity's layout must already be set
 * when it runs. Each binding can be unbound once; a second unbind throws.
 */
package net.branoren.takyon360.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MessageDetailsActivity target;

    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        // The decor view is the window's root, so every id in the activity's content view can be
        // found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing under source or
        // its view is not of the given class, so the layout must contain all eight views.
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.TextViewMessageSubject = Utils.findRequiredViewAsType(source, R.id.TextViewMessageSubject, "field 'TextViewMessageSubject'", TextView.class);
        target.WebViewMessageBody = Utils.findRequiredViewAsType(source, R.id.WebViewMessageBody, "field 'WebViewMessageBody'", WebView.class);
        target.frameLayoutLoading = Utils.findRequiredViewAsType(source, R.id.frameLayoutLoading, "field 'frameLayoutLoading'", FrameLayout.class);
        target.linearLayoutMessageList = Utils.findRequiredViewAsType(source, R.id.linearLayoutMessageList, "field 'linearLayoutMessageList'", LinearLayout.class);
        target.topProgressBar = Utils.findRequiredViewAsType(source, R.id.topProgressBar, "field 'topProgressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views once the binding is
        // released.
        target.noData = null;
        target.progress = null;
        target.TextViewMessageSubject = null;
        target.WebViewMessageBody = null;
        target.frameLayoutLoading = null;
        target.linearLayoutMessageList = null;
        target.topProgressBar = null;
        target.toolbar = null;
    }
}
