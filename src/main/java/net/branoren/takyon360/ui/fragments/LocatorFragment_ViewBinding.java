/*
 * Wires LocatorFragment's progress bar, message text and download button to its fields and routes
 * button clicks to downloading(); unbind() clears them all and runs when the fragment's
 * onDestroyView calls it through the Unbinder.
 */
package net.branoren.takyon360.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class LocatorFragment_ViewBinding implements Unbinder {
  private LocatorFragment target;

  private View view2131230724;

  @UiThread
  public LocatorFragment_ViewBinding(final LocatorFragment target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    // One lookup serves both the ButtonDownload field and the click listener; castView throws if
    // that view is not a Button.
    view = Utils.findRequiredView(source, R.id.ButtonDownload, "field 'ButtonDownload' and method 'downloading'");
    target.ButtonDownload = Utils.castView(view, R.id.ButtonDownload, "field 'ButtonDownload'", Button.class);
    view2131230724 = view;
    // Debounced, so repeated quick taps do not run downloading() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloading();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocatorFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException rather
    // than fail on a null reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.messageTextView = null;
    target.ButtonDownload = null;

    view2131230724.setOnClickListener(null);
    view2131230724 = null;

  }
}
