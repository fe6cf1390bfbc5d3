/*
 * Signs the user in: the form's username, password and language go into a LoginSubmission that
 * LoginJob runs in the background, and the outcome comes back on the main thread as a LoginEvent
 * through EventBus, which this screen listens to only between onStart and onStop. On success the
 * user, the response and the remember-me choice are stored, the push token is sent with
 * RegisterPushTokenJob, and either the email-verification dialog or MainActivity follows. A
 * remembered, logged-in user is signed in again from onCreate with fromRem 1; the button sends 0.
 */
package net.branoren.takyon360.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sdsmdg.tastytoast.TastyToast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.BuildConfig;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.LoginEvent;
import net.branoren.takyon360.jobs.LoginJob;
import net.branoren.takyon360.jobs.RegisterPushTokenJob;
import net.branoren.takyon360.models.GcmTokenRegistrationSubmission;
import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.models.LoginSubmission;
import net.branoren.takyon360.models.UserDetails;
import net.branoren.takyon360.ui.fragments.ForgotPasswordDialogFragment;
import net.branoren.takyon360.ui.fragments.VerifyEmailDialogFragment;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.SharedPreferenceStore;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * The sign-in screen, the app's launcher.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.input_username)
    EditText inputUsername;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.input_language)
    EditText inputLanguage;
    @BindView(R.id.rememberMe)
    CheckBox rememberMe;
    @BindView(R.id.versionNo)
    TextView versionNo;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableClass.updateResources(this);
        setContentView(R.layout.activity_login);
        // Fills the @BindView and @BindColor fields, so nothing above this line may use them;
        // setSupportActionBar needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        versionNo.setText(BuildConfig.VERSION_NAME);
        String[] names = getResources().getStringArray(R.array.language_names);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        // language_codes and language_names are parallel arrays, so the stored code's index picks
        // the name to show. With nothing stored the default "en" is looked up; a code not in the
        // array gives -1, which Math.max turns into 0, so names[0] is shown.
        int chosen = Arrays.asList(codes).indexOf(SharedPreferenceStore.getValue(this, "languageCode", "en"));
        inputLanguage.setText(names[Math.max(chosen, 0)]);
        findViewById(R.id.forgotPassword).setOnClickListener(v ->
                new ForgotPasswordDialogFragment().show(getSupportFragmentManager(), "forgotPasswordDialogFragment"));

        // Both flags are needed for the automatic sign-in. The stored password is put back in the
        // field as well, because the success handler reads the fields again to store the user.
        if (PreferencesData.isRemembered(this) && PreferencesData.isLoggedIn(this)) {
            UserDetails remembered = PreferencesData.getUser(this);
            inputUsername.setText(remembered.getUsername());
            inputPassword.setText(remembered.getPassword());
            rememberMe.setChecked(true);
            signingIn(remembered.getUsername(), remembered.getPassword(), 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a LoginEvent posted while this screen is stopped is
        // not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** Offers the languages LoginJob knows and keeps the chosen one's code in "languageCode". */
    @OnClick(R.id.input_language)
    public void selectingLanguages(View view) {
        // The same parallel arrays as in onCreate: the tapped index picks both the name shown and
        // the code stored.
        final String[] names = getResources().getStringArray(R.array.language_names);
        final String[] codes = getResources().getStringArray(R.array.language_codes);
        new AlertDialog.Builder(this)
                .setTitle(R.string.language)
                .setItems(names, (dialog, which) -> {
                    inputLanguage.setText(names[which]);
                    SharedPreferenceStore.storeValue(this, "languageCode", codes[which]);
                })
                .show();
    }

    @OnClick(R.id.sign_in_button)
    public void onClick(View view) {
        // The username is trimmed but the password is taken as typed, so spaces in a password
        // count. Username is checked first; an empty field gets an error and nothing is sent.
        String username = inputUsername.getText().toString().trim();
        String password = inputPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            inputUsername.setError(getString(R.string.field_required));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            inputPassword.setError(getString(R.string.field_required));
            return;
        }
        signingIn(username, password, 0);
    }

    /**
     * fromRem tells the job how the sign-in started: 1 for the stored credentials from onCreate, 0
     * for the button. The language sent is the text shown in the language field.
     */
    private void signingIn(String username, String password, int fromRem) {
        LoginSubmission loginSubmission = new LoginSubmission();
        loginSubmission.setUsername(username);
        loginSubmission.setPassword(password);
        loginSubmission.setLanguage(inputLanguage.getText().toString());
        loginSubmission.setfromRem(fromRem);
        // Runs off the main thread; the result arrives only as a LoginEvent.Success, Error or Fail
        // handled below.
        MyApplication.addJobInBackground(new LoginJob(loginSubmission));
    }

    /** Keeps the user (and the remember-me choice), registers the push token, opens the main screen. */
    public void onEventMainThread(LoginEvent.Success event) {
        LoginResponse loginResponse = event.getLoginResponse();
        UserDetails userDetails = new UserDetails();
        // The stored credentials are read back from the form fields, trimmed the same way as in
        // onClick.
        userDetails.setUsername(inputUsername.getText().toString().trim());
        userDetails.setPassword(inputPassword.getText().toString());
        PreferencesData.setUser(this, userDetails);
        PreferencesData.setLoginResponse(this, loginResponse);
        // Unchecking the box on a later sign-in turns remember-me off, so onCreate stops signing
        // in on its own.
        if (rememberMe.isChecked()) {
            PreferencesData.setRememberMe(this);
        } else {
            PreferencesData.setDontRemember(this);
        }

        // The token is fetched asynchronously; the registration job is queued only when that
        // succeeds, possibly after this activity has finished. The user id arrives as a string and
        // is parsed as an int.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            GcmTokenRegistrationSubmission submission = new GcmTokenRegistrationSubmission();
            submission.setUserId(Integer.parseInt(loginResponse.getUserId()));
            submission.setRegId(token);
            submission.setPhoneType("android");
            MyApplication.addJobInBackground(new RegisterPushTokenJob(submission));
        });

        // An unverified email is verified first (and then a new password set) before the user goes on.
        if (!"1".equals(loginResponse.getVerifiedUser())) {
            // Any value other than "1", including null, counts as unverified. The email goes to
            // the dialog under the key "Vemail", and the return keeps this screen open beneath it,
            // without starting MainActivity.
            VerifyEmailDialogFragment verifyEmailDialogFragment = new VerifyEmailDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Vemail", loginResponse.getEmail());
            verifyEmailDialogFragment.setArguments(bundle);
            verifyEmailDialogFragment.show(getSupportFragmentManager(), "verifyEmailDialogFragment");
            return;
        }
        // finish takes the sign-in screen off the back stack, so Back from MainActivity does not
        // return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Error carries the server's reply and shows its status message; Fail, below, shows an
     * exception text instead.
     */
    public void onEventMainThread(LoginEvent.Error event) {
        TastyToast.makeText(this, event.getLoginResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    public void onEventMainThread(LoginEvent.Fail event) {
        TastyToast.makeText(this, event.getEx(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }
}
