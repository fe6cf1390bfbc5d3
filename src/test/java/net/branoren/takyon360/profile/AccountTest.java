package net.branoren.takyon360.profile;

import static net.branoren.takyon360.profile.ProfileTest.alertText;
import static net.branoren.takyon360.profile.ProfileTest.click;
import static net.branoren.takyon360.profile.ProfileTest.keepServerData;
import static net.branoren.takyon360.profile.ProfileTest.open;
import static net.branoren.takyon360.profile.ProfileTest.openProfile;
import static net.branoren.takyon360.profile.ProfileTest.restoreServerData;
import static net.branoren.takyon360.profile.ProfileTest.type;
import static net.branoren.takyon360.profile.ProfileTest.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.ui.LoginActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.PreferencesData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Password change, email verification (profile and sign-in) and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTests {

    @Before
    public void setUp() {
        keepServerData();
    }

    @After
    public void tearDown() {
        restoreServerData();
    }

    /** The view of the dialog fragment with this tag, once it is shown. */
    static View dialog(FragmentManager fragmentManager, String tag) {
        waitFor(() -> fragmentManager.findFragmentByTag(tag) != null && fragmentManager.findFragmentByTag(tag).getView() != null);
        return fragmentManager.findFragmentByTag(tag).getView();
    }

    static void confirmAlert() {
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** Signs in on the sign-in screen and returns the screen it opens. */
    static Intent signingIn(LoginActivity login, String user, String password) {
        type(login, R.id.input_username, user);
        type(login, R.id.input_password, password);
        click(login.findViewById(R.id.sign_in_button));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void changesThePasswordOnceTheCurrentOneIsRight() throws Exception {
        MainActivity main = openProfile("parent1", "parent123");
        click(main.findViewById(R.id.changePasswordButton));
        View form = dialog(main.getSupportFragmentManager(), "changePasswordDialogFragment");
        assertEquals("Change password", text(form, R.id.SaveButton));
        type(form, R.id.EditTextCurrentPassword, "wrong");
        type(form, R.id.EditTextNewPassword, "secret1");
        type(form, R.id.EditTextConfirmPassword, "secret2");
        click(form.findViewById(R.id.SaveButton));
        assertTrue(ShadowToast.showedToast("New password and Confirm password does not match."));
        assertSame(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("changePasswordDialogFragment")).getDialog(),
                ShadowDialog.getLatestDialog());

        type(form, R.id.EditTextConfirmPassword, "secret1");
        click(form.findViewById(R.id.SaveButton));
        assertEquals("The current password is wrong.", alertText(waitForAlert("We Are Sorry ...")));
        type(form, R.id.EditTextCurrentPassword, "parent123");
        click(form.findViewById(R.id.SaveButton));
        waitForAlert("Success!!!");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("secret1")));
        confirmAlert();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferencesData.isLoggedIn(main));

        Intent signedIn = signingIn(open(LoginActivity.class, next), "parent1", "secret1");
        assertEquals(MainActivity.class.getName(), signedIn.getComponent().getClassName());
    }

    @Test
    public void verifiesTheEmailWithTheMailedCodeOnly() throws Exception {
        MainActivity main = openProfile("parent1", "parent123");
        click(main.findViewById(R.id.verifyEmailButton));
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = (EditText) ((ViewGroup) question.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("ravi@example.com", email.getText().toString());
        email.setText("ravi.new@example.com");
        click(question.getButton(DialogInterface.BUTTON_POSITIVE));
        confirmAlert();
        View form = dialog(main.getSupportFragmentManager(), "confirmEmailDialogFragment");

        String code = server.outbox.get("ravi.new@example.com");
        type(form, R.id.EditTextVerificationCode, "0" + code);
        click(form.findViewById(R.id.SaveButton));
        assertEquals("The verification code is wrong.", alertText(waitForAlert("We Are Sorry ...")));
        assertEquals("ravi@example.com", server.userByName("parent1").get("VerifiedEmail").getAsString());
        type(form, R.id.EditTextVerificationCode, code);
        click(form.findViewById(R.id.SaveButton));
        waitForAlert("Success!!!");
        assertEquals("ravi.new@example.com", server.userByName("parent1").get("VerifiedEmail").getAsString());
    }

    @Test
    public void anUnverifiedSignInVerifiesTheEmailThenAsksForANewPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.input_username, "arun");
        type(login, R.id.input_password, "arun123");
        click(login.findViewById(R.id.sign_in_button));
        FragmentManager fragments = login.getSupportFragmentManager();
        View verify = dialog(fragments, "verifyEmailDialogFragment");
        assertEquals("arun@example.com", text(verify, R.id.EditTextNewEmail));
        click(verify.findViewById(R.id.SaveButton));

        View confirm = dialog(fragments, "confirmEmailDialogFragment");
        type(confirm, R.id.EditTextVerificationCode, server.outbox.get("arun@example.com"));
        click(confirm.findViewById(R.id.SaveButton));
        waitForAlert("Success!!!");
        confirmAlert();
        dialog(fragments, "changePasswordDialogFragment");
        assertEquals("arun@example.com", server.userByName("arun").get("VerifiedEmail").getAsString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetsAForgottenPasswordWithTheMailedKey() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.forgotPassword));
        View forgot = dialog(login.getSupportFragmentManager(), "forgotPasswordDialogFragment");
        type(forgot, R.id.EditTextUsername, "anu");
        type(forgot, R.id.EditTextNewEmail, "anu@example.com");
        click(forgot.findViewById(R.id.ForgotPasswordButton));
        waitForAlert("Success!!!");
        confirmAlert();

        FragmentManager children = login.getSupportFragmentManager().findFragmentByTag("forgotPasswordDialogFragment").getChildFragmentManager();
        View reset = dialog(children, "forgotPasswordConfirmationDialogFragment");
        type(reset, R.id.EditTextOtp, server.outbox.get("anu@example.com"));
        type(reset, R.id.EditTextNewEmail, "anu@example.com");
        type(reset, R.id.EditTextNewPassword, "fresh1");
        type(reset, R.id.EditTextConfirmPassword, "fresh1");
        click(reset.findViewById(R.id.VerifyButton));
        waitForAlert("Success!!!");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("fresh1")));
        confirmAlert();
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("forgotPasswordDialogFragment") == null);

        Intent signedIn = signingIn(login, "anu", "fresh1");
        assertEquals(MainActivity.class.getName(), signedIn.getComponent().getClassName());
    }
}
