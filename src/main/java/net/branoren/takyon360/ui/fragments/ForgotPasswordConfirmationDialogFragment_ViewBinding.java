/*
 * Binds the confirmation dialog: it looks up the four EditText fields and the verify button in the
 * inflated layout, routes button clicks to saving(), and resolves colorPrimary from the view's
 * context, while unbind() undoes the field and listener work.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class ForgotPasswordConfirmationDialogFragment_ViewBinding implements Unbinder {
  private ForgotPasswordConfirmationDialogFragment target;

  private View view2131230807;

  @UiThread
  public ForgotPasswordConfirmationDialogFragment_ViewBinding(final ForgotPasswordConfirmationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // EditText, so a layout that drops a field fails here at bind time.
    target.EditTextOtp = Utils.findRequiredViewAsType(source, R.id.EditTextOtp, "field 'EditTextOtp'", EditText.class);
    target.EditTextNewEmail = Utils.findRequiredViewAsType(source, R.id.EditTextNewEmail, "field 'EditTextNewEmail'", EditText.class);
    target.EditTextNewPassword = Utils.findRequiredViewAsType(source, R.id.EditTextNewPassword, "field 'EditTextNewPassword'", EditText.class);
    target.EditTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.EditTextConfirmPassword, "field 'EditTextConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.VerifyButton, "method 'saving'");
    // Kept only so unbind can detach the listener from this button.
    view2131230807 = view;
    // The debouncing listener helps keep a quick double tap from calling saving() twice and
    // queuing two verify jobs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saving();
      }
    });
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordConfirmationDialogFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EditTextOtp = null;
    target.EditTextNewEmail = null;
    target.EditTextNewPassword = null;
    target.EditTextConfirmPassword = null;

    view2131230807.setOnClickListener(null);
    view2131230807 = null;

  }
}
