/*
 * Looks up CalendarFragment's progress bar and no-data layout under the given view, throwing if
 * either is missing or of another type, and sets both back to null on unbind; unbinding twice
 * throws IllegalStateException.
 */
package net.branoren.takyon360.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class CalendarFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private CalendarFragment target;

    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CalendarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.noData = null;
    }
}
