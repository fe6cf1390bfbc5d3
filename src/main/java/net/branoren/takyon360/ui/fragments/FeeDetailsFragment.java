/*
 * Shows a student's fee transactions. When the view is created, it queues GetFeeDetailsJob for the
 * stored user id behind a progress dialog. The FeeDetailsEvent.Success handler fills the name,
 * class and labels, adds one row per transaction, and ends with a bold totals row. The fragment is
 * registered on EventBus only between onStart and onStop. pDialog, created by showingProgress
 * before the job is queued, is reused by the handlers to show success or error, and failures are
 * taken from FeeDetailsEvent.Fail.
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
import net.branoren.takyon360.events.FeeDetailsEvent;
import net.branoren.takyon360.jobs.GetFeeDetailsJob;
import net.branoren.takyon360.models.FeeDetailsResponse;
import net.branoren.takyon360.models.FeeDetailsTransactionsBean;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class FeeDetailsFragment extends Fragment {


    @BindView(R.id.fee_details_title)
    TextView feeDetailsTitle;
    /**
     * Rows are inflated into this container; this class only appends to it, so each success event
     * adds another full set of rows.
     */
    @BindView(R.id.LinearLayoutPaymentHistoryLayout)
    LinearLayout LinearLayoutPaymentHistoryLayout;
    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextClassDevision)
    EditText editTextClassDevision;
    @BindView(R.id.TextInputLayoutName)
    TextInputLayout TextInputLayoutName;
    @BindView(R.id.TextInputLayoutNameClass)
    TextInputLayout TextInputLayoutNameClass;
    @BindView(R.id.studentDetailsTitle)
    TextView studentDetailsTitle;

    /**
     * Created in showingProgress and turned into a success or error alert by the handlers, which
     * assume it was created first.
     */
    private SweetAlertDialog pDialog;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fee_details, container, false);

        ButterKnife.bind(this, view);
        // Starts the request right after binding, because the handlers write into the bound views.
        populateUserData();

        return view;
    }

    private void populateUserData() {
        // Without a network a toast is shown, pDialog is never created and no job is queued.
        if (ReusableClass.isNetworkAvailable(getContext())) {
            showingProgress("Loading ...");
            // The job is keyed by the user id read from PreferencesData for this context.
            MyApplication.addJobInBackground(new GetFeeDetailsJob(PreferencesData.getUserId(getContext())));
        } else
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();

    }

    public void showingProgress(String message) {
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);
        pDialog.show();


    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Fills the alert only when the exception text is non-null; otherwise the progress spinner
     * stays up.
     */
    public void onEventMainThread(FeeDetailsEvent.Fail event) {

        if (event.getEx() != null) {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getEx());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);


        }

    }

    public void onEventMainThread(FeeDetailsEvent.Success event) {

        // A status code of 1 is success; labels and values both come from the response so the
        // screen shows the server's wording.
        if (event.getFeeSummaryResponse().getStatusCode() == 1) {
            pDialog.setTitleText("Success!!!");
            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            final FeeDetailsResponse feeDetailsResponse = event.getFeeSummaryResponse();
            TextInputLayoutName.setHint(feeDetailsResponse.getNameLabel());
            TextInputLayoutNameClass.setHint(feeDetailsResponse.getClassLabel());
            feeDetailsTitle.setText(feeDetailsResponse.getHeadLabel());
            editTextName.setText(feeDetailsResponse.getName());
            editTextClassDevision.setText(feeDetailsResponse.getDivision());

            // Running sums across all transactions, shown in the final summary row.
            float totalAmount = 0;
            float totalFee = 0;
            List<FeeDetailsTransactionsBean> transactionsBeanList = feeDetailsResponse.getTransactions();
            // Each transaction becomes one row of three "label : value" lines for fee, date and
            // amount paid.
            for (int i = 0; i < transactionsBeanList.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.payment_history_row, null);
                TextView feeHead = (TextView) view.findViewById(R.id.editTextReceipt);
                feeHead.setText(feeDetailsResponse.getFeeLabel() + " : " + transactionsBeanList.get(i).getFee());
                TextView dateTime = (TextView) view.findViewById(R.id.editTexDateTime);
                dateTime.setText(feeDetailsResponse.getDateLabel() + " : " + transactionsBeanList.get(i).getDate());
                TextView amount = (TextView) view.findViewById(R.id.editTexamount);
                amount.setText(feeDetailsResponse.getPaidLabel() + " : " + transactionsBeanList.get(i).getAmount());
                // Amounts and fees arrive as strings; Float.parseFloat throws
                // NumberFormatException on non-numeric text and NullPointerException on null,
                // which would stop the handler. For example, amounts "100" and "250.5" sum to
                // 350.5.
                totalAmount = totalAmount + Float.parseFloat(transactionsBeanList.get(i).getAmount());
                totalFee = totalFee + Float.parseFloat(transactionsBeanList.get(i).getFee());

                LinearLayoutPaymentHistoryLayout.addView(view);
            }
            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            // Summary row with the totals
            View view = getActivity().getLayoutInflater().inflate(R.layout.payment_history_row, null);
            TextView feeHead = (TextView) view.findViewById(R.id.editTextReceipt);
            // The float is appended as text, so a whole fee total such as 500 shows as "500.0".
            feeHead.setText(feeDetailsResponse.getFeeLabel() + " : " + totalFee);
            feeHead.setTypeface(boldTypeface);
            TextView dateTime = (TextView) view.findViewById(R.id.editTexDateTime);
            // The totals row has no date, so that line is removed from the layout rather than left
            // blank.
            dateTime.setVisibility(View.GONE);
            TextView amount = (TextView) view.findViewById(R.id.editTexamount);
            amount.setTypeface(boldTypeface);
            amount.setText(feeDetailsResponse.getTotalLabel() + " : " + totalAmount);
            LinearLayoutPaymentHistoryLayout.addView(view);
            // Created on the main thread inside this handler, so the delayed dismiss also runs
            // there; the 800 ms pause keeps the success state visible briefly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                }
            }, 800);
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getFeeSummaryResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // On error the alert is closed only through its cancel button, and the fragment keeps
            // whatever rows it already had.
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    pDialog.dismiss();
                }
            });

        }


    }
}
