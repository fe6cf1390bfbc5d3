/*
 * First step of a password reset: takes a username and email, and when both are non-empty and the
 * network is up, shows a progress alert and queues a ForgotPasswordJob. Its outcome comes back
 * over EventBus as ForgotPasswordEvent.Success or Fail and is shown by turning that alert into a
 * success or error alert. Confirming success opens ForgotPasswordConfirmationDialogFragment as a
 * child dialog. When that child later posts a sticky CloseForgotPasswordDialogEvent, this dialog
 * dismisses itself and removes the sticky event.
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
import net.branoren.takyon360.events.ForgotPasswordEvent;
import net.branoren.takyon360.jobs.ForgotPasswordJob;
import net.branoren.takyon360.models.ResetPasswordSubmission;
import net.branoren.takyon360.utils.ReusableClass;

public class ForgotPasswordDialogFragment extends DialogFragment {

    @BindView(R.id.EditTextUsername)
    EditText EditTextUsername;
    @BindView(R.id.EditTextNewEmail)
    EditText EditTextNewEmail;
    @BindView(R.id.ForgotPasswordButton)
    Button ResetButton;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    /**
     * Shared by showingProgress and the result handlers; null until the first send, and null again
     * in a freshly created fragment.
     */
    private SweetAlertDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("Forgot password");
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.forgot_password_dialog_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Registered while the view lives, so a result posted while the dialog is stopped is still
        // delivered; registerSticky also delivers a pending CloseForgotPasswordDialogEvent straight
        // away.
        EventBus.getDefault().registerSticky(this);
        return rootView;
    }

    @OnClick(R.id.ForgotPasswordButton)
    public void resetting() {
        // Only emptiness is checked: a username of one space passes, because TextUtils.isEmpty is
        // true only for null or length 0.
        if (validated()) {
            ResetPasswordSubmission forgotPasswordSubmission = new ResetPasswordSubmission();
            forgotPasswordSubmission.setUserName(EditTextUsername.getText().toString());
            forgotPasswordSubmission.setVEmail(EditTextNewEmail.getText().toString());
            if (ReusableClass.isNetworkAvailable(getContext())) {
                showingProgress("Sending email ...");
                // Returns at once; success or failure arrives later as a ForgotPasswordEvent.
                MyApplication.addJobInBackground(new ForgotPasswordJob(forgotPasswordSubmission));
            } else {
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                        .show();
            }
        } else {
            TastyToast.makeText(getContext(), "All fields are required.", TastyToast.LENGTH_LONG, TastyToast.ERROR)
                    .show();
        }
    }

    private boolean validated() {
        if (TextUtils.isEmpty(EditTextUsername.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextNewEmail.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Replaces pDialog with a new non-cancelable progress alert tinted colorPrimary; the result
     * handlers then change this same alert's type.
     */
    public void showingProgress(String titleText) {
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(titleText);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches registerSticky in onCreateView, so events stop reaching this fragment once its
        // view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ForgotPasswordEvent.Success event) {
        // A dialog recreated while the email was being sent has no progress dialog yet.
        if (pDialog == null) showingProgress("Sending email ...");
        // Status code 1 means the mail was sent; any other code shows the server's status message
        // instead.
        if (event.getGenericResponse().getStatusCode() == 1) {
            pDialog.setTitleText("Success!!!");
            pDialog.setContentText("A mail will be send with a OTP for resetting the password.");
            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                    // Opened through getChildFragmentManager, so it lives under this fragment;
                    // this dialog stays open behind it until the close event arrives.
                    new ForgotPasswordConfirmationDialogFragment().show(getChildFragmentManager(), "forgotPasswordConfirmationDialogFragment");
                }
            });
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(event.getGenericResponse().getStatusMessage());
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
     * A failure of the job itself rather than a server refusal; the text from getEx becomes the
     * alert message.
     */
    public void onEventMainThread(ForgotPasswordEvent.Fail event) {
        if (pDialog == null) showingProgress("Sending email ...");
        // A null message gives an error alert with its title alone.
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(event.getEx());
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * Arrives either live or, through registerSticky, right after this view is created if the
     * event was posted earlier.
     */
    public void onEventMainThread(CloseForgotPasswordDialogEvent event) {
        dismiss();
        // Removing the sticky event keeps it from closing the next ForgotPasswordDialogFragment
        // that registers.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
