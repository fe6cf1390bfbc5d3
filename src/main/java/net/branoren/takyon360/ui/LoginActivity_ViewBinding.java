/*
 * Binds views from a layout into LoginActivity's fields, wires two click handlers and resolves one
 * color, then undoes the binding in unbind. The one-argument constructor searches the window's
 * decor view; the two-argument one looks each view up by id and throws if a required view is
 * missing or has the wrong type. The two clicked views are kept in fields so unbind can detach
 * their listeners, and unbind may run only once.
 */
package net.branoren.takyon360.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Holds the input_language view only so unbind can remove its click listener.
   */
  private View view7f080172;

  private View view7f080229;

  /**
   * Uses the decor view as the root, so every view in the activity's window can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.inputUsername = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'inputUsername'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    // The view is looked up once and serves both as the inputLanguage field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.input_language, "field 'inputLanguage' and method 'selectingLanguages'");
    target.inputLanguage = Utils.castView(view, R.id.input_language, "field 'inputLanguage'", EditText.class);
    view7f080172 = view;
    // The debouncing listener forwards the click to target.selectingLanguages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectingLanguages(p0);
      }
    });
    target.rememberMe = Utils.findRequiredViewAsType(source, R.id.rememberMe, "field 'rememberMe'", CheckBox.class);
    target.versionNo = Utils.findRequiredViewAsType(source, R.id.versionNo, "field 'versionNo'", TextView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onClick'");
    view7f080229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The color is read once at bind time from the source view's context.
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputUsername = null;
    target.inputPassword = null;
    target.inputLanguage = null;
    target.rememberMe = null;
    target.versionNo = null;
    target.activityMain = null;
    target.loginButton = null;

    // Detaching the listeners drops their references to the activity.
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
    view7f080229.setOnClickListener(null);
    view7f080229 = null;
  }
}
