/*
 * Second step of a password reset: collects the OTP key, email and new password twice, checks
 * them, and when the network is up shows a progress alert and queues a VerifyForgetPasswordJob in
 * the background. The result comes back over EventBus as ForgotPasswordConfirmationEvent.Success
 * or Fail. Those events are handled on the main thread by turning that same alert into a success
 * or error alert. The fragment is registered on the bus from onCreateView until onDestroyView, so
 * results only reach it while its view exists. Confirming a successful update posts a sticky
 * CloseForgotPasswordDialogEvent for the parent dialog and then dismisses this one.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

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
import net.branoren.takyon360.events.CloseForgotPasswordDialogEvent;
import net.branoren.takyon360.events.ForgotPasswordConfirmationEvent;
import net.branoren.takyon360.jobs.VerifyForgetPasswordJob;
import net.branoren.takyon360.models.ForgotPasswordConfirmationSubmission;
import net.branoren.takyon360.utils.ReusableClass;

public class ForgotPasswordConfirmationDialogFragment extends DialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; saving and validated read them, so neither may
     * run before the view is created.
     */
    @BindView(R.id.EditTextOtp)
    EditText EditTextOtp;
    @BindView(R.id.EditTextNewEmail)
    EditText EditTextNewEmail;
    @BindView(R.id.EditTextNewPassword)
    EditText EditTextNewPassword;
    @BindView(R.id.EditTextConfirmPassword)
    EditText EditTextConfirmPassword;

    /**
     * Resolved once at bind time; showingProgress uses it as the progress bar colour.
     */
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    /**
     * One alert is reused for the whole check: showingProgress replaces it, and the event handlers
     * change its type in place rather than opening a new dialog.
     */
    private SweetAlertDialog pDialog;
    private String emailId;

    /**
     * emailId is stored but never read; the parent dialog uses the no-argument constructor, so it
     * stays null there.
     */
    public ForgotPasswordConfirmationDialogFragment(String emailId) {
        this.emailId = emailId;
    }

    public ForgotPasswordConfirmationDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("Verify email");
        // requestFeature has to run before the dialog window gets its content, and onCreateView
        // runs before the DialogFragment sets that content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.forgot_password_confirmation_dialog_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Registered while the view lives, so a result posted while the dialog is stopped is
        // still delivered here.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * pDialog is created on this path; a dialog recreated while the check runs has none, so the
     * event handlers below create it first.
     */
    @OnClick(R.id.VerifyButton)
    public void saving() {
        // validated() returns false both for an empty field and for a mismatch; the else-if checks
        // emptiness again so the generic toast appears only for empty fields, since the mismatch
        // toast was already shown.
        if (validated()) {
            ForgotPasswordConfirmationSubmission verifyForgetPasswordSubmission = new ForgotPasswordConfirmationSubmission();
            // The confirm-password text is not sent; it only feeds the equality check in
            // validated().
            verifyForgetPasswordSubmission.setKey(EditTextOtp.getText().toString());
            verifyForgetPasswordSubmission.setVEmail(EditTextNewEmail.getText().toString());
            verifyForgetPasswordSubmission.setNewPassword(EditTextNewPassword.getText().toString());
            // With no network nothing is queued and no progress alert opens, so no result event
            // follows from this tap.
            if (ReusableClass.isNetworkAvailable(getContext())) {
                showingProgress("Checking ...");
                // Returns at once; the job's outcome arrives later as a
                // ForgotPasswordConfirmationEvent on the bus.
                MyApplication.addJobInBackground(new VerifyForgetPasswordJob(verifyForgetPasswordSubmission));
            } else {
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                        .show();
            }
        } else if (TextUtils.isEmpty(EditTextOtp.getText()) || TextUtils.isEmpty(EditTextNewEmail.getText())
                || TextUtils.isEmpty(EditTextNewPassword.getText()) || TextUtils.isEmpty(EditTextConfirmPassword.getText())) {
            TastyToast.makeText(getContext(), "All fields are required.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                    .show();
        }
    }

    /**
     * Empty-field failures return false silently and the caller shows "All fields are required.";
     * a password mismatch shows its own toast instead.
     */
    private boolean validated() {
        if (TextUtils.isEmpty(EditTextOtp.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextNewEmail.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextNewPassword.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextConfirmPassword.getText())) {
            return false;
        }
        // Exact, case-sensitive comparison, so "abc1" against "Abc1" fails here and shows the
        // mismatch toast.
        if (!EditTextNewPassword.getText().toString().equals(EditTextConfirmPassword.getText().toString())) {
            TastyToast.makeText(getContext(), "New password and Confirm password does not match.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                    .show();
            return false;
        }
        return true;
    }

    public void showingProgress(String titleText) {
        // Each call builds a new alert and overwrites pDialog; it is not cancelable, so back press
        // or an outside touch won't close it while the job runs.
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(titleText);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onCreateView, so the bus stops delivering events to this fragment
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ForgotPasswordConfirmationEvent.Success event) {
        if (pDialog == null) showingProgress("Checking ...");
        // Status code 1 means the server accepted the new password; any other code shows the
        // server's status message as the error text.
        if (event.genericResponse().getStatusCode() == 1) {
            pDialog.setTitleText("Success!!!");
            pDialog.setContentText("Congratulation your password is updated.");
            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                    // Posted as sticky so the parent ForgotPasswordDialogFragment still gets it if
                    // it is not registered at this moment, because its registerSticky replays the
                    // event.
                    EventBus.getDefault().postSticky(new CloseForgotPasswordDialogEvent());
                    ForgotPasswordConfirmationDialogFragment.this.dismiss();
                }
            });
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.genericResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                }
            });
        }
    }

    /**
     * A failure of the job itself, as opposed to a server refusal handled above; the text from
     * getEx becomes the alert message.
     */
    public void onEventMainThread(ForgotPasswordConfirmationEvent.Fail event) {
        if (pDialog == null) showingProgress("Checking ...");
        // With a null message the error alert shows its title alone.
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(event.getEx());
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }
}
