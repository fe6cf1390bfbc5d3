/*
 * Binds AwarenessListActivity's list-screen view fields to the views of its layout by id and nulls
 * them again in unbind; every lookup is required, so a layout that lacks any of these ids fails
 * while the binding is built.
 */
package net.branoren.takyon360.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class AwarenessListActivity_ViewBinding implements Unbinder {
    private AwarenessListActivity target;

    public AwarenessListActivity_ViewBinding(AwarenessListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AwarenessListActivity_ViewBinding(AwarenessListActivity target, View source) {
        this.target = target;

        // The id is R.id.SwipeRefreshLayout while the field is swipeRefreshLayout; only the id
        // decides which view is found, and the text serves the error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AwarenessListActivity target = this.target;
        // A repeated unbind throws here, since target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.progress = null;
        target.noData = null;
        target.recyclerView = null;
    }
}
