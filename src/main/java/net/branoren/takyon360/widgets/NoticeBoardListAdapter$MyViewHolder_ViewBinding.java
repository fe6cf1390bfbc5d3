/*
 * Finds a notice-board row's three texts, its layout and its image by id, stores them in the
 * holder, and resolves the accent and black colors from the row's context. unbind releases the
 * views once; a second call throws.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class NoticeBoardListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NoticeBoardListAdapter.MyViewHolder target;

  @UiThread
  public NoticeBoardListAdapter$MyViewHolder_ViewBinding(NoticeBoardListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws an IllegalStateException that names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.subSubTitle = Utils.findRequiredViewAsType(source, R.id.subSubTitle, "field 'subSubTitle'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.schoolImage = Utils.findRequiredViewAsType(source, R.id.schoolImage, "field 'schoolImage'", ImageView.class);
    // The colors are plain ints, so unbind doesn't touch them.
    Context context = source.getContext();
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.black = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing the fields is what makes a repeated unbind throw.
    NoticeBoardListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.subSubTitle = null;
    target.mainLayout = null;
    target.schoolImage = null;
  }
}
