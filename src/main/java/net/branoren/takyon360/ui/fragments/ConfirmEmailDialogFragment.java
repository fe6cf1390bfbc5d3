/*
 * Asks for the email verification code sent to emailId and submits it. onCreateView shows a
 * message naming the address. Save checks that the code field is not empty, builds a
 * VerifyEmailSubmission with the code and address, and queues a VerifyEmailJob behind a progress
 * dialog. The result arrives as an EmailVerificaionEvent on the main thread while the fragment has
 * its view, also while it is stopped. The progress dialog then becomes either a success alert that closes both dialogs on
 * confirm, or an error alert showing the server or exception message.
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

import androidx.annotation.Nullable;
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

public class ConfirmEmailDialogFragment extends DialogFragment {

    @BindView(R.id.EditTextVerificationCode)
    EditText EditTextVerificationCode;
    @BindView(R.id.SaveButton)
    Button SaveButton;

    @BindView(R.id.confirmationMessageTextView)
    TextView confirmationMessageTextView;
    
    /**
     * Created by showingProgress and later changed in place by the event handlers; a dialog
     * recreated while the check runs has none, so its handlers create it first.
     */
    private SweetAlertDialog pDialog;
    /**
     * Kept in the arguments by the one-argument constructor, so a recreated dialog has it too, and
     * used both in the message text and as the address sent for verification.
     */
    private String emailId;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    public ConfirmEmailDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    public ConfirmEmailDialogFragment(String emailId) {
        Bundle bundle = new Bundle();
        bundle.putString("emailId", emailId);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setTitle("Verify email");
        // Removes the title set just above. It is called before any content is added, which
        // requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.confirm_email_dialog_fragment, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        emailId = getArguments().getString("emailId");
        // Built each time the view is created, from the address kept in the arguments.
        confirmationMessageTextView.setText("Thank you for verifying your email id. A message with a confirmation code was sent to " + emailId
        +". To complete the verification process enter the verification code above.");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.SaveButton)
    public void saving() {
        if (validated()) {
            VerifyEmailSubmission verifyEmailSubmission = new VerifyEmailSubmission();
            // The code is sent exactly as typed, without trimming.
            verifyEmailSubmission.setKey(EditTextVerificationCode.getText().toString());
            verifyEmailSubmission.setVEmail(emailId);

            if (ReusableClass.isNetworkAvailable(getContext())) {
                showingProgress("Checking ...");
                MyApplication.addJobInBackground(new VerifyEmailJob(verifyEmailSubmission));
            } else {
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }

        } else {
            TastyToast.makeText(getContext(), "All fields are required.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * Checks only for zero length, so a code of spaces such as "  " passes and is submitted.
     */
    private boolean validated() {
        if (TextUtils.isEmpty(EditTextVerificationCode.getText())) {
            return false;
        }


        return true;
    }

    /**
     * Each call replaces pDialog with a new non-cancelable progress dialog that stays up until a
     * handler changes it.
     */
    public void showingProgress(String message) {
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }


    public void onEventMainThread(EmailVerificaionEvent.Success success) {
        if (pDialog == null) showingProgress("Checking ...");
        // A status code of 1 means success. In both branches, the server's status message becomes
        // the alert's content.
        if (success.genericResponse().getStatusCode() == 1) {
            pDialog.setTitleText("Success!!!");
            pDialog.setContentText(success.genericResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                    // Confirming closes the alert first and then this verification dialog.
                    dismiss();
                }
            });
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(success.genericResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // In the error path, this listener closes only the alert, leaving the verification
            // dialog open for another attempt.
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                }
            });
        }
    }

    /**
     * Turns the dialog into an error; a Fail without text shows the title alone.
     */
    public void onEventMainThread(EmailVerificaionEvent.Fail fail) {
        if (pDialog == null) showingProgress("Checking ...");
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(fail.getEx());
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }
}
