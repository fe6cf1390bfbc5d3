/*
 * Binds ConfirmEmailDialogFragment's Save button, message text and code field from a root view,
 * resolves its primary color, and routes Save clicks to saving(). A missing or mistyped view
 * throws during construction. unbind() may run only once, clearing the fields and the click
 * listener.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class ConfirmEmailDialogFragment_ViewBinding implements Unbinder {
  private ConfirmEmailDialogFragment target;

  /**
   * Keeps the Save button so unbind can detach its listener.
   */
  private View view7f08002d;

  @UiThread
  public ConfirmEmailDialogFragment_ViewBinding(final ConfirmEmailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.SaveButton, "field 'SaveButton' and method 'saving'");
    target.SaveButton = Utils.castView(view, R.id.SaveButton, "field 'SaveButton'", Button.class);
    view7f08002d = view;
    // Repeated taps that arrive before the main thread's next pass are collapsed into a single
    // call to saving(), which limits duplicate verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saving();
      }
    });
    target.confirmationMessageTextView = Utils.findRequiredViewAsType(source, R.id.confirmationMessageTextView, "field 'confirmationMessageTextView'", TextView.class);
    target.EditTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.EditTextVerificationCode, "field 'EditTextVerificationCode'", EditText.class);
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmEmailDialogFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SaveButton = null;
    target.confirmationMessageTextView = null;
    target.EditTextVerificationCode = null;

    view7f08002d.setOnClickListener(null);
    view7f08002d = null;
  }
}
