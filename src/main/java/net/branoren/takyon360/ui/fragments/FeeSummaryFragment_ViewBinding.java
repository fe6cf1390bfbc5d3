/*
 * Connects FeeSummaryFragment to its inflated layout. Each required view is looked up by id and
 * cast into the matching field, the pay button is wired to clickingPay, and colorPrimary is
 * resolved from the layout's context. Every lookup throws if the id is missing or the view has the
 * wrong type, so the layout and the fields must stay in step. unbind() clears all of this exactly
 * once.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.branoren.takyon360.R;

public class FeeSummaryFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind and used as the guard against a second unbind.
     */
    private FeeSummaryFragment target;

    /**
     * Holds the pay button so unbind can detach its click listener.
     */
    private View view7f0801ee;

    public FeeSummaryFragment_ViewBinding(final FeeSummaryFragment target, View source) {
        this.target = target;

        View view;
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
        // The field editTextClassDivision is filled from the id spelled editTextClassDevision, so
        // renaming either side breaks the lookup.
        target.editTextClassDivision = Utils.findRequiredViewAsType(source, R.id.editTextClassDevision, "field 'editTextClassDivision'", EditText.class);
        // Although named editText, this field and the other editTextTotal and editTextCurrentDue
        // fields are cast to TextView; the layout's views must be TextView or a subclass.
        target.editTextTotalFee = Utils.findRequiredViewAsType(source, R.id.editTextTotalFee, "field 'editTextTotalFee'", TextView.class);
        target.TextViewCurrentDue = Utils.findRequiredViewAsType(source, R.id.TextViewCurrentDue, "field 'TextViewCurrentDue'", TextView.class);
        target.TextViewTotalDiscount = Utils.findRequiredViewAsType(source, R.id.TextViewTotalDiscount, "field 'TextViewTotalDiscount'", TextView.class);
        target.TextViewTotalFee = Utils.findRequiredViewAsType(source, R.id.TextViewTotalFee, "field 'TextViewTotalFee'", TextView.class);
        target.TextViewTotalPaid = Utils.findRequiredViewAsType(source, R.id.TextViewTotalPaid, "field 'TextViewTotalPaid'", TextView.class);
        target.TextViewTotalPayable = Utils.findRequiredViewAsType(source, R.id.TextViewTotalPayable, "field 'TextViewTotalPayable'", TextView.class);
        target.TextViewPay = Utils.findRequiredViewAsType(source, R.id.TextViewPay, "field 'TextViewPay'", TextView.class);
        target.TextViewPaymentDetails = Utils.findRequiredViewAsType(source, R.id.TextViewPaymentDetails, "field 'TextViewPaymentDetails'", TextView.class);
        target.editTextTotalPaid = Utils.findRequiredViewAsType(source, R.id.editTextTotalPaid, "field 'editTextTotalPaid'", TextView.class);
        target.editTextTotalPayable = Utils.findRequiredViewAsType(source, R.id.editTextTotalPayable, "field 'editTextTotalPayable'", TextView.class);
        target.editTextCurrentDue = Utils.findRequiredViewAsType(source, R.id.editTextCurrentDue, "field 'editTextCurrentDue'", TextView.class);
        target.editTextTotalDiscount = Utils.findRequiredViewAsType(source, R.id.editTextTotalDiscount, "field 'editTextTotalDiscount'", TextView.class);
        target.payAmountEditText = Utils.findRequiredViewAsType(source, R.id.payAmountEditText, "field 'payAmountEditText'", EditText.class);
        // Found once and used both as the field value and as the click source.
        view = Utils.findRequiredView(source, R.id.payAmountButton, "field 'payAmountButton' and method 'clickingPay'");
        target.payAmountButton = Utils.castView(view, R.id.payAmountButton, "field 'payAmountButton'", Button.class);
        view7f0801ee = view;
        // Debouncing drops a repeat click that arrives before the previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so clickingPay takes a View argument.
                target.clickingPay(p0);
            }
        });
        target.TextViewStudentDetails = Utils.findRequiredViewAsType(source, R.id.TextViewStudentDetails, "field 'TextViewStudentDetails'", TextView.class);
        target.TextInputLayoutName = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutName, "field 'TextInputLayoutName'", TextInputLayout.class);
        target.TextInputLayoutClassDivision = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutClassDivision, "field 'TextInputLayoutClassDivision'", TextInputLayout.class);
        target.TextInputLayoutPayAmountEditText = Utils.findRequiredViewAsType(source, R.id.TextInputLayoutPayAmountEditText, "field 'TextInputLayoutPayAmountEditText'", TextInputLayout.class);
        // The payment choice group; its cast fails if the layout uses anything other than a
        // RadioGroup.
        target.radio_pay = Utils.findRequiredViewAsType(source, R.id.radio_pay, "field 'radio_pay'", RadioGroup.class);

        Context context = source.getContext();
        // Resolved once at bind time; unbind leaves this int untouched.
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        FeeSummaryFragment target = this.target;
        // A second unbind call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextName = null;
        target.editTextClassDivision = null;
        target.editTextTotalFee = null;
        target.TextViewCurrentDue = null;
        target.TextViewTotalDiscount = null;
        target.TextViewTotalFee = null;
        target.TextViewTotalPaid = null;
        target.TextViewTotalPayable = null;
        target.TextViewPay = null;
        target.TextViewPaymentDetails = null;
        target.editTextTotalPaid = null;
        target.editTextTotalPayable = null;
        target.editTextCurrentDue = null;
        target.editTextTotalDiscount = null;
        target.payAmountEditText = null;
        target.payAmountButton = null;
        target.TextViewStudentDetails = null;
        target.TextInputLayoutName = null;
        target.TextInputLayoutClassDivision = null;
        target.TextInputLayoutPayAmountEditText = null;
        target.radio_pay = null;

        // Removing the listener stops a late click from calling clickingPay on a fragment whose
        // fields are now null.
        view7f0801ee.setOnClickListener(null);
        view7f0801ee = null;
    }
}
