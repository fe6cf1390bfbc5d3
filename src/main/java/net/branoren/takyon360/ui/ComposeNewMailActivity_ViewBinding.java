/*
 * Binds the compose screen's views into fields of a ComposeNewMailActivity, wires clicks on three
 * recipient fields to its methods, and undoes both steps in unbind. The one-argument constructor
 * looks views up under the activity window's decor view. The two-argument constructor resolves
 * each id in source. The three clickable views are also kept in fields here so unbind can detach
 * their listeners. unbind may run only once, because it nulls target and a second call throws.
 */
package net.branoren.takyon360.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

import net.branoren.takyon360.R;
import net.branoren.takyon360.views.ContactsCompletionView;

public class ComposeNewMailActivity_ViewBinding implements Unbinder {
  private ComposeNewMailActivity target;

  private View customAutoCompleteGroupsView;

  private View customAutoCompleteMemberView;

  private View customAutoCompleteMemberCcView;

  /**
   * Using the window's decor view as the root means each bound id only has to exist somewhere in
   * the activity's content.
   */
  public ComposeNewMailActivity_ViewBinding(ComposeNewMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComposeNewMailActivity_ViewBinding(final ComposeNewMailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the quoted field when the id is missing or the view has
    // another type, so a mismatched layout fails as soon as the screen binds.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.topProgressBar = Utils.findRequiredViewAsType(source, R.id.topProgressBar, "field 'topProgressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextSubject = Utils.findRequiredViewAsType(source, R.id.editTextSubject, "field 'editTextSubject'", EditText.class);
    // Each recipient view is found as a plain View, kept in its own field and then cast. The kept
    // reference is what lets unbind remove its click listener later.
    view = Utils.findRequiredView(source, R.id.CustomAutoCompleteGroups, "field 'CustomAutoCompleteGroups' and method 'showingGroups'");
    target.CustomAutoCompleteGroups = Utils.castView(view, R.id.CustomAutoCompleteGroups, "field 'CustomAutoCompleteGroups'", ContactsCompletionView.class);
    customAutoCompleteGroupsView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap produces one showingGroups call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showingGroups();
      }
    });
    view = Utils.findRequiredView(source, R.id.CustomAutoCompleteMember, "field 'CustomAutoCompleteMember' and method 'showingMember'");
    target.CustomAutoCompleteMember = Utils.castView(view, R.id.CustomAutoCompleteMember, "field 'CustomAutoCompleteMember'", ContactsCompletionView.class);
    customAutoCompleteMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showingMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.CustomAutoCompleteMemberCc, "field 'CustomAutoCompleteMemberCc' and method 'showingMemeberCc'");
    target.CustomAutoCompleteMemberCc = Utils.castView(view, R.id.CustomAutoCompleteMemberCc, "field 'CustomAutoCompleteMemberCc'", ContactsCompletionView.class);
    customAutoCompleteMemberCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showingMemeberCc();
      }
    });
    target.HorizontalScrollViewEditor = Utils.findRequiredViewAsType(source, R.id.HorizontalScrollViewEditor, "field 'HorizontalScrollViewEditor'", HorizontalScrollView.class);
    target.LinearLayoutDocLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayoutDocLayout, "field 'LinearLayoutDocLayout'", LinearLayout.class);
    target.LinearLayoutImageLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayoutImageLayout, "field 'LinearLayoutImageLayout'", LinearLayout.class);
    // The color is read through the source view's context. Because it is a plain int, unbind
    // leaves it as it is.
    target.colorPrimary = ContextCompat.getColor(source.getContext(), R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    ComposeNewMailActivity target = this.target;
    // Target is cleared before anything else, so a second unbind throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.topProgressBar = null;
    target.toolbar = null;
    target.editTextSubject = null;
    target.CustomAutoCompleteGroups = null;
    target.CustomAutoCompleteMember = null;
    target.CustomAutoCompleteMemberCc = null;
    target.HorizontalScrollViewEditor = null;
    target.LinearLayoutDocLayout = null;
    target.LinearLayoutImageLayout = null;

    // Removing the listeners stops the kept views from calling into the activity once the bindings
    // are cleared.
    customAutoCompleteGroupsView.setOnClickListener(null);
    customAutoCompleteGroupsView = null;
    customAutoCompleteMemberView.setOnClickListener(null);
    customAutoCompleteMemberView = null;
    customAutoCompleteMemberCcView.setOnClickListener(null);
    customAutoCompleteMemberCcView = null;
  }
}
