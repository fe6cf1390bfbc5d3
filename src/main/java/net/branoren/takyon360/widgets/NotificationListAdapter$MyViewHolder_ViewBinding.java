/*
 * Finds a notification row's alert-type image, its three texts and its layout by id and stores
 * them in the holder. unbind releases them again, and a second call throws.
 */
package net.branoren.takyon360.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class NotificationListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.MyViewHolder target;

  @UiThread
  public NotificationListAdapter$MyViewHolder_ViewBinding(NotificationListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the IllegalStateException raised when the id is missing or
    // the view has another type.
    target.imageViewAlertType = Utils.findRequiredViewAsType(source, R.id.imageViewAlertType, "field 'imageViewAlertType'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.subSubTitle = Utils.findRequiredViewAsType(source, R.id.subSubTitle, "field 'subSubTitle'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListAdapter.MyViewHolder target = this.target;
    // Without this check, a second unbind would have no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAlertType = null;
    target.title = null;
    target.subTitle = null;
    target.subSubTitle = null;
    target.mainLayout = null;
  }
}
