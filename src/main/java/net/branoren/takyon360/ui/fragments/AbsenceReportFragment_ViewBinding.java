/*
 * Fills AbsenceReportFragment's view fields from the fragment's root view and resolves its primary
 * color, as a ButterKnife Unbinder. There is only a constructor that takes an explicit source
 * view. unbind nulls the seven view fields.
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

public class AbsenceReportFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a second call finds null and throws.
     */
    private AbsenceReportFragment target;

    public AbsenceReportFragment_ViewBinding(AbsenceReportFragment target, View source) {
        this.target = target;

        // Any id missing from source, or bound to a view of another class, makes the constructor
        // throw.
        target.absenceDetailsText = Utils.findRequiredViewAsType(source, R.id.absenceDetailsText, "field 'absenceDetailsText'", TextView.class);
        target.LinearLayoutAbsence = Utils.findRequiredViewAsType(source, R.id.LinearLayoutAbsence, "field 'LinearLayoutAbsence'", LinearLayout.class);
        target.TextViewStudentDetails = Utils.findRequiredViewAsType(source, R.id.TextViewStudentDetails, "field 'TextViewStudentDetails'", TextView.class);
        target.TextInputLayoutName = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutName, "field 'TextInputLayoutName'", TextInputLayout.class);
        target.TextInputLayoutClassDivision = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutClassDivision, "field 'TextInputLayoutClassDivision'", TextInputLayout.class);
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
        target.editTextClassDevision = Utils.findRequiredViewAsType(source, R.id.editTextClassDevision, "field 'editTextClassDevision'", EditText.class);

        // The color is looked up through the source view's context, so it follows that context's
        // theme and configuration.
        Context context = source.getContext();
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        AbsenceReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // colorPrimary is an int, and unbind leaves it as it was; only the view references are
        // released.
        this.target = null;

        target.absenceDetailsText = null;
        target.LinearLayoutAbsence = null;
        target.TextViewStudentDetails = null;
        target.TextInputLayoutName = null;
        target.TextInputLayoutClassDivision = null;
        target.editTextName = null;
        target.editTextClassDevision = null;
    }
}
