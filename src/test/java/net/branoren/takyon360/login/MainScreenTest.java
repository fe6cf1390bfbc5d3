/*
 * Checks three main-screen behaviours against the ServerTests fixture: logging out from the
 * drawer, switching to a sibling student, and turning a push message into a notification. The
 * first two sign in, build MainActivity with setup, and trigger drawer items through
 * onNavigationItemSelected. The last drives the messaging service directly and needs no sign-in.
 */
package net.branoren.takyon360.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.gcm.MyFirebaseMessagingService;
import net.branoren.takyon360.ui.LoginActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.PreferencesData;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTests {

    @Test
    public void logoutReturnsToSignInAndForgetsTheUser() throws Exception {
        signIn("teacher1", "teacher123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logout));

        // getNextStartedActivity returns the intent the activity asked to start without launching
        // it; logout must start the sign-in screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The mask only requires the clear-task bit to be set, so other flags may be present too.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(PreferencesData.isLoggedIn(main));
    }

    @Test
    public void switchingSiblingShowsTheOtherChild() throws Exception {
        // signIn returns the stored login response, which names the first child before any switch.
        assertEquals("Anu Kumar", signIn("parent1", "parent123").getStudentName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_switch_student));
        ListView children = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The chooser lists the sibling at adapter position 1, which is the position clicked next.
        assertEquals("Arun Kumar", children.getAdapter().getItem(1));
        children.performItemClick(children.getChildAt(1), 1, 1);

        Context context = RuntimeEnvironment.getApplication();
        // The switch finishes in the background, so the test polls until the stored login response
        // names the sibling.
        waitFor(() -> "Arun Kumar".equals(PreferencesData.getLoginResponse(context).getStudentName()));
        // A newly built MainActivity reads the stored response, so its drawer header shows the
        // switched student.
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Arun Kumar", ((TextView) reloaded.findViewById(R.id.nav_student)).getText().toString());
        assertEquals("Grade 3", PreferencesData.getLoginResponse(context).getClassName());
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheMainScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Calls the message handler directly, as the service would when a message is delivered.
        service.onMessageReceived(new RemoteMessage("Holiday", "School is closed on Monday."));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; if none was posted, get(0) throws
        // IndexOutOfBoundsException.
        android.app.Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Holiday", shadowOf(posted).getContentTitle().toString());
        assertEquals("School is closed on Monday.", shadowOf(posted).getContentText().toString());
        // getSavedIntent reads back the intent wrapped in the notification's PendingIntent.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
