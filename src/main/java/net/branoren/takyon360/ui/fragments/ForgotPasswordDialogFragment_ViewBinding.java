/*
 * Binds ForgotPasswordDialogFragment: the username and email fields, the reset button as both a
 * field and a click target that calls resetting(), and colorPrimary from the view's context, while
 * unbind() nulls the fields and drops the listener.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class ForgotPasswordDialogFragment_ViewBinding implements Unbinder {
  private ForgotPasswordDialogFragment target;

  private View view2131230749;

  @UiThread
  public ForgotPasswordDialogFragment_ViewBinding(final ForgotPasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.EditTextUsername = Utils.findRequiredViewAsType(source, R.id.EditTextUsername, "field 'EditTextUsername'", EditText.class);
    target.EditTextNewEmail = Utils.findRequiredViewAsType(source, R.id.EditTextNewEmail, "field 'EditTextNewEmail'", EditText.class);
    // One lookup serves both the ResetButton field and the click handler; castView then throws if
    // the layout uses a widget other than Button.
    view = Utils.findRequiredView(source, R.id.ForgotPasswordButton, "field 'ResetButton' and method 'resetting'");
    target.ResetButton = Utils.castView(view, R.id.ForgotPasswordButton, "field 'ResetButton'", Button.class);
    view2131230749 = view;
    // Debounced, so a quick double tap does not run resetting() twice in a row and queue two jobs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetting();
      }
    });
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordDialogFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EditTextUsername = null;
    target.EditTextNewEmail = null;
    target.ResetButton = null;

    view2131230749.setOnClickListener(null);
    view2131230749 = null;

  }
}
