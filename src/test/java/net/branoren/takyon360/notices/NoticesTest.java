/*
 * Drives the notice board, a notice opened by its id and the full-screen gallery under
 * Robolectric. Each test signs in, builds an activity, reads the Intent that activity started from
 * its shadow, and builds the next activity from that Intent, because Robolectric starts no
 * activity by itself. The static helpers here are shared with the other notices tests. They find
 * the RecyclerView of the fragment that MainActivity shows in R.id.content_frame, lay that list
 * out at a fixed size so its rows exist, tap a row, and pick a drawer item.
 */
package net.branoren.takyon360.notices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jsibbold.zoomage.ZoomageView;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.ui.FullScreenImageGalleryActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.ui.NoticeBoardDetailsNewActivity;
import net.branoren.takyon360.ui.NoticeBoardListActivity;
import net.branoren.takyon360.ui.NotificationBoardDetailsActivity;
import net.branoren.takyon360.ui.fragments.NoticeBoardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The notice board and the gallery, against the stand-in school server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends ServerTests {

    /** The list of the fragment of this class that MainActivity shows, once it is there. */
    static RecyclerView listOf(MainActivity main, Class<? extends Fragment> type) {
        // The lookup takes whatever fragment fills content_frame at this moment, so it tracks each
        // switch the drawer makes.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Returns null both for a fragment of another class and for one whose view is not created
        // yet, so waitFor conditions can treat null as "not ready".
        return type.isInstance(fragment) && fragment.getView() != null ? fragment.getView().findViewById(R.id.recyclerView) : null;
    }

    /** Lays the list out on a 360 x 480 screen (the main looper draws no frames by itself). */
    static void layOut(RecyclerView list) {
        // Exact 360 by 480 specs give the RecyclerView a definite size, so its layout manager
        // creates and binds the rows that fit. Without this, findViewHolderForAdapterPosition
        // finds no holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 480);
    }

    /** Taps the list's row at this position. */
    static void tap(RecyclerView list, int position) {
        layOut(list);
        // findViewHolderForAdapterPosition returns null for a position outside the laid-out rows,
        // and the click then throws. Only rows that fit in the 480-pixel height can be tapped this
        // way.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks the drawer item with this id, as a tap on it does. */
    static void open(MainActivity main, int itemId) {
        // performIdentifierAction runs the menu's selection handling for the item as a tap would.
        // It is wrapped in holdingAnswers like the other steps here that set a screen fetching.
        holdingAnswers(() -> ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0));
    }

    @Test
    public void noticeBoardSearchesItsCategoriesAndOpensANotice() throws Exception {
        signIn("parent1", "parent123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main, R.id.nav_notice_board);
        // The categories fill in after the fragment switch, so the wait needs both the notice
        // board fragment's list and its four categories.
        waitFor(() -> listOf(main, NoticeBoardFragment.class) != null && listOf(main, NoticeBoardFragment.class).getAdapter().getItemCount() == 4);
        RecyclerView categories = listOf(main, NoticeBoardFragment.class);

        // The search widget is the action view of the toolbar's search item. setQuery with submit
        // false goes to the text-change listener, and "exam" leaves one of the four categories.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("exam", false);
        // No wait precedes this check, so the filter must have applied by the time setQuery
        // returns.
        assertEquals(1, categories.getAdapter().getItemCount());
        tap(categories, 0);

        // The tap only records an Intent on the shadow. The list screen is built from that Intent
        // so that the screen receives the extras naming the chosen category.
        Intent intent = shadowOf(main).getNextStartedActivity();
        NoticeBoardListActivity notices = Robolectric.buildActivity(NoticeBoardListActivity.class, intent).setup().get();
        assertEquals("Examinations", notices.getSupportActionBar().getTitle());
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(list, 0);

        NotificationBoardDetailsActivity details = Robolectric.buildActivity(NotificationBoardDetailsActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        assertEquals("Term 2 examination timetable", details.getSupportActionBar().getTitle());
        // This notice has no attachments, so the attachment area must be GONE rather than visible
        // and empty.
        assertEquals(View.GONE, details.findViewById(R.id.attachmentLinearLayout).getVisibility());
    }

    @Test
    public void aNoticeOpensByItsIdAndAMissingOneIsRefused() throws Exception {
        signIn("arun", "arun123");
        Context context = RuntimeEnvironment.getApplication();
        // NEWS_ID is passed as a string. The title shows only after the notice is fetched, hence
        // the wait.
        NoticeBoardDetailsNewActivity notice = Robolectric.buildActivity(NoticeBoardDetailsNewActivity.class,
                new Intent(context, NoticeBoardDetailsNewActivity.class).putExtra("NEWS_ID", "506")).setup().get();
        waitFor(() -> "New bus stop on Lake Road".equals(notice.getSupportActionBar().getTitle()));

        // The server knows no notice 999, so the screen must show the toast rather than a notice.
        // The controller is not kept because nothing on that screen is checked.
        Robolectric.buildActivity(NoticeBoardDetailsNewActivity.class,
                new Intent(context, NoticeBoardDetailsNewActivity.class).putExtra("NEWS_ID", "999")).setup();
        waitFor(() -> "This notice is no longer on the notice board.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void galleryStepsToTheNextImageAndDownloadsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JsonArray images = new JsonArray();
        // The gallery reads items with GalleryTitle and Media keys. Each seeded image's Title is
        // therefore copied under GalleryTitle, and the array is sent as one JSON string.
        for (JsonElement e : server.seed("gallery").getAsJsonArray("Images")) {
            JsonObject image = new JsonObject();
            image.addProperty("GalleryTitle", e.getAsJsonObject().get("Title").getAsString());
            image.addProperty("Media", e.getAsJsonObject().get("Media").getAsString());
            images.add(image);
        }
        // The extras start at position 0 with the first image's Media URL, so one press of the
        // next arrow should land on item 1.
        Intent intent = new Intent(context, FullScreenImageGalleryActivity.class)
                .putExtra("IMAGE_URL", images.get(0).getAsJsonObject().get("Media").getAsString())
                .putExtra("IMAGE_TITLE", "Annual day: the stage")
                .putExtra("GALLERY_ITEM_LIST", images.toString())
                .putExtra("CURRENT_IMAGE_POSITION", 0);
        FullScreenImageGalleryActivity gallery = Robolectric.buildActivity(FullScreenImageGalleryActivity.class, intent).setup().get();

        // After the arrow is pressed the title must be the second image's. The drawable is set
        // only once that image has loaded, hence the wait.
        gallery.findViewById(R.id.imageViewArrowNext).performClick();
        assertEquals("Annual day: the choir", ((TextView) gallery.findViewById(R.id.title)).getText().toString());
        ZoomageView image = gallery.findViewById(R.id.myZoomageView);
        waitFor(() -> image.getDrawable() != null);

        // The write permission is granted before the button is pressed, so the press can go on to
        // a DownloadManager request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup root = (ViewGroup) image.getParent();
        // The download button is found as any Button among the image view's siblings, not by id.
        // Every such Button is clicked, so a second Button there would add a second request and
        // break the count of 1.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) root.getChildAt(i).performClick();
        }
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The single request must carry the second image's Media URL. This shows the download
        // follows the current position, not the IMAGE_URL extra.
        assertEquals(images.get(1).getAsJsonObject().get("Media").getAsString(), shadowOf(downloads.getRequest(0)).getUri().toString());
    }
}
