/*
 * Connects the weekly plan layout's views to the fragment's fields by id, and routes taps on the
 * two arrow images to previousDateClicked and nextDateClicked. It also resolves colorPrimary from
 * the view's context. unbind clears the fields and listeners again and may run only once per
 * binding.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.branoren.takyon360.R;

public class WeeklyPlanFragment_ViewBinding implements Unbinder {
    private WeeklyPlanFragment target;

    /**
     * Kept so unbind can detach the click listeners from the same views.
     */
    private View previousDateView;
    private View nextDateView;

    public WeeklyPlanFragment_ViewBinding(WeeklyPlanFragment target, View source) {
        this.target = target;

        // The required-view lookups fail when the id is missing or the view is of the wrong type;
        // the quoted text names the field in that error.
        target.textViewFromDate = Utils.findRequiredViewAsType(source, R.id.textViewFromDate, "field 'textViewFromDate'", TextView.class);
        target.textViewToDate = Utils.findRequiredViewAsType(source, R.id.textViewToDate, "field 'textViewToDate'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.previousDateOnClick, "field 'previousDateOnClick' and method 'previousDateClicked'");
        target.previousDateOnClick = Utils.castView(view, R.id.previousDateOnClick, "field 'previousDateOnClick'", ImageView.class);
        previousDateView = view;
        // The debouncing listener filters quick repeat taps before calling the fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.previousDateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextDateOnClick, "field 'nextDateOnClick' and method 'nextDateClicked'");
        target.nextDateOnClick = Utils.castView(view, R.id.nextDateOnClick, "field 'nextDateOnClick'", ImageView.class);
        nextDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.nextDateClicked();
            }
        });
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.TextViewFrom = Utils.findRequiredViewAsType(source, R.id.TextViewFrom, "field 'TextViewFrom'", TextView.class);
        target.TextViewTo = Utils.findRequiredViewAsType(source, R.id.TextViewTo, "field 'TextViewTo'", TextView.class);

        Context context = source.getContext();
        // This color is the one loadingDialog later applies to the progress bar.
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        WeeklyPlanFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.textViewFromDate = null;
        target.textViewToDate = null;
        target.previousDateOnClick = null;
        target.nextDateOnClick = null;
        target.tabs = null;
        target.pager = null;
        target.TextViewFrom = null;
        target.TextViewTo = null;

        // Removing the listeners keeps the arrow views from holding the fragment after unbinding.
        previousDateView.setOnClickListener(null);
        previousDateView = null;
        nextDateView.setOnClickListener(null);
        nextDateView = null;
    }
}
