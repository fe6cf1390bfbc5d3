/*
 * Drives LoginActivity through typing, which builds the activity and fills in the username and
 * password. Each test then clicks sign-in and polls with waitFor until the activity finishes or a
 * toast appears; the empty-password test instead checks that nothing happens. Results are checked
 * in PreferencesData and in the user records of the server fixture, including the device token
 * sent after sign-in. The remembered-user test stores credentials before building the activity, so
 * sign-in runs with no click.
 */
package net.branoren.takyon360.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.models.UserDetails;
import net.branoren.takyon360.ui.LoginActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.PreferencesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTests {

    private static LoginActivity typing(String username, String password) {
        // setup() creates the views, so the fields exist before setText.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_username)).setText(username);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        return activity;
    }

    @Test
    public void signingInOpensTheMainScreenWithTheUsersNameAndRegistersTheToken() {
        LoginActivity activity = typing("teacher1", "teacher123");
        activity.findViewById(R.id.sign_in_button).performClick();
        // Stops waiting as soon as either the next screen is started or the activity finishes; the
        // assertion below then requires that it finished.
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        // The user id comes back from the server's response, which proves the request was really
        // made.
        assertEquals("301", PreferencesData.getUserId(activity));
        // The remember-me option was left unticked, so the user is not remembered.
        assertFalse(PreferencesData.isRemembered(activity));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.nav_name);
        assertEquals("Meera Nair", name.getText().toString());
        // The token is registered after sign-in, so the test polls until the user's RegId is no
        // longer empty.
        waitFor(() -> !SchoolServer.str(server.userById("301"), "RegId").isEmpty());
        assertEquals("android", SchoolServer.str(server.userById("301"), "PhoneType"));
    }

    @Test
    public void aWrongPasswordKeepsTheSignInScreenWithTheServersMessage() {
        LoginActivity activity = typing("teacher1", "nope");
        activity.findViewById(R.id.sign_in_button).performClick();
        // The toast appears only after the server answers, so the test polls for it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The username or password is wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed sign-in leaves no logged-in state behind.
        assertFalse(PreferencesData.isLoggedIn(activity));
    }

    @Test
    public void anEmptyPasswordSendsNothing() throws Exception {
        LoginActivity activity = typing("teacher1", "");
        activity.findViewById(R.id.sign_in_button).performClick();
        // With no answer to wait for, a fixed real-time pause lets background work run, and idle
        // then runs any work posted to the main thread; the checks below confirm that nothing was
        // sent.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(((EditText) activity.findViewById(R.id.input_password)).getError());
        // No toast means no server message was shown.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRememberedUserStartsStraightIntoTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        UserDetails remembered = new UserDetails();
        remembered.setUsername("anu");
        remembered.setPassword("anu123");
        // The stored user and the remember flag are set before the activity is built, so its
        // startup can act on them.
        PreferencesData.setUser(context, remembered);
        PreferencesData.setRememberMe(context);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The id saved after startup shows that the remembered credentials were sent to the
        // server.
        assertEquals("201", PreferencesData.getUserId(context));
        assertTrue(PreferencesData.isRemembered(context));
    }
}
