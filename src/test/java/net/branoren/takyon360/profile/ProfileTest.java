/*
 * Drives the profile screen inside MainActivity under Robolectric against the test server. It
 * checks the loaded details, a saved edit, a picked picture and a set location, and the alerts
 * that end a progress dialog when a load, email send or save fails without text. Every activity
 * opened through open is recorded so tearDown can close it, and each test is bracketed by a deep
 * copy of the server's users that is put back afterwards, with the outbox emptied. openProfile,
 * waitHolding and savingAndReopening build on one another: sign in and navigate, poll with held
 * looper passes, then save and wait for a new fragment instance.
 */
package net.branoren.takyon360.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.events.EditAccountEvent;
import net.branoren.takyon360.events.EmailOtpSendEvent;
import net.branoren.takyon360.events.GetParentEvent;
import net.branoren.takyon360.ui.FullScreenImageActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.ui.SetMyLocationActivity;
import net.branoren.takyon360.ui.fragments.MyProfileFragment;
import net.branoren.takyon360.utils.PreferencesData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import de.greenrobot.event.EventBus;

/** The profile screen: its details, an edit, a picture and the location, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTests {

    /**
     * Static so the static helpers can register controllers. restoreServerData empties it after
     * closing each one, so no activity outlives the test that opened it.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();
    static JsonArray savedUsers;

    @Before
    public void setUp() {
        keepServerData();
    }

    @After
    public void tearDown() {
        restoreServerData();
    }

    /** The tests change users on the shared server; each one's changes are undone after it. */
    static void keepServerData() {
        // deepCopy detaches the snapshot, so edits the test makes to the live users array cannot
        // reach it.
        savedUsers = server.users().deepCopy();
    }

    static void restoreServerData() {
        // Each activity goes through pause, stop and destroy in lifecycle order before the data is
        // put back.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        // JsonObject.add replaces the existing "Users" member of the school seed with the
        // snapshot, so users edited during the test revert.
        server.seed("school").add("Users", savedUsers);
        // Emptied so anything one test queued there is not seen by the next.
        server.outbox.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned; the
        // controller is registered so tearDown can close it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Signs in, opens the drawer's profile item and waits for the details. */
    static MainActivity openProfile(String user, String password) throws Exception {
        signIn(user, password);
        MainActivity main = open(MainActivity.class, null);
        // The drawer item is fired inside holdingAnswers rather than by tapping the drawer.
        holdingAnswers(() -> ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0));
        // The fragment and its view can exist before the details arrive, so the wait also needs
        // the user-name field to be filled.
        waitHolding(() -> profile(main) != null && !text(main, R.id.EditTextUserName).isEmpty());
        return main;
    }

    /** Like waitFor, but each pass over the main looper is held as in holdingAnswers. */
    static void waitHolding(BooleanSupplier condition) throws InterruptedException {
        // A 30-second deadline, measured from the first call.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // An empty step: the only work done here is whatever holdingAnswers does around a
            // step.
            holdingAnswers(() -> { });
            if (condition.getAsBoolean()) return;
            // The condition is read before the deadline is checked, so a condition that turns true
            // on the last pass still passes. Past the deadline the assertion fails with "timed out
            // waiting".
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // With 20 ms between polls, a 30-second wait makes at most about 1500 passes.
            Thread.sleep(20);
        }
    }

    /** Saves the edits and waits until the screen has opened again (800 ms after the success). */
    static MyProfileFragment savingAndReopening(MainActivity main) throws InterruptedException {
        // The current instance is kept so the later waits can tell a reopened fragment from it by
        // identity.
        MyProfileFragment before = profile(main);
        clickMenu(main, R.id.action_save);
        // Ends on whichever the screen shows first: a new fragment instance or the success alert.
        waitHolding(() -> profile(main) != before || "Success!!!".equals(alertTitle()));
        // Moves the main looper's clock forward instead of sleeping, so delayed work posted after
        // the success can run inside holdingAnswers.
        holdingAnswers(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)));
        // Needs a fragment other than the one before the save, with its details bound. That new
        // instance is what the method returns.
        waitHolding(() -> profile(main) != null && profile(main) != before && !text(main, R.id.EditTextUserName).isEmpty());
        return profile(main);
    }

    static MyProfileFragment profile(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Null both when the content frame holds another fragment and when the profile fragment
        // has no view, so polling conditions can test it without a failed cast.
        return fragment instanceof MyProfileFragment && fragment.getView() != null ? (MyProfileFragment) fragment : null;
    }

    static void type(Activity activity, int id, String text) {
        // Searching from the decor view reaches views anywhere in the window, not only those in
        // the content frame.
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View view) {
        view.performClick();
        // Idles the main looper after the click so work the click posted has run before the test
        // reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickMenu(MainActivity main, int id) {
        holdingAnswers(() -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    /** The title of the latest dialog when it is a SweetAlertDialog. */
    static String alertTitle() {
        // Null when there is no latest dialog or it is not a SweetAlertDialog. Callers write
        // "title".equals(alertTitle()), which then gives false instead of throwing.
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString() : null;
    }

    /** Waits until the latest progress dialog has turned into one with this title. */
    static SweetAlertDialog waitForAlert(String title) {
        waitFor(() -> title.equals(alertTitle()));
        // The cast holds once the wait ends, because alertTitle gives a non-null title only for a
        // SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static String alertText(SweetAlertDialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void showsTheDetailsAndSavesAnEdit() throws Exception {
        MainActivity main = openProfile("parent1", "parent123");
        assertEquals("Ravi Kumar", text(main, R.id.EditTextName));
        assertEquals("parent1", text(main, R.id.EditTextUserName));
        assertEquals("P101", text(main, R.id.EditTextParentCode));
        assertEquals("ravi@example.com", text(main, R.id.EditTextVerifiedEmail));
        assertEquals("12 Lake Road", text(main, R.id.EditTextAddress));
        // The phone field is checked through its TextInputLayout hint, not through its text.
        assertEquals("Phone number", ((TextInputLayout) main.findViewById(R.id.TextInputLayoutPhoneNo)).getHint().toString());
        assertEquals("Set my location", text(main, R.id.setLocationButton));

        // Edit mode comes first so the typed values are the ones saved.
        clickMenu(main, R.id.action_edit);
        // The leading and trailing spaces are intended: after reopening, the test expects the name
        // without them.
        type(main, R.id.EditTextName, " Ravi K ");
        type(main, R.id.EditTextEmail, "ravi.k@example.com");
        type(main, R.id.EditTextAddress, "3 Hill Street");
        type(main, R.id.EditTextPhoneNo, "9811111111");
        // The assertions below read the reopened fragment, so they show what came back from the
        // server rather than what was typed.
        savingAndReopening(main);
        assertEquals("Ravi K", text(main, R.id.EditTextName));
        assertEquals("ravi.k@example.com", text(main, R.id.EditTextEmail));
        assertEquals("3 Hill Street", text(main, R.id.EditTextAddress));
        assertEquals("9811111111", text(main, R.id.EditTextPhoneNo));
        // The login response kept in preferences must carry the new name too.
        assertEquals("Ravi K", PreferencesData.getLoginResponse(main).getName());
    }

    /** Inside holdingAnswers, after a step showed the progress alert: a job's Fail without text. */
    static void failingWithoutText(Object fail, String title) {
        // Idles first so the progress alert the step started is showing before the Fail event is
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The Fail event carries null text and is posted on the default EventBus.
        EventBus.getDefault().post(fail);
        // The latest dialog must now bear the failure title in place of the progress alert.
        assertEquals(title, alertTitle());
    }

    @Test
    public void aLoadAnEmailSendOrASaveFailedWithoutTextEndsItsProgress() throws Exception {
        signIn("parent1", "parent123");
        MainActivity main = open(MainActivity.class, null);
        // Navigation and the posted failure run in one holdingAnswers call, so the Fail arrives
        // right after the load's progress alert appears.
        holdingAnswers(() -> {
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
            failingWithoutText(new GetParentEvent.Fail(null), "We Are Sorry ...");
        });
        // The details are still expected to fill afterwards, from the load's own answer.
        waitHolding(() -> profile(main) != null && !text(main, R.id.EditTextUserName).isEmpty());

        click(main.findViewById(R.id.verifyEmailButton));
        // Verify-email opens an AppCompat alert. After its negative button, the latest dialog is
        // expected to be the SweetAlert whose confirm button starts the send.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        holdingAnswers(() -> {
            click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
            failingWithoutText(new EmailOtpSendEvent.Fail(null), "Sorry ...");
        });
        // Despite the failed send, the email confirmation dialog fragment is still expected to
        // open.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("confirmEmailDialogFragment") != null);

        clickMenu(main, R.id.action_edit);
        holdingAnswers(() -> {
            ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
            failingWithoutText(new EditAccountEvent.Fail(null), "We Are Sorry ...");
        });
        // The save's own answer still arrives and shows the success alert.
        waitFor(() -> "Success!!!".equals(alertTitle()));
    }

    @Test
    public void savesAPickedPictureAndShowsItFullScreen() throws Exception {
        MainActivity main = openProfile("teacher1", "teacher123");
        clickMenu(main, R.id.action_edit);
        // Storage and camera permissions are granted before the tap that opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(main.findViewById(R.id.userImage));
        PickImageDialog picker = (PickImageDialog) main.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        // The picker's private onPickResult field is read by reflection to reach the listener the
        // screen registered, so a result can be delivered without a camera or gallery.
        Field listener = PickImageDialog.class.getDeclaredField("onPickResult");
        listener.setAccessible(true);
        // A 40 by 30 picture filled with one color.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ((IPickResult) listener.get(picker)).onPickResult(new PickResult(picture, null, null));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The same bitmap compressed to JPEG at quality 100. The server's stored bytes must equal
        // these exactly, so the upload has to encode it the same way.
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

        savingAndReopening(main);
        // After the save, the user's record on the server holds a URL to the stored picture, and
        // the bytes fetched from it are compared below.
        String url = server.userByName("teacher1").get("ProfileImage").getAsString();
        assertArrayEquals(jpeg.toByteArray(), new URL(url).openStream().readAllBytes());
        // On the reopened screen a tap on the picture starts the full-screen viewer, passing the
        // stored URL and the user's display name as the title.
        click(main.findViewById(R.id.userImage));
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(url, viewer.getStringExtra("IMAGE_URL"));
        assertEquals("Meera Nair", viewer.getStringExtra("IMAGE_TITLE"));
    }

    @Test
    public void savesTheCurrentLocation() throws Exception {
        MainActivity main = openProfile("parent1", "parent123");
        click(main.findViewById(R.id.setLocationButton));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Before any location is saved, the request carries an empty "lat" extra.
        assertEquals("", request.intent.getStringExtra("lat"));

        // Permission, an enabled GPS provider and a simulated fix all have to be in place before
        // SetMyLocationActivity opens, so its current-location button can read this fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        shadowOf(locationManager).simulateLocation(here);
        // Opened with the very intent MainActivity asked for, as the system would.
        SetMyLocationActivity setLocation = open(SetMyLocationActivity.class, request.intent);
        click(setLocation.findViewById(R.id.currentLocationButton));
        assertEquals("Latitude: 12.5", text(setLocation, R.id.latitudeText));
        click(setLocation.findViewById(R.id.saveLocationButton));
        waitFor(setLocation::isFinishing);
        // Saving finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(setLocation).getResultCode());

        // The result is delivered to MainActivity by hand, with a null data intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The longitude on the server must match the simulated fix.
        waitFor(() -> "77.25".equals(server.userByName("parent1").get("Longitude").getAsString()));
        // Each pass taps the button again and reads the newest request. It passes once the
        // refreshed profile sends the saved latitude back.
        waitHolding(() -> {
            click(main.findViewById(R.id.setLocationButton));
            return "12.5".equals(shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("lat"));
        });
    }
}
