/*
 * Finds a doc-link row's WebView by id for its holder, and unbind later clears that reference; a
 * second unbind throws.
 */
package net.branoren.takyon360.widgets;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class DocLinkListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DocLinkListAdapter.MyViewHolder target;

  @UiThread
  public DocLinkListAdapter$MyViewHolder_ViewBinding(DocLinkListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocLinkListAdapter.MyViewHolder target = this.target;
    // The local copy lets the field be cleared after the target is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
