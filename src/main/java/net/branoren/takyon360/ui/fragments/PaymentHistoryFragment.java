/*
 * Shows a student's payment history: on view creation it starts a background job for the stored
 * user id under a blocking progress dialog, and the result comes back as a PaymentHistoryEvent
 * over EventBus. The success handler fills the name and class fields, hints and titles from the
 * response, adds one inflated row per transaction plus a bold total row, and closes the dialog
 * after a short delay. Failures turn the same dialog into an error alert. Events reach the
 * fragment from onCreate to onDestroy, and both handlers expect pDialog to have been created
 * by showingProgress before the job was queued.
 */
package net.branoren.takyon360.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.PaymentHistoryEvent;
import net.branoren.takyon360.jobs.GetPaymentHistoryJob;
import net.branoren.takyon360.models.PaymentHistoryResponse;
import net.branoren.takyon360.models.TransactionsBean;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class PaymentHistoryFragment extends Fragment {

    @BindView(R.id.TextInputLayoutName)
    TextInputLayout TextInputLayoutName;
    @BindView(R.id.TextInputLayoutClassDivision)
    TextInputLayout TextInputLayoutClassDivision;
    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextClassDivision)
    EditText editTextClassDivision;
    @BindView(R.id.LinearLayoutPaymentHistoryLayout)
    LinearLayout LinearLayoutPaymentHistoryLayout;
    @BindView(R.id.TextViewPaymentDetailsTitle)
    TextView TextViewPaymentDetailsTitle;
    /**
     * Filled by the binding as an int color and used to tint the progress bar.
     */
    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindView(R.id.TextViewStudentDetails)
    TextView TextViewStudentDetails;

    /**
     * A single dialog serves the whole request: created as a progress dialog, then switched in
     * place to a success or error alert by the event handlers.
     */
    private SweetAlertDialog pDialog;

    public PaymentHistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_payment_histroy, container, false);
        // Binding has to precede populateUserData, because showingProgress reads colorPrimary and
        // the event handlers write into the bound views.
        ButterKnife.bind(this, root);
        populateUserData();
        return root;
    }

    private void populateUserData() {


        // Without a network, no job is queued and no dialog is created, so the screen stays
        // unfilled and only a toast reports the problem.
        if(ReusableClass.isNetworkAvailable(getContext())) {
            // progressbar

            showingProgress("Loading ...");


            // fetching the payment history of the user
            MyApplication.addJobInBackground(new GetPaymentHistoryJob(PreferencesData.getUserId(getContext())));
        } else{
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void showingProgress(String message){
        // setCancelable(false) keeps the dialog up until one of the event handlers dismisses it or
        // changes its type.
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here and unregistering in onDestroy means an event posted while the fragment
        // is stopped is still delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (pDialog != null) pDialog.dismiss();
    }


    /**
     * EventBus delivers onEventMainThread methods on the main thread, which lets the handlers
     * change the dialog and views directly.
     */
    public void onEventMainThread(PaymentHistoryEvent.Fail event) {
        // Only a Fail that carries a message turns the dialog into an error showing that message.
        if (event.getEx() != null) {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getEx());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
    }

    public void onEventMainThread(PaymentHistoryEvent.Success event){


        // A status code of 1 counts as success; any other code shows the response's status message
        // as an error instead.
        if(event.getPaymentHistoryResponse().getStatusCode() == 1) {

            pDialog.setTitleText("Success!!!");

            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

            PaymentHistoryResponse paymentHistoryResponse = event.getPaymentHistoryResponse();

            TextViewPaymentDetailsTitle.setText(paymentHistoryResponse.getHeadLabel());

            editTextName.setText(paymentHistoryResponse.getName());
            editTextClassDivision.setText(paymentHistoryResponse.getDivision());

            // Labels are read once from the response and reused as prefixes in every row below.
            String TotalGivenLabel = paymentHistoryResponse.getTotalLabel();
            String ReceiptLabel = paymentHistoryResponse.getReceiptLabel();

            TextInputLayoutName.setHint(paymentHistoryResponse.getNameLabel());

            TextInputLayoutClassDivision.setHint(paymentHistoryResponse.getClassLabel());

            TextViewStudentDetails.setText(paymentHistoryResponse.getHeadLabel());

            String AmountLabel = paymentHistoryResponse.getAmountLabel();
            String DateLabel = paymentHistoryResponse.getDateLabel();

            List<TransactionsBean> transactionsBeans = paymentHistoryResponse.getTransactions();


            // Running sum of the parsed amounts; for example, amounts "100" and "50.5" leave 150.5
            // for the total row.
            float totalAmount = 0;

            for (int i =0 ; i<transactionsBeans.size() ; i++){

                // Rows are inflated with no parent, so the row layout's own root layout parameters
                // are not applied before addView.
                View row = getActivity().getLayoutInflater().inflate(R.layout.payment_history_row, null);

                TextView TextViewReceipt = (TextView)row.findViewById(R.id.editTextReceipt);
                // Each text is a label, a space and a value; for example, label "Receipt" with
                // receipt number 12 gives "Receipt 12".
                TextViewReceipt.setText(ReceiptLabel + " " + transactionsBeans.get(i).getReceiptNo());

                TextView TextViewDateTime = (TextView)row.findViewById(R.id.editTexDateTime);
                TextViewDateTime.setText(DateLabel + " " + transactionsBeans.get(i).getDate());

                TextView TextViewAmount = (TextView)row.findViewById(R.id.editTexamount);
                TextViewAmount.setText(AmountLabel + " " + transactionsBeans.get(i).getAmount());

                // The amount is parsed from its string form; a string Float.parseFloat cannot read
                // throws NumberFormatException and ends the handler before the total row is added.
                totalAmount += Float.parseFloat(transactionsBeans.get(i).getAmount());

                LinearLayoutPaymentHistoryLayout.addView(row);
            }

            Typeface myTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            // The total row reuses the transaction row layout: the date column carries the total
            // label, the amount column carries the sum, both in bold, and the receipt column is
            // hidden.
            View row = getActivity().getLayoutInflater().inflate(R.layout.payment_history_row, null);
            TextView TextViewDateTime = (TextView)row.findViewById(R.id.editTexDateTime);

            TextViewDateTime.setText(TotalGivenLabel);
            TextViewDateTime.setTypeface(myTypeface);

            TextView TextViewAmount = (TextView)row.findViewById(R.id.editTexamount);
            TextViewAmount.setTypeface(myTypeface);

            // String.valueOf on a float always prints a decimal part, so a sum of 150 shows as
            // "150.0".
            TextViewAmount.setText(String.valueOf(totalAmount));

            TextView TextViewReceipt = (TextView)row.findViewById(R.id.editTextReceipt);

            TextViewReceipt.setVisibility(View.GONE);

            LinearLayoutPaymentHistoryLayout.addView(row);


            // The success alert stays visible for 800 ms before the dialog closes; the Handler
            // posts to the looper of the thread that created it, here the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    pDialog.dismiss();

                }
            }, 800);
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getPaymentHistoryResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

            // In the error case the dialog stays open until its cancel button is clicked.
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {

                    pDialog.dismiss();
                }
            });
        }

    }
}
