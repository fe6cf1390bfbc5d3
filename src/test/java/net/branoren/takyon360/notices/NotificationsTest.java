/*
 * Checks the home screen's notifications against the server's seeded notification records. Tapping
 * a row opens the screen its notification targets and marks that notification read on the server,
 * and read jobs queued back to back must all reach the server. The read helper scans the seed's
 * Notifications array for a record matching both UserId and Id.
 */
package net.branoren.takyon360.notices;

import static net.branoren.takyon360.notices.NoticesTest.listOf;
import static net.branoren.takyon360.notices.NoticesTest.open;
import static net.branoren.takyon360.notices.NoticesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.jobs.ReadNotificationsJob;
import net.branoren.takyon360.models.Notification;
import net.branoren.takyon360.models.ReadNotificationSubmission;
import net.branoren.takyon360.ui.DigitalResourceListActivity;
import net.branoren.takyon360.ui.FullScreenImageGalleryActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.ui.NoticeBoardDetailsNewActivity;
import net.branoren.takyon360.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notifications on the main screen's home, against the stand-in school server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTests {

    /** Whether the server has this notification of this user as read. */
    static boolean read(String userId, String id) {
        for (JsonElement e : server.seed("notifications").getAsJsonArray("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("UserId").getAsString().equals(userId) && n.get("Id").getAsString().equals(id)) {
                // The first matching record decides, and Read is compared as an int, so only 1
                // counts as read. With no matching record the method falls through to false.
                return n.get("Read").getAsInt() == 1;
            }
        }
        return false;
    }

    @Test
    public void notificationsOpenTheirTargetsAndAreGoneAfterTheNextSignIn() throws Exception {
        signIn("anu", "anu123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> listOf(main, HomeFragment.class) != null);
        RecyclerView list = listOf(main, HomeFragment.class);
        // This user has five notifications. Binding row 1 and then row 0 into one holder checks
        // that a reused holder's subtitle is cleared to "" for row 0.
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("", text(row.itemView, R.id.subTitle));

        // Each tap on row 0 is followed by a wait for one notification to be marked read, and the
        // next tap on row 0 reaches another one. The order is notice 503, then gallery item 9002,
        // then resource 605.
        tap(list, 0);
        waitFor(() -> read("201", "503"));
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeBoardDetailsNewActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("503", notice.getStringExtra("NEWS_ID"));

        tap(list, 0);
        waitFor(() -> read("201", "9002"));
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The image URL in the gallery Intent is built on the server's base URL.
        assertEquals(server.baseUrl + "files/annual-day-choir.png", gallery.getStringExtra("IMAGE_URL"));

        tap(list, 0);
        waitFor(() -> read("201", "605"));
        assertEquals(DigitalResourceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Switching to the notice board and back creates a new HomeFragment, hence the wait for a
        // list other than the old one. Two of the five notifications are left on it.
        open(main, R.id.nav_notice_board);
        open(main, R.id.nav_home);
        waitFor(() -> listOf(main, HomeFragment.class) != null && listOf(main, HomeFragment.class) != list);
        assertEquals(2, listOf(main, HomeFragment.class).getAdapter().getItemCount());
        ArrayList<String> left = new ArrayList<>();
        // A fresh signIn returns the user's data. Its notifications are turned into type-plus-id
        // strings, so the assertion also checks their order: HMW802, then INTM7001.
        for (Notification n : signIn("anu", "anu123").getNotification()) left.add(n.getType() + n.getId());
        assertEquals(Arrays.asList("HMW802", "INTM7001"), left);
    }

    @Test
    public void notificationsOpenedBeforeEitherIsSentAreBothRead() throws Exception {
        signIn("arun", "arun123");
        // Both jobs are built before either is queued, each with 0 as its second argument. The
        // wait passes only when both records, 504 and 803, read 1 on the server.
        List<ReadNotificationsJob> jobs = new ArrayList<>();
        for (String[] opened : new String[][]{{"NWS", "504"}, {"HMW", "803"}}) {
            ReadNotificationSubmission submission = new ReadNotificationSubmission();
            submission.setModuleCode(opened[0]);
            submission.setUserId("202");
            submission.setProcessId(Integer.parseInt(opened[1]));
            jobs.add(new ReadNotificationsJob(submission, 0));
        }
        for (ReadNotificationsJob job : jobs) MyApplication.addJobInBackground(job);
        waitFor(() -> read("202", "504") && read("202", "803"));
    }
}
