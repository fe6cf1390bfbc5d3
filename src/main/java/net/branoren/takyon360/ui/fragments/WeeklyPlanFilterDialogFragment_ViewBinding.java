/*
 * Binds the filter dialog's views to its fragment fields and routes their clicks. The class and
 * subject fields call selectingClass and selectingSubject, both date fields call selectingDate
 * with the clicked view, and the two buttons call searching and getLatest. Each view found is cast
 * to its field's type, and the description string given is used in the error if a required id is
 * missing. It also resolves colorPrimary from the source view's context. Unbind clears the view
 * fields and listeners set here, and it throws if called twice.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.branoren.takyon360.R;

public class WeeklyPlanFilterDialogFragment_ViewBinding implements Unbinder {
  private WeeklyPlanFilterDialogFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener; the fields below hold the
   * from-date, to-date, search, latest and subject views, in that order.
   */
  private View view2131230741;

  private View view2131230733;

  private View view2131230743;

  private View view2131230766;

  private View view2131230755;

  private View view2131230742;

  @UiThread
  public WeeklyPlanFilterDialogFragment_ViewBinding(final WeeklyPlanFilterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.EditTextSelectClass, "field 'EditTextSelectClass' and method 'selectingClass'");
    target.EditTextSelectClass = Utils.castView(view, R.id.EditTextSelectClass, "field 'EditTextSelectClass'", EditText.class);
    view2131230741 = view;
    // The debouncing listener ignores further clicks until the main thread posts its reset, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectingClass(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.EditTextFromDate, "field 'EditTextFromDate' and method 'selectingDate'");
    target.EditTextFromDate = Utils.castView(view, R.id.EditTextFromDate, "field 'EditTextFromDate'", EditText.class);
    view2131230733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets selectingDate tell the from field from the to field and
        // write into the one tapped.
        target.selectingDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.EditTextToDate, "field 'EditTextToDate' and method 'selectingDate'");
    target.EditTextToDate = Utils.castView(view, R.id.EditTextToDate, "field 'EditTextToDate'", EditText.class);
    view2131230743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectingDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.SearchButton, "field 'SearchButton' and method 'searching'");
    target.SearchButton = Utils.castView(view, R.id.SearchButton, "field 'SearchButton'", Button.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searching();
      }
    });
    view = Utils.findRequiredView(source, R.id.LatestButton, "field 'LatestButton' and method 'getLatest'");
    target.LatestButton = Utils.castView(view, R.id.LatestButton, "field 'LatestButton'", Button.class);
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLatest();
      }
    });
    view = Utils.findRequiredView(source, R.id.EditTextSubject, "field 'EditTextSubject' and method 'selectingSubject'");
    target.EditTextSubject = Utils.castView(view, R.id.EditTextSubject, "field 'EditTextSubject'", EditText.class);
    view2131230742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectingSubject(p0);
      }
    });
    // These views only receive text and hints in onCreateView, so they get no listeners.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.TextInputLayoutClass = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutClass, "field 'TextInputLayoutClass'", TextInputLayout.class);
    target.TextInputLayoutSubject = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutSubject, "field 'TextInputLayoutSubject'", TextInputLayout.class);
    target.TextInputLayoutFromDate = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutFromDate, "field 'TextInputLayoutFromDate'", TextInputLayout.class);
    target.TextInputLayoutToDate = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutToDate, "field 'TextInputLayoutToDate'", TextInputLayout.class);
    Context context = source.getContext();
    // The color is resolved once, at bind time, from the source view's context.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    WeeklyPlanFilterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here makes a second unbind hit the check above.
    this.target = null;

    target.EditTextSelectClass = null;
    target.EditTextFromDate = null;
    target.EditTextToDate = null;
    target.SearchButton = null;
    target.LatestButton = null;
    target.EditTextSubject = null;
    target.toolBar = null;
    target.TextInputLayoutClass = null;
    target.TextInputLayoutSubject = null;
    target.TextInputLayoutFromDate = null;
    target.TextInputLayoutToDate = null;

    // Listeners are removed before the views are dropped, so the views no longer reach the
    // fragment through the captured target.
    view2131230741.setOnClickListener(null);
    view2131230741 = null;
    view2131230733.setOnClickListener(null);
    view2131230733 = null;
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230742.setOnClickListener(null);
    view2131230742 = null;
  }
}
