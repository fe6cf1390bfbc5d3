/*
 * Fills FeeDetailsFragment's title, payment-history layout, name and class fields with their input
 * layouts, and student-details title from a given root view, and resolves the primary color from
 * that view's context, as a ButterKnife Unbinder. unbind releases the seven view references but
 * not the color int.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.branoren.takyon360.R;

public class FeeDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind sees null and throws IllegalStateException.
     */
    private FeeDetailsFragment target;

    public FeeDetailsFragment_ViewBinding(FeeDetailsFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong class throws during
        // construction, naming the field.
        target.feeDetailsTitle = Utils.findRequiredViewAsType(source, R.id.fee_details_title, "field 'feeDetailsTitle'", TextView.class);
        target.LinearLayoutPaymentHistoryLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPaymentHistoryLayout, "field 'LinearLayoutPaymentHistoryLayout'", LinearLayout.class);
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
        target.editTextClassDevision = Utils.findRequiredViewAsType(source, R.id.editTextClassDevision, "field 'editTextClassDevision'", EditText.class);
        target.TextInputLayoutName = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutName, "field 'TextInputLayoutName'", TextInputLayout.class);
        target.TextInputLayoutNameClass = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutNameClass, "field 'TextInputLayoutNameClass'", TextInputLayout.class);
        target.studentDetailsTitle = Utils.findRequiredViewAsType(source, R.id.studentDetailsTitle, "field 'studentDetailsTitle'", TextView.class);

        // ContextCompat.getColor resolves the color through this context, so the value matches the
        // view's theme and configuration.
        Context context = source.getContext();
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        FeeDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, the binding no longer references the fragment, and nulling the fields also
        // lets the fragment drop its views.
        this.target = null;

        target.feeDetailsTitle = null;
        target.LinearLayoutPaymentHistoryLayout = null;
        target.editTextName = null;
        target.editTextClassDevision = null;
        target.TextInputLayoutName = null;
        target.TextInputLayoutNameClass = null;
        target.studentDetailsTitle = null;
    }
}
