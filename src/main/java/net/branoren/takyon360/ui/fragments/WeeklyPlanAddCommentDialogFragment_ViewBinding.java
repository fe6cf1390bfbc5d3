/*
 * Connects a comment dialog's views to its fragment. The constructor looks up the two linear
 * layouts and the comment EditText by id and stores them in the fragment's fields. It also
 * attaches debounced click listeners: the submit button calls submitComment and the attachment row
 * calls onAttachment. The two clicked views are kept in fields so that unbind can detach their
 * listeners. Unbind may run only once, and after it the fragment's view fields are null.
 */
package net.branoren.takyon360.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class WeeklyPlanAddCommentDialogFragment_ViewBinding implements Unbinder {
  private WeeklyPlanAddCommentDialogFragment target;

  /**
   * Holds the submit button only so unbind can clear its click listener; the next field holds the
   * attachment row for the same reason.
   */
  private View view2131231295;

  private View view2131231107;

  @UiThread
  public WeeklyPlanAddCommentDialogFragment_ViewBinding(final WeeklyPlanAddCommentDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.LinearLayoutDocLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayoutDocLayout, "field 'LinearLayoutDocLayout'", LinearLayout.class);
    target.LinearLayoutImageLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayoutImageLayout, "field 'LinearLayoutImageLayout'", LinearLayout.class);
    target.editTextSComment = Utils.findRequiredViewAsType(source, R.id.EditTextSComment, "field 'editTextSComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'submitComment'");
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attachment, "method 'onAttachment'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachment();
      }
    });
  }

  @Override
  public void unbind() {
    WeeklyPlanAddCommentDialogFragment target = this.target;
    // A second unbind call ends here, because the first call nulls the target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LinearLayoutDocLayout = null;
    target.LinearLayoutImageLayout = null;
    target.editTextSComment = null;

    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
