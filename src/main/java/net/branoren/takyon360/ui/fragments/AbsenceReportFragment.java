/*
 * Loads and shows the logged-in user's absence history. onCreate registers with EventBus, and
 * onCreateView binds the views and, when online, shows a blocking progress dialog and queues
 * GetAbsenceHistoryJob. The Success and Fail handlers reuse that same dialog to report the
 * outcome. On success they fill the labels, the name fields and one row per absence. onDestroy
 * unregisters and dismisses the dialog.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.AbsenceHistoryEvent;
import net.branoren.takyon360.jobs.GetAbsenceHistoryJob;
import net.branoren.takyon360.models.AbsenceHistoryResponse;
import net.branoren.takyon360.models.TransactionsBeanX;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class AbsenceReportFragment extends Fragment {


    @BindView(R.id.absenceDetailsText)
    TextView absenceDetailsText;
    @BindView(R.id.LinearLayoutAbsence)
    LinearLayout LinearLayoutAbsence;
    @BindView(R.id.TextViewStudentDetails)
    TextView TextViewStudentDetails;
    @BindView(R.id.TextInputLayoutName)
    TextInputLayout TextInputLayoutName;
    @BindView(R.id.TextInputLayoutClassDivision)
    TextInputLayout TextInputLayoutClassDivision;
    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextClassDevision)
    EditText editTextClassDevision;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    /**
     * Created only by showingProgress. Both event handlers change this dialog in place instead of
     * opening a new one, so they expect it to exist already.
     */
    private SweetAlertDialog pDialog;


    public AbsenceReportFragment() {
        // Required empty public constructor
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_absence_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Called from onCreateView, after onCreate has registered with EventBus.
        populateUserData();
        return view;
    }

    private void populateUserData() {

        // Offline, only a toast is shown: no dialog is created and no job is queued.
        if (ReusableClass.isNetworkAvailable(getContext())) {
            showingProgress("Loading ...");
            MyApplication.addJobInBackground(new GetAbsenceHistoryJob(PreferencesData.getUserId(getContext())));
        } else {
            TastyToast.makeText(getContext(), "Sorry no internet connection.", Toast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void showingProgress(String message) {
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(message);
        // Not cancelable, so it stays until a handler closes it or changes it to an error.
        pDialog.setCancelable(false);
        pDialog.show();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pDialog != null) pDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * A Fail event with a null getEx() leaves the progress dialog spinning.
     */
    public void onEventMainThread(AbsenceHistoryEvent.Fail event) {
        if (event.getEx() != null) {

            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getEx());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
    }


    public void onEventMainThread(AbsenceHistoryEvent.Success event) {

        // Only statusCode 1 counts as success; any other value shows the server's status message
        // in the same dialog.
        if (event.getAbsenceHistoryResponse().getStatusCode() == 1) {

            pDialog.setTitleText("Success!!!");
            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

            AbsenceHistoryResponse absenceHistoryResponse = event.getAbsenceHistoryResponse();

            TextViewStudentDetails.setText(absenceHistoryResponse.getHeadLabel());
            TextInputLayoutName.setHint(absenceHistoryResponse.getNameLabel());
            TextInputLayoutClassDivision.setHint(absenceHistoryResponse.getClassLabel());

            editTextName.setText(absenceHistoryResponse.getName());
            editTextClassDevision.setText(absenceHistoryResponse.getDivision());

            // The head label from the response fills both the details title and the
            // student-details heading.
            absenceDetailsText.setText(absenceHistoryResponse.getHeadLabel());

            String dateLabel = absenceHistoryResponse.getDateLabel();
            String dayLabel = absenceHistoryResponse.getDayLabel();
            String typeLabel = absenceHistoryResponse.getTypeLabel();

            List<TransactionsBeanX> transactions = absenceHistoryResponse.getTransactions();
            // Rows reuse the payment history layout: the receipt, date-time and amount views hold
            // the day, date and type. Each is prefixed by its label, e.g. a dayLabel "Day" and day
            // "Monday" give "Day Monday".
            for (int i = 0; i < transactions.size(); i++) {
                View row = getActivity().getLayoutInflater().inflate(R.layout.payment_history_row, null);
                TextView receiptView = (TextView) row.findViewById(R.id.editTextReceipt);
                receiptView.setText(dayLabel + " " + transactions.get(i).getDay());
                TextView dateTimeView = (TextView) row.findViewById(R.id.editTexDateTime);
                dateTimeView.setText(dateLabel + " " + transactions.get(i).getDate());
                TextView amountView = (TextView) row.findViewById(R.id.editTexamount);
                amountView.setText(typeLabel + " " + transactions.get(i).getType());

                LinearLayoutAbsence.addView(row);
            }

            // Shows the success state for 800 ms before closing. The Handler binds to the main
            // looper because this runs in onEventMainThread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                }
            }, 800);
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getAbsenceHistoryResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // On failure the dialog stays open until the user taps cancel.
                    pDialog.dismiss();
                }
            });
        }

    }
}
