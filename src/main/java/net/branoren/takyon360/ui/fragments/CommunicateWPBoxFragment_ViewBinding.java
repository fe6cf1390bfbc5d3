/*
 * Does for CommunicateWPBoxFragment what the inbox binding does: the same four ids are looked up
 * under the source view into the fragment's fields and released on unbind.
 */
package net.branoren.takyon360.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class CommunicateWPBoxFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private CommunicateWPBoxFragment target;

  @UiThread
  public CommunicateWPBoxFragment_ViewBinding(CommunicateWPBoxFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent below source or the view is of a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target before the fields makes a repeated unbind fail at once with
    // IllegalStateException.
    CommunicateWPBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress = null;
    target.noData = null;
    target.swipeRefreshLayout = null;
  }
}
