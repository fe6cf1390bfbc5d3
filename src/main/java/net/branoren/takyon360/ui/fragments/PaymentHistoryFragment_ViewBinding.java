/*
 * Connects a PaymentHistoryFragment to its inflated layout. The constructor finds each required
 * view by id, checks its type, stores it in the matching fragment field, and also resolves the
 * primary colour for the fragment. unbind later clears those view fields and may be called only
 * once.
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

public class PaymentHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between binding and unbind; null means the bindings have been
     * cleared.
     */
    private PaymentHistoryFragment target;

    public PaymentHistoryFragment_ViewBinding(PaymentHistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error.
        target.TextInputLayoutName = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutName, "field 'TextInputLayoutName'", TextInputLayout.class);
        target.TextInputLayoutClassDivision = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutClassDivision, "field 'TextInputLayoutClassDivision'", TextInputLayout.class);
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
        target.editTextClassDivision = Utils.findRequiredViewAsType(source, R.id.editTextClassDivision, "field 'editTextClassDivision'", EditText.class);
        target.LinearLayoutPaymentHistoryLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPaymentHistoryLayout, "field 'LinearLayoutPaymentHistoryLayout'", LinearLayout.class);
        target.TextViewPaymentDetailsTitle = Utils.findRequiredViewAsType(source, R.id.TextViewPaymentDetailsTitle, "field 'TextViewPaymentDetailsTitle'", TextView.class);
        target.TextViewStudentDetails = Utils.findRequiredViewAsType(source, R.id.TextViewStudentDetails, "field 'TextViewStudentDetails'", TextView.class);

        Context context = source.getContext();
        // Read once from the view's context at bind time; as a plain int, it is not cleared by
        // unbind.
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        PaymentHistoryFragment target = this.target;
        // A second call throws here, because the target is set to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TextInputLayoutName = null;
        target.TextInputLayoutClassDivision = null;
        target.editTextName = null;
        target.editTextClassDivision = null;
        target.LinearLayoutPaymentHistoryLayout = null;
        target.TextViewPaymentDetailsTitle = null;
        target.TextViewStudentDetails = null;
    }
}
