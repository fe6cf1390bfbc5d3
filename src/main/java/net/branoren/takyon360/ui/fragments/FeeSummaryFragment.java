/*
 * Builds the fee screen from the LoginResponse stored in PreferencesData. onCreateView binds every
 * view with ButterKnife, then populateUserData copies in the student's name and class, followed by
 * the fee labels and amounts when FeeDetails is present. The pay button, wired through @OnClick at
 * bind time, checks the amount, then passes it with the checked option's text to
 * PaymentGateway.pay. The callback's paid flag picks the dialog type and title, and its message
 * fills the dialog body.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.FeeDetails;
import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.utils.PreferencesData;

import paymentgateway.PaymentGateway;

/**
 * The student's fee summary from the stored LoginResponse (total fee, discount, paid, payable and
 * current due, with the server's labels), and a form that hands a payment of the typed amount by
 * the chosen option to the payment gateway.
 */
public class FeeSummaryFragment extends Fragment {

    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextClassDevision)
    EditText editTextClassDivision;
    @BindView(R.id.editTextTotalFee)
    TextView editTextTotalFee;
    @BindView(R.id.TextViewCurrentDue)
    TextView TextViewCurrentDue;
    @BindView(R.id.TextViewTotalDiscount)
    TextView TextViewTotalDiscount;
    @BindView(R.id.TextViewTotalFee)
    TextView TextViewTotalFee;
    @BindView(R.id.TextViewTotalPaid)
    TextView TextViewTotalPaid;
    @BindView(R.id.TextViewTotalPayable)
    TextView TextViewTotalPayable;
    @BindView(R.id.TextViewPay)
    TextView TextViewPay;
    @BindView(R.id.TextViewPaymentDetails)
    TextView TextViewPaymentDetails;
    @BindView(R.id.editTextTotalPaid)
    TextView editTextTotalPaid;
    @BindView(R.id.editTextTotalPayable)
    TextView editTextTotalPayable;
    @BindView(R.id.editTextCurrentDue)
    TextView editTextCurrentDue;
    @BindView(R.id.editTextTotalDiscount)
    TextView editTextTotalDiscount;
    @BindView(R.id.payAmountEditText)
    EditText payAmountEditText;
    @BindView(R.id.payAmountButton)
    Button payAmountButton;
    @BindView(R.id.TextViewStudentDetails)
    TextView TextViewStudentDetails;
    @BindView(R.id.TextInputLayoutName)
    TextInputLayout TextInputLayoutName;
    @BindView(R.id.TextInputLayoutClassDivision)
    TextInputLayout TextInputLayoutClassDivision;
    @BindView(R.id.TextInputLayoutPayAmountEditText)
    TextInputLayout TextInputLayoutPayAmountEditText;
    @BindView(R.id.radio_pay)
    RadioGroup radio_pay;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fee_summary, container, false);
        ButterKnife.bind(this, view);
        // Must follow bind, because populateUserData writes into the bound fields.
        populateUserData();
        return view;
    }

    private void populateUserData() {
        LoginResponse loginResponse = PreferencesData.getLoginResponse(getContext());
        editTextName.setText(loginResponse.getStudentName());
        editTextClassDivision.setText(loginResponse.getClassName());
        FeeDetails feeDetails = loginResponse.getFeeDetails();
        // Without FeeDetails, only name and class are filled; every fee row keeps the layout's own
        // text and hint.
        if (feeDetails == null) {
            return;
        }
        // Labels and hints come from FeeDetails, so the wording follows the response; each amount
        // is shown as FeeDetails holds it, with no sums worked out here.
        TextViewStudentDetails.setText(feeDetails.getStudentDetailsLabel());
        TextInputLayoutName.setHint(feeDetails.getNameLabel());
        TextInputLayoutClassDivision.setHint(feeDetails.getClassLabel());
        TextViewPaymentDetails.setText(feeDetails.getPaymentDetailsLabel());
        TextViewTotalFee.setText(feeDetails.getTotalFeeLabel());
        editTextTotalFee.setText(feeDetails.getTotalFee());
        TextViewTotalDiscount.setText(feeDetails.getTotalDiscountLabel());
        editTextTotalDiscount.setText(feeDetails.getTotalDiscount());
        TextViewTotalPaid.setText(feeDetails.getTotalPaidLabel());
        editTextTotalPaid.setText(feeDetails.getTotalPaid());
        TextViewTotalPayable.setText(feeDetails.getTotalPayableLabel());
        editTextTotalPayable.setText(feeDetails.getTotalPayable());
        TextViewCurrentDue.setText(feeDetails.getCurrentDueLabel());
        editTextCurrentDue.setText(feeDetails.getCurrentDue());
        TextViewPay.setText(feeDetails.getPayLabel());
        TextInputLayoutPayAmountEditText.setHint(feeDetails.getPayAmountLabel());
    }

    /** An empty amount is refused on its field; otherwise the gateway's answer is shown. */
    @OnClick(R.id.payAmountButton)
    public void clickingPay(View view) {
        // Trimming makes an amount of only spaces, such as "  ", count as empty and be refused.
        String amount = payAmountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            // The error is set on the TextInputLayout, so it shows under the amount field.
            TextInputLayoutPayAmountEditText.setError(getString(R.string.field_required));
            return;
        }
        // Clears an error left by an earlier empty attempt once a value is entered.
        TextInputLayoutPayAmountEditText.setError(null);
        // One option must be checked: with none, getCheckedRadioButtonId returns -1 and no button
        // is found.
        RadioButton option = radio_pay.findViewById(radio_pay.getCheckedRadioButtonId());
        // The amount goes as the trimmed text, not parsed into a number here, and the option goes
        // as the checked button's label.
        PaymentGateway.pay(amount, option.getText().toString(), (paid, message) -> {
            // paid chooses both the success or error dialog style and the matching title string.
            SweetAlertDialog dialog = new SweetAlertDialog(getContext(),
                    paid ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(getString(paid ? R.string.payment_made : R.string.payment_not_made));
            dialog.setContentText(message);
            dialog.show();
        });
    }
}
