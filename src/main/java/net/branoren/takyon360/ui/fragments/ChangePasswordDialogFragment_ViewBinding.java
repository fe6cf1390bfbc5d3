/*
 * Binds ChangePasswordDialogFragment's input fields, text input layouts, toolbar and Save button
 * from a root view, resolves its primary color, and routes Save clicks to saving(). The
 * constructor fills the target's fields by resource id and throws if a required view is missing or
 * has the wrong type. unbind() reverses this once, nulling those fields and detaching the click
 * listener.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.branoren.takyon360.R;

public class ChangePasswordDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private ChangePasswordDialogFragment target;

  /**
   * Keeps the Save button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view7f08002d;

  @UiThread
  public ChangePasswordDialogFragment_ViewBinding(final ChangePasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.EditTextCurrentPassword = Utils.findRequiredViewAsType(source, R.id.EditTextCurrentPassword, "field 'EditTextCurrentPassword'", EditText.class);
    target.EditTextNewPassword = Utils.findRequiredViewAsType(source, R.id.EditTextNewPassword, "field 'EditTextNewPassword'", EditText.class);
    target.EditTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.EditTextConfirmPassword, "field 'EditTextConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.SaveButton, "field 'SaveButton' and method 'saving'");
    target.SaveButton = Utils.castView(view, R.id.SaveButton, "field 'SaveButton'", Button.class);
    view7f08002d = view;
    // The debouncing listener collapses repeated taps that arrive before the main thread's next
    // pass into a single call to saving(), which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saving();
      }
    });
    target.TextInputLayoutCurrentPassword = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutCurrentPassword, "field 'TextInputLayoutCurrentPassword'", TextInputLayout.class);
    target.TextInputLayoutNewPassword = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutNewPassword, "field 'TextInputLayoutNewPassword'", TextInputLayout.class);
    target.TextInputLayoutConfirmPassword = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutConfirmPassword, "field 'TextInputLayoutConfirmPassword'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Context context = source.getContext();
    // The color is resolved once, at bind time, using the context of the root view.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EditTextCurrentPassword = null;
    target.EditTextNewPassword = null;
    target.EditTextConfirmPassword = null;
    target.SaveButton = null;
    target.TextInputLayoutCurrentPassword = null;
    target.TextInputLayoutNewPassword = null;
    target.TextInputLayoutConfirmPassword = null;
    target.toolbar = null;

    view7f08002d.setOnClickListener(null);
    view7f08002d = null;
  }
}
