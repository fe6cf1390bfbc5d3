/*
 * A non-cancelable dialog asks for the verification code sent to an email address. It sends the
 * code and the address as a VerifyEmailSubmission through a background VerifyEmailJob, then
 * reports the result in a progress dialog. The fragment is registered on the default EventBus
 * while it has its view, so the EmailVerificaionEvent Success and Fail handlers fire also while it
 * is stopped. The pDialog field is created by showingProgress before the job is queued (or by a
 * handler of a recreated dialog), and both handlers then reuse it by switching it to a success or
 * error alert. On status code 1,
 * confirming the alert closes this dialog and opens ChangePasswordDialogFragment.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.EmailVerificaionEvent;
import net.branoren.takyon360.jobs.VerifyEmailJob;
import net.branoren.takyon360.models.VerifyEmailSubmission;
import net.branoren.takyon360.utils.ReusableClass;

public class ConfirmEmailDialogloginFragment extends DialogFragment {
    /**
     * Kept in the arguments by the one-argument constructor, so a recreated dialog has it too; it
     * appears in the confirmation message and is sent as the address to verify.
     */
    private String emailId;

    @BindView(R.id.SaveButton) Button SaveButton;

    @BindView(R.id.confirmationMessageTextView) TextView confirmationMessageTextView;
    @BindView(R.id.EditTextVerificationCode) EditText EditTextVerificationCode;
    /**
     * Resolved when the views are bound and used to tint the progress bar in showingProgress.
     */
    @BindColor(R.color.colorPrimary) int colorPrimary;
    /**
     * Created by showingProgress; both event handlers call methods on it, and create it first
     * when this dialog was recreated after saving() had shown the progress.
     */
    private SweetAlertDialog pDialog;


    // empty public constructor - needed for dialog fragment
    public ConfirmEmailDialogloginFragment() {
    }

    public ConfirmEmailDialogloginFragment(String email) {
        Bundle bundle = new Bundle();
        bundle.putString("emailId", email);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature must run before the window receives its content, which is why this
        // happens here before the layout is returned.
        getDialog().setTitle("Verify email");
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not close the dialog; it is dismissed only from the
        // success path.
        getDialog().setCancelable(false);
        View view = inflater.inflate(R.layout.confirm_email_dialog_fragment, container, false);
        // Fills the @BindView fields and wires SaveButton to saving(); this must come before
        // confirmationMessageTextView is used on the next line.
        ButterKnife.bind(this, view);
        // Registered while the view lives, so a result posted while stopped is still delivered.
        EventBus.getDefault().register(this);
        emailId = getArguments().getString("emailId");
        confirmationMessageTextView.setText("Thank you for verifying your email id. A message with a confirmation code was sent to " + emailId + ". To complete the verification process enter the verification code above.");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.SaveButton)
    public void saving() {
        // Checks run in order: the code field must be non-empty, then the network must be
        // available, and only then is the job queued.
        if (validated()) {
            VerifyEmailSubmission verifyEmailSubmission = new VerifyEmailSubmission();
            verifyEmailSubmission.setKey(EditTextVerificationCode.getText().toString());
            verifyEmailSubmission.setVEmail(emailId);
            if (ReusableClass.isNetworkAvailable(getContext())) {
                // The progress alert is shown before the job is queued, so pDialog exists when the
                // result event arrives.
                showingProgress("Checking ...");
                MyApplication.addJobInBackground(new VerifyEmailJob(verifyEmailSubmission));

            } else
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        } else {
            TastyToast.makeText(getContext(), "All fields are required.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();

        }

    }

    private boolean validated() {


        // TextUtils.isEmpty is true for null or zero-length text, so a code of only spaces still
        // passes.
        return !TextUtils.isEmpty(EditTextVerificationCode.getText());
    }

    public void showingProgress(String message) {
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);
        pDialog.show();


    }

    /**
     * Delivered on the main thread; a status code of 1 counts as success, and any other value
     * shows the server's message as an error.
     */
    public void onEventMainThread(EmailVerificaionEvent.Success event) {
        if (pDialog == null) showingProgress("Checking ...");
        if (event.genericResponse().getStatusCode() == 1) {
            pDialog.setTitleText("Success!!!");
            pDialog.setContentText(event.genericResponse().getStatusMessage())
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Closes the alert and this dialog before the password dialog is shown.
                    pDialog.dismiss();
                    dismiss();
                    ChangePasswordDialogFragment changePasswordDialogFragment = new ChangePasswordDialogFragment();
                    Bundle bundle = new Bundle();
                    // The password dialog receives an explicit null under
                    // "studentDetailsResponse".
                    bundle.putParcelable("studentDetailsResponse", null);
                    changePasswordDialogFragment.setArguments(bundle);
                    changePasswordDialogFragment.show(getFragmentManager(), "changePasswordDialogFragment");

                }
            });


        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.genericResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // Only the alert is closed here; this dialog stays open so another code can be
            // entered.
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    pDialog.dismiss();
                }
            });
        }

    }

    public void onEventMainThread(EmailVerificaionEvent.Fail event) {
        if (pDialog == null) showingProgress("Checking ...");
        // With a null exception text, the error alert shows its title alone.
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(event.getEx());
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

    }


}
