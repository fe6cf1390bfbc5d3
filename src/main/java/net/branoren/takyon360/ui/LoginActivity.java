package net.branoren.takyon360.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.BuildConfig;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.jobs.LoginJob;
import net.branoren.takyon360.models.LoginSubmission;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.SharedPreferenceStore;

import java.util.Arrays;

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
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        versionNo.setText(BuildConfig.VERSION_NAME);
        String[] names = getResources().getStringArray(R.array.language_names);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        int chosen = Arrays.asList(codes).indexOf(SharedPreferenceStore.getValue(this, "languageCode", "en"));
        inputLanguage.setText(names[Math.max(chosen, 0)]);
    }

    /** Offers the languages LoginJob knows and keeps the chosen one's code in "languageCode". */
    @OnClick(R.id.input_language)
    public void selectingLanguages(View view) {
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
        LoginSubmission loginSubmission = new LoginSubmission();
        loginSubmission.setUsername(inputUsername.getText().toString().trim());
        loginSubmission.setPassword(inputPassword.getText().toString());
        loginSubmission.setLanguage(inputLanguage.getText().toString());
        MyApplication.addJobInBackground(new LoginJob(loginSubmission));
    }
}
