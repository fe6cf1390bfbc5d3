/*
 * Dialog that sends a verification code to an email address: it pre-fills the address from its
 * arguments, checks it when Save is clicked, and queues a background job that sends the code. The
 * job's outcome comes back as an EmailOtpSendEvent over EventBus while the dialog is started. On
 * success it opens ConfirmEmailDialogloginFragment for the address and closes itself; on failure
 * the progress dialog turns into an error alert. Arguments must be set before the dialog is shown,
 * because onCreateView reads them directly.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.EmailOtpSendEvent;
import net.branoren.takyon360.jobs.SendOtpEmailVerificationJob;
import net.branoren.takyon360.models.StudentDetailsResponse;
import net.branoren.takyon360.utils.ReusableClass;

public class VerifyEmailDialogFragment extends DialogFragment {


    @BindView(R.id.EditTextNewEmail)
    EditText EditTextNewEmail;
    @BindView(R.id.SaveButton)
    Button SaveButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.TextInputLayoutNewEmail)
    TextInputLayout TextInputLayoutNewEmail;
    @BindView(R.id.TextViewExpiredPwd)
    TextView TextViewExpiredPwd;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    private SweetAlertDialog pDialog;


    public VerifyEmailDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title is set and the title bar is then hidden; requestFeature has to run before the
        // dialog's content is set, which is why it is called here in onCreateView.
        getDialog().setTitle("Verify your Email Id");

        // hiding the title bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside touches cannot close the dialog; it stays open until the
        // success handler dismisses it.
        getDialog().setCancelable(false);

        getDialog().setCanceledOnTouchOutside(false);


        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.verify_email_dialog_fragment, container, false);
        ButterKnife.bind(this, root);

        // If the "Vemail" key is absent, getString returns null and the field shows empty text.
        EditTextNewEmail.setText(getArguments().getString("Vemail"));

        // Only the presence of studentDetailsResponse matters here: when present, the toolbar,
        // button and hint switch to verify wording and the object is logged.
        StudentDetailsResponse studentDetailsResponse = getArguments().getParcelable("studentDetailsResponse");

        if (studentDetailsResponse != null){



            toolbar.setTitle("Verify your Email Id");
            SaveButton.setText("Verify");
            TextInputLayoutNewEmail.setHint("Email Id");

            Log.d("tag1", studentDetailsResponse.toString());
        }

        return root;
    }


    @OnClick(R.id.SaveButton)
    public void saving(){

        // Validation runs before the network check, so an invalid address gets its own message
        // even when offline.
        if (validated()) {

            if (ReusableClass.isNetworkAvailable(this.getContext())) {
                // progressbar
                showingProgress("Updating ...");

                // sending the verification code to user email id
                MyApplication.addJobInBackground(new SendOtpEmailVerificationJob(EditTextNewEmail.getText().toString()));

            } else {
                TastyToast.makeText(this.getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }
        } else {
            TastyToast.makeText(this.getContext(), "Valid email Id is required.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    private boolean validated(){

        // check empty email editText
        if (TextUtils.isEmpty(EditTextNewEmail.getText()))
        {
            return false;
        }

        // email pattern
        if(!Patterns.EMAIL_ADDRESS.matcher(EditTextNewEmail.getText()).matches()){
            return false;
        }


        return true;
    }

    public void showingProgress(String message){
        // pDialog is replaced on each call, and the event handlers act on whichever dialog was
        // created last.
        pDialog = new SweetAlertDialog(this.getContext(), SweetAlertDialog.PROGRESS_TYPE);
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

    // event  bus response
    public void onEventMainThread(EmailOtpSendEvent.Success event) {

        // Status code 1 means the code was sent; the address passed on comes from the event, not
        // from the text field.
        if (event.genericResponse().getStatusCode() == 1) {

            // The progress dialog is closed and the confirm dialog is shown while this fragment is
            // still attached, so getFragmentManager returns its manager; only then does this
            // dialog dismiss itself.
            pDialog.dismissWithAnimation();
            ConfirmEmailDialogloginFragment confirmEmailDialogloginFragment = new ConfirmEmailDialogloginFragment(event.getUserEmailId());
            confirmEmailDialogloginFragment.show(getFragmentManager(), "confirmEmailDialogFragment");

            pDialog.dismiss();

            VerifyEmailDialogFragment.this.dismiss();

        } else {

            pDialog.setTitleText("Sorry unable to send OTP to your email id.");
            pDialog.setContentText(event.genericResponse().getStatusMessage());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {

                    pDialog.dismiss();
                }
            });

        }

    }


    /**
     * Only a Fail that carries a message updates the dialog, and the error stays up until its
     * cancel button is clicked.
     */
    public void onEventMainThread(EmailOtpSendEvent.Fail event) {
        if (event.getEx() != null) {
            pDialog.setTitleText("Sorry...");
            pDialog.setContentText(event.getEx());
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {

                    pDialog.dismiss();
                }
            });
        }
    }
}
