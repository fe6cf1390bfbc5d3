/*
 * Binds a NoticeBoardCategoryAdapter row holder. The constructor looks up the title and mainLayout
 * views in the row, failing if either is missing or of the wrong type, and resolves two colors
 * into the holder's int fields. unbind clears the view references so the holder no longer keeps
 * the views.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class NoticeBoardCategoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NoticeBoardCategoryAdapter.MyViewHolder target;

  @UiThread
  public NoticeBoardCategoryAdapter$MyViewHolder_ViewBinding(
      NoticeBoardCategoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    // Colors are read through the row view's context, so they follow that context's resources and
    // theme.
    Context context = source.getContext();
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.black = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeBoardCategoryAdapter.MyViewHolder target = this.target;
    // A second unbind call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the color ints stay as resolved.
    target.title = null;
    target.mainLayout = null;
  }
}
