/*
 * Connects WeeklyPlanDetailsActivity's view fields to the views in its layout and later drops
 * them, in ButterKnife's Unbinder form. The one-argument constructor searches the activity's whole
 * window and the two-argument one searches any given root. Both fill the seven fields by id, and
 * unbind sets them back to null.
 */
package net.branoren.takyon360.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class WeeklyPlanDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is caught.
     */
    private WeeklyPlanDetailsActivity target;

    public WeeklyPlanDetailsActivity_ViewBinding(WeeklyPlanDetailsActivity target) {
        // The decor view only holds the layout once setContentView has run, so binding must come
        // after it.
        this(target, target.getWindow().getDecorView());
    }

    public WeeklyPlanDetailsActivity_ViewBinding(WeeklyPlanDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing under source or the view is
        // not of the given type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.htmlContent = Utils.findRequiredViewAsType(source, R.id.htmlContent, "field 'htmlContent'", WebView.class);
        target.attachmentIcon = Utils.findRequiredViewAsType(source, R.id.attachmentIcon, "field 'attachmentIcon'", TextView.class);
        target.attachmentLinearLayout = Utils.findRequiredViewAsType(source, R.id.attachmentLinearLayout, "field 'attachmentLinearLayout'", LinearLayout.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComment'", LinearLayoutCompat.class);
        target.btnAddComment = Utils.findRequiredViewAsType(source, R.id.btn_add_comment, "field 'btnAddComment'", AppCompatButton.class);
        target.btnViewComment = Utils.findRequiredViewAsType(source, R.id.btn_view_comment, "field 'btnViewComment'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        WeeklyPlanDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.htmlContent = null;
        target.attachmentIcon = null;
        target.attachmentLinearLayout = null;
        target.llComment = null;
        target.btnAddComment = null;
        target.btnViewComment = null;
    }
}
