/*
 * Shows a non-cancelable dialog in which the signed-in user changes their password. onCreateView
 * binds the views and takes the toolbar title, button text and field hints from a
 * StudentDetailsResponse passed in the arguments under "studentDetailsResponse". Pressing Save
 * validates the three fields, builds an UpdatePasswordSubmission and queues an UpdatePasswordJob
 * while a progress dialog is up. The outcome comes back as an EventBus event, received while the
 * view lives (also while stopped), and is shown by turning that same progress dialog into a success or
 * error alert. On success, confirming clears the stored user and opens LoginActivity.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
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

import java.util.UUID;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.UpdatePasswordEvent;
import net.branoren.takyon360.jobs.UpdatePasswordJob;
import net.branoren.takyon360.models.StudentDetailsResponse;
import net.branoren.takyon360.models.UpdatePasswordSubmission;
import net.branoren.takyon360.ui.LoginActivity;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class ChangePasswordDialogFragment extends DialogFragment {

    @BindView(R.id.EditTextCurrentPassword)
    EditText EditTextCurrentPassword;
    @BindView(R.id.EditTextNewPassword)
    EditText EditTextNewPassword;
    @BindView(R.id.EditTextConfirmPassword)
    EditText EditTextConfirmPassword;
    @BindView(R.id.SaveButton)
    Button SaveButton;
    @BindView(R.id.TextInputLayoutCurrentPassword)
    TextInputLayout TextInputLayoutCurrentPassword;
    @BindView(R.id.TextInputLayoutNewPassword)
    TextInputLayout TextInputLayoutNewPassword;
    @BindView(R.id.TextInputLayoutConfirmPassword)
    TextInputLayout TextInputLayoutConfirmPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created by showingProgress and reused by both event handlers, which change its type and text
     * in place instead of opening a new dialog; a dialog recreated while the update runs has none,
     * so the handlers create it first.
     */
    private SweetAlertDialog pDialog;

    /**
     * Resolved from resources when the views are bound and used only as the progress bar color.
     */
    @BindColor(R.color.colorPrimary)
    int colorPrimary;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setTitle("Reset password");
        // The title set above is not shown, because the title feature is removed here.
        // requestFeature is only accepted before the dialog's content is set, which is still the
        // case inside onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With cancel turned off, back presses and outside taps do not close the dialog. It leaves
        // only through the dismiss() call in the success handler.
        getDialog().setCancelable(false);

        View view = inflater.inflate(R.layout.change_password_dialog_fragment, container, false);
        ButterKnife.bind(this, view);

        // getArguments() must not be null, so the caller has to supply a Bundle. If it holds no
        // "studentDetailsResponse", the labels keep the layout's defaults.
        StudentDetailsResponse studentDetailsResponse = getArguments().getParcelable("studentDetailsResponse");
        if (studentDetailsResponse != null) {
            toolbar.setTitle(studentDetailsResponse.getChangePasswordLabel());
            SaveButton.setText(studentDetailsResponse.getChangePasswordLabel());
            TextInputLayoutCurrentPassword.setHint(studentDetailsResponse.getCurrentPasswordLabel());
            TextInputLayoutNewPassword.setHint(studentDetailsResponse.getNewPasswordLabel());
            TextInputLayoutConfirmPassword.setHint(studentDetailsResponse.getReapeatNewPasswordLabel());
        }
        EventBus.getDefault().register(this);
        return view;
    }


    @OnClick(R.id.SaveButton)
    public void saving() {

        // When the fields are filled but the new and confirm passwords differ, validated() has
        // already shown its mismatch toast, and the else branch shows none.
        if (validated()) {
            UpdatePasswordSubmission updatePasswordSubmission = new UpdatePasswordSubmission();
            updatePasswordSubmission.setUserId(PreferencesData.getUserId(getContext()));
            updatePasswordSubmission.setCurrentPassword(EditTextCurrentPassword.getText().toString());
            updatePasswordSubmission.setNewPassword(EditTextNewPassword.getText().toString());
            updatePasswordSubmission.setReapeatNewPassword(EditTextConfirmPassword.getText().toString());
            // Gets a fresh random UUID string on every save rather than any value read from the
            // device.
            updatePasswordSubmission.setClient_ip(UUID.randomUUID().toString());


            // The progress dialog appears only when a job is actually queued. When offline,
            // nothing is sent and no progress dialog exists.
            if (ReusableClass.isNetworkAvailable(getContext())) {
                showingProgress("Updating ...");
                MyApplication.addJobInBackground(new UpdatePasswordJob(updatePasswordSubmission));
            } else {
                TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            }

        } else if (TextUtils.isEmpty(EditTextCurrentPassword.getText()) || TextUtils.isEmpty(EditTextNewPassword.getText())
                || TextUtils.isEmpty(EditTextConfirmPassword.getText())) {
            TastyToast.makeText(getContext(), "All fields are required.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * Checks emptiness first and returns false silently for any blank field, then compares new and
     * confirm exactly, without trimming and case-sensitively. For example, "abc" and "abd" give a
     * mismatch toast and false, while "abc" and "abc" give true. The current password is only
     * checked for being non-empty.
     */
    private boolean validated() {
        if (TextUtils.isEmpty(EditTextCurrentPassword.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextNewPassword.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(EditTextConfirmPassword.getText())) {
            return false;
        }
        if(EditTextNewPassword.getText().toString().equals(EditTextConfirmPassword.getText().toString())){
            return true;
        }else {
            TastyToast.makeText(getContext(), "New password and Confirm password does not match.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            return false;
        }
    }

    /**
     * Each call builds a new dialog and replaces the reference in pDialog. Making it
     * non-cancelable keeps it on screen until an event handler changes it.
     */
    public void showingProgress(String message) {
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(colorPrimary);
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is paired with onCreateView, so results that arrive while the fragment is
        // stopped are still delivered here.
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread, which lets this handler
     * touch the dialog directly. A status code of 1 is treated as success, and any other value
     * shows an error with the server's status message.
     */
    public void onEventMainThread(UpdatePasswordEvent.Success success) {
        if (pDialog == null) showingProgress("Updating ...");
        if (success.getGenericResponse().getStatusCode() == 1) {
            pDialog.setTitleText("Success!!!");
            pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    pDialog.dismiss();
                    dismiss();
                    // The stored user is cleared before LoginActivity starts, so the login screen
                    // opens without the old session's data.
                    PreferencesData.resetUser(getContext());

                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            pDialog.setTitleText("We Are Sorry ...");
            pDialog.setContentText(success.getGenericResponse().getStatusMessage());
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
     * Turns the dialog into an error showing the Fail's text; when getEx() is null, the error
     * shows its title alone.
     */
    public void onEventMainThread(UpdatePasswordEvent.Fail fail) {
        if (pDialog == null) showingProgress("Updating ...");
        pDialog.setTitleText("We Are Sorry ...");
        pDialog.setContentText(fail.getEx());
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

}
