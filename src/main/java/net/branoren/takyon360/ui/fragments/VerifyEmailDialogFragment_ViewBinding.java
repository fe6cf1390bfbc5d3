/*
 * Binds the email dialog's views and primary color into a VerifyEmailDialogFragment and routes
 * clicks on the Save button to saving(). That button is kept in view7f08002d so unbind can remove
 * its listener. The constructor runs against the inflated root before the fragment uses the
 * fields; unbind clears the fields and the listener, and throws if called twice.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.branoren.takyon360.R;

public class VerifyEmailDialogFragment_ViewBinding implements Unbinder {
  private VerifyEmailDialogFragment target;

  private View view7f08002d;

  /**
   * Each lookup fails with an exception naming the field when its id is missing from source or has
   * another view type.
   */
  public VerifyEmailDialogFragment_ViewBinding(final VerifyEmailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.EditTextNewEmail = Utils.findRequiredViewAsType(source, R.id.EditTextNewEmail, "field 'EditTextNewEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.SaveButton, "field 'SaveButton' and method 'saving'");
    target.SaveButton = Utils.castView(view, R.id.SaveButton, "field 'SaveButton'", Button.class);
    view7f08002d = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap calls saving once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saving();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.TextInputLayoutNewEmail = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutNewEmail, "field 'TextInputLayoutNewEmail'", TextInputLayout.class);
    target.TextViewExpiredPwd = Utils.findRequiredViewAsType(source, R.id.TextViewExpiredPwd, "field 'TextViewExpiredPwd'", TextView.class);
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    VerifyEmailDialogFragment target = this.target;
    // The null target marks bindings as already cleared, so a repeated unbind stops here instead
    // of touching the now-null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EditTextNewEmail = null;
    target.SaveButton = null;
    target.toolbar = null;
    target.TextInputLayoutNewEmail = null;
    target.TextViewExpiredPwd = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    view7f08002d.setOnClickListener(null);
    view7f08002d = null;
  }
}
