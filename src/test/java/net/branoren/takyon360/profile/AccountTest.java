/*
 * Covers changing the password from the profile, verifying an email from the profile and during
 * sign-in, and resetting a forgotten password. Several tests hold the server's answers while the
 * screen is stopped or recreated, or post a failure event that carries no text. Server data is
 * kept before each test and restored after it, so passwords and emails changed here do not carry
 * into other tests. The helpers wait for a dialog fragment's view by tag, press the confirm button
 * of the latest SweetAlertDialog, and reach the last opened screen's controller in
 * ProfileTest.opened. Mailed codes and keys are read from server.outbox by address.
 */
package net.branoren.takyon360.profile;

import static net.branoren.takyon360.profile.ProfileTest.alertText;
import static net.branoren.takyon360.profile.ProfileTest.alertTitle;
import static net.branoren.takyon360.profile.ProfileTest.click;
import static net.branoren.takyon360.profile.ProfileTest.keepServerData;
import static net.branoren.takyon360.profile.ProfileTest.open;
import static net.branoren.takyon360.profile.ProfileTest.opened;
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
import net.branoren.takyon360.events.EmailVerificaionEvent;
import net.branoren.takyon360.events.ForgotPasswordConfirmationEvent;
import net.branoren.takyon360.events.ForgotPasswordEvent;
import net.branoren.takyon360.events.UpdatePasswordEvent;
import net.branoren.takyon360.ui.LoginActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.PreferencesData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import de.greenrobot.event.EventBus;

/** Password change, email verification (profile and sign-in) and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTests {

    @Before
    public void setUp() {
        keepServerData();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the next test still starts from the kept
        // data.
        restoreServerData();
    }

    /** The view of the dialog fragment with this tag, once it is shown. */
    static View dialog(FragmentManager fragmentManager, String tag) {
        // Both the fragment and its view must exist, because a dialog fragment can be found by its
        // tag before its view is created.
        waitFor(() -> fragmentManager.findFragmentByTag(tag) != null && fragmentManager.findFragmentByTag(tag).getView() != null);
        return fragmentManager.findFragmentByTag(tag).getView();
    }

    static void confirmAlert() {
        // The latest dialog is cast to SweetAlertDialog, so the cast throws if an ordinary dialog
        // was shown last.
        confirming((SweetAlertDialog) ShadowDialog.getLatestDialog());
    }

    static void confirming(SweetAlertDialog alert) {
        click(alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** Starts the stopped screen again and confirms the alert its answer turned to meanwhile. */
    static void returningAndConfirming(String title) {
        // The alert is fetched while the screen is still stopped. The alert shown during the stop
        // is the one confirmed after restart and resume.
        SweetAlertDialog alert = waitForAlert(title);
        lastOpened().restart().resume();
        confirming(alert);
    }

    /** The controller of the screen opened last, to stop, start or turn it. */
    static ActivityController<?> lastOpened() {
        // With an empty opened list the index is -1 and get throws.
        return opened.get(opened.size() - 1);
    }

    /** Inside holdingAnswers, after a step showed a progress alert: a job's Fail without text. */
    static void failingWithoutText(Object fail) {
        // The Fail event is posted on the default EventBus with null text. The alert title must
        // read "We Are Sorry ..." right after the post, and the callers then wait for the server's
        // own message to appear.
        EventBus.getDefault().post(fail);
        assertEquals("We Are Sorry ...", alertTitle());
    }

    /** Signs in on the sign-in screen and returns the screen it opens. */
    static Intent signingIn(LoginActivity login, String user, String password) {
        type(login, R.id.input_username, user);
        type(login, R.id.input_password, password);
        click(login.findViewById(R.id.sign_in_button));
        // A one-element array lets the lambda keep the Intent it found, because a lambda cannot
        // assign a local variable.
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
        // On the first try the new and confirm passwords differ. Only a toast appears, and the
        // form's own dialog must stay the latest dialog, so no request alert opened.
        type(form, R.id.EditTextCurrentPassword, "wrong");
        type(form, R.id.EditTextNewPassword, "secret1");
        type(form, R.id.EditTextConfirmPassword, "secret2");
        click(form.findViewById(R.id.SaveButton));
        assertTrue(ShadowToast.showedToast("New password and Confirm password does not match."));
        assertSame(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("changePasswordDialogFragment")).getDialog(),
                ShadowDialog.getLatestDialog());

        // The passwords now match but the current one is wrong, so the server's error is shown.
        // The next try, with parent123, succeeds.
        type(form, R.id.EditTextConfirmPassword, "secret1");
        click(form.findViewById(R.id.SaveButton));
        assertEquals("The current password is wrong.", alertText(waitForAlert("We Are Sorry ...")));
        type(form, R.id.EditTextCurrentPassword, "parent123");
        click(form.findViewById(R.id.SaveButton));
        waitForAlert("Success!!!");
        // No log line may contain the new password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("secret1")));
        confirmAlert();
        // Confirming the success alert must start LoginActivity with the user signed out. The new
        // password must then sign in and lead to MainActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferencesData.isLoggedIn(main));

        Intent signedIn = signingIn(open(LoginActivity.class, next), "parent1", "secret1");
        assertEquals(MainActivity.class.getName(), signedIn.getComponent().getClassName());
    }

    @Test
    public void aPasswordChangeEndsWhenAnsweredWhileAwayOrFailedWithoutText() throws Exception {
        MainActivity main = openProfile("parent1", "parent123");
        click(main.findViewById(R.id.changePasswordButton));
        View form = dialog(main.getSupportFragmentManager(), "changePasswordDialogFragment");
        type(form, R.id.EditTextCurrentPassword, "wrong");
        type(form, R.id.EditTextNewPassword, "secret1");
        type(form, R.id.EditTextConfirmPassword, "secret1");
        // The save and the stop run inside holdingAnswers, so the answer lands while the screen is
        // stopped. The error alert must still appear, and it is confirmed after the restart.
        holdingAnswers(() -> {
            click(form.findViewById(R.id.SaveButton));
            lastOpened().pause().stop();
        });
        assertEquals("The current password is wrong.", alertText(waitForAlert("We Are Sorry ...")));
        returningAndConfirming("We Are Sorry ...");

        // The second round posts a Fail event with null text while answers are held. The wait
        // afterwards still expects the server's message, not a blank one.
        holdingAnswers(() -> {
            click(form.findViewById(R.id.SaveButton));
            failingWithoutText(new UpdatePasswordEvent.Fail(null));
        });
        waitFor(() -> "The current password is wrong.".equals(alertText(waitForAlert("We Are Sorry ..."))));
    }

    @Test
    public void verifiesTheEmailWithTheMailedCodeOnly() throws Exception {
        MainActivity main = openProfile("parent1", "parent123");
        click(main.findViewById(R.id.verifyEmailButton));
        // The verify button opens an AlertDialog whose custom panel holds the email field as its
        // first child. The field is prefilled with the verified address.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = (EditText) ((ViewGroup) question.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("ravi@example.com", email.getText().toString());
        email.setText("ravi.new@example.com");
        click(question.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the alert that follows the positive button leads to the code form. The code
        // is read from the outbox under the new address.
        confirmAlert();
        View form = dialog(main.getSupportFragmentManager(), "confirmEmailDialogFragment");

        String code = server.outbox.get("ravi.new@example.com");
        // A leading 0 makes the code wrong. The verified email must stay the old one until the
        // right code is entered.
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
    public void anEmailCheckAnsweredWhileAwayOrTurnedKeepsItsAddressAndAnswer() throws Exception {
        MainActivity main = openProfile("parent1", "parent123");
        click(main.findViewById(R.id.verifyEmailButton));
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) question.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("ravi.new@example.com");
        click(question.getButton(DialogInterface.BUTTON_POSITIVE));
        confirmAlert();
        View form = dialog(main.getSupportFragmentManager(), "confirmEmailDialogFragment");
        String code = server.outbox.get("ravi.new@example.com");
        type(form, R.id.EditTextVerificationCode, "0" + code);
        // A wrong code is sent, the screen is stopped, and a textless Fail is posted. The flow
        // must still end with the server's message, confirmed after the restart.
        holdingAnswers(() -> {
            click(form.findViewById(R.id.SaveButton));
            lastOpened().pause().stop();
            failingWithoutText(new EmailVerificaionEvent.Fail(null));
        });
        waitFor(() -> "The verification code is wrong.".equals(alertText(waitForAlert("We Are Sorry ..."))));
        returningAndConfirming("We Are Sorry ...");

        type(form, R.id.EditTextVerificationCode, code);
        // The right code is sent and the screen is recreated meanwhile. Success must still show,
        // and the recreated activity's code dialog must still name the new address.
        holdingAnswers(() -> {
            click(form.findViewById(R.id.SaveButton));
            lastOpened().recreate();
        });
        waitForAlert("Success!!!");
        View turned = dialog(((MainActivity) lastOpened().get()).getSupportFragmentManager(), "confirmEmailDialogFragment");
        assertTrue(text(turned, R.id.confirmationMessageTextView).contains(" sent to ravi.new@example.com."));
        assertEquals("ravi.new@example.com", server.userByName("parent1").get("VerifiedEmail").getAsString());
    }

    @Test
    public void anUnverifiedSignInVerifiesTheEmailThenAsksForANewPassword() {
        // Signing in as arun opens the verify dialog prefilled with arun's address instead of
        // going straight to the main screen.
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
        // After the success is confirmed, the change-password dialog must follow and no activity
        // may start, so the user stays on the sign-in screen.
        confirmAlert();
        dialog(fragments, "changePasswordDialogFragment");
        assertEquals("arun@example.com", server.userByName("arun").get("VerifiedEmail").getAsString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aTurnedSignInCheckKeepsItsAddressAndEndsOnEveryAnswer() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.input_username, "arun");
        type(login, R.id.input_password, "arun123");
        click(login.findViewById(R.id.sign_in_button));
        click(dialog(login.getSupportFragmentManager(), "verifyEmailDialogFragment").findViewById(R.id.SaveButton));
        dialog(login.getSupportFragmentManager(), "confirmEmailDialogFragment");
        // The sign-in screen is recreated right after the code dialog appears, and the dialog on
        // the new activity must still name the address.
        lastOpened().recreate();
        View confirm = dialog(((LoginActivity) lastOpened().get()).getSupportFragmentManager(), "confirmEmailDialogFragment");
        assertTrue(text(confirm, R.id.confirmationMessageTextView).contains(" sent to arun@example.com."));

        // A leading 0 makes the code wrong. The stop and the textless Fail must still end with the
        // server's message, and the right code then succeeds.
        type(confirm, R.id.EditTextVerificationCode, "0" + server.outbox.get("arun@example.com"));
        holdingAnswers(() -> {
            click(confirm.findViewById(R.id.SaveButton));
            lastOpened().pause().stop();
            failingWithoutText(new EmailVerificaionEvent.Fail(null));
        });
        waitFor(() -> "The verification code is wrong.".equals(alertText(waitForAlert("We Are Sorry ..."))));
        returningAndConfirming("We Are Sorry ...");
        type(confirm, R.id.EditTextVerificationCode, server.outbox.get("arun@example.com"));
        click(confirm.findViewById(R.id.SaveButton));
        waitForAlert("Success!!!");
        assertEquals("arun@example.com", server.userByName("arun").get("VerifiedEmail").getAsString());
    }

    /** Opens the forgot-password dialog from the sign-in screen, filled in with anu's name and email. */
    private static View forgotPasswordFilledIn(LoginActivity login) {
        click(login.findViewById(R.id.forgotPassword));
        View forgot = dialog(login.getSupportFragmentManager(), "forgotPasswordDialogFragment");
        type(forgot, R.id.EditTextUsername, "anu");
        type(forgot, R.id.EditTextNewEmail, "anu@example.com");
        return forgot;
    }

    /** The reset dialog that the forgot-password dialog opens, filled in with the key and a new password. */
    private static View resetFilledIn(LoginActivity login, String key) {
        // The reset dialog is a child of the forgot-password dialog fragment, so it is looked up
        // in that fragment's child FragmentManager.
        FragmentManager children = login.getSupportFragmentManager().findFragmentByTag("forgotPasswordDialogFragment").getChildFragmentManager();
        View reset = dialog(children, "forgotPasswordConfirmationDialogFragment");
        type(reset, R.id.EditTextOtp, key);
        type(reset, R.id.EditTextNewEmail, "anu@example.com");
        type(reset, R.id.EditTextNewPassword, "fresh1");
        type(reset, R.id.EditTextConfirmPassword, "fresh1");
        return reset;
    }

    @Test
    public void resetsAForgottenPasswordWithTheMailedKey() {
        LoginActivity login = open(LoginActivity.class, null);
        View forgot = forgotPasswordFilledIn(login);
        click(forgot.findViewById(R.id.ForgotPasswordButton));
        waitForAlert("Success!!!");
        confirmAlert();

        View reset = resetFilledIn(login, server.outbox.get("anu@example.com"));
        click(reset.findViewById(R.id.VerifyButton));
        waitForAlert("Success!!!");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("fresh1")));
        confirmAlert();
        // The forgot-password dialog must close once the reset's success is confirmed, and the new
        // password must then sign in.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("forgotPasswordDialogFragment") == null);

        Intent signedIn = signingIn(login, "anu", "fresh1");
        assertEquals(MainActivity.class.getName(), signedIn.getComponent().getClassName());
    }

    @Test
    public void aPasswordResetEndsWhenAnsweredWhileAwayTurnedOrFailedWithoutText() {
        LoginActivity login = open(LoginActivity.class, null);
        View forgot = forgotPasswordFilledIn(login);
        // The request is answered while the screen is stopped and a textless Fail is posted. The
        // flow must still end with the success alert, confirmed after the restart.
        holdingAnswers(() -> {
            click(forgot.findViewById(R.id.ForgotPasswordButton));
            lastOpened().pause().stop();
            failingWithoutText(new ForgotPasswordEvent.Fail(null));
        });
        waitForAlert("Success!!!");
        returningAndConfirming("Success!!!");

        // A leading 0 makes the key wrong, and the server answers that the key does not match this
        // email.
        View reset = resetFilledIn(login, "0" + server.outbox.get("anu@example.com"));
        holdingAnswers(() -> {
            click(reset.findViewById(R.id.VerifyButton));
            lastOpened().pause().stop();
            failingWithoutText(new ForgotPasswordConfirmationEvent.Fail(null));
        });
        waitFor(() -> "The key is wrong for this email id.".equals(alertText(waitForAlert("We Are Sorry ..."))));
        returningAndConfirming("We Are Sorry ...");

        type(reset, R.id.EditTextOtp, server.outbox.get("anu@example.com"));
        // The right key is sent with the screen recreated meanwhile. It must still end in success
        // and close the forgot-password dialog on the recreated activity.
        holdingAnswers(() -> {
            click(reset.findViewById(R.id.VerifyButton));
            lastOpened().recreate();
        });
        waitForAlert("Success!!!");
        confirmAlert();
        waitFor(() -> ((LoginActivity) lastOpened().get()).getSupportFragmentManager().findFragmentByTag("forgotPasswordDialogFragment") == null);
    }
}
