/*
 * Exercises awareness categories and articles, and the paged list of digital resources. The
 * digital-resource tests cover opening an item, a search run on the server, loading the next page
 * on a scroll, asking again for a page missed offline or on a refusal, and downloading an
 * attachment. openAllResources builds the all-categories list straight from an Intent, and
 * scrollToEnd drags a laid-out list to its end and waits for progress to leave VISIBLE. Server
 * refusals are switched on per user with refusedFromNowOn, and the offline test signs in again
 * before it expects the missed page.
 */
package net.branoren.takyon360.notices;

import static net.branoren.takyon360.notices.NoticesTest.layOut;
import static net.branoren.takyon360.notices.NoticesTest.listOf;
import static net.branoren.takyon360.notices.NoticesTest.open;
import static net.branoren.takyon360.notices.NoticesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.ui.AwarenessDetailsActivity;
import net.branoren.takyon360.ui.AwarenessListActivity;
import net.branoren.takyon360.ui.DigitalResourceDetailsActivity;
import net.branoren.takyon360.ui.DigitalResourceListActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.ui.WebViewActivity;
import net.branoren.takyon360.ui.fragments.AwarenessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Awareness articles and digital resources, against the stand-in school server.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends ServerTests {

    @Test
    public void awarenessListsACategorysArticlesAndOpensOne() throws Exception {
        signIn("anu", "anu123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main, R.id.nav_awareness);
        // There are three awareness categories. Tapping position 1 picks the second, and its
        // title, Safety, becomes the article list's title.
        waitFor(() -> listOf(main, AwarenessFragment.class) != null && listOf(main, AwarenessFragment.class).getAdapter().getItemCount() == 3);
        tap(listOf(main, AwarenessFragment.class), 1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        AwarenessListActivity articles = Robolectric.buildActivity(AwarenessListActivity.class, intent).setup().get();
        assertEquals("Safety", articles.getSupportActionBar().getTitle());
        RecyclerView list = articles.findViewById(R.id.recyclerView);
        // The category's articles load after setup, so the test waits for the two articles before
        // tapping the second.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(list, 1);

        AwarenessDetailsActivity details = Robolectric.buildActivity(AwarenessDetailsActivity.class,
                shadowOf(articles).getNextStartedActivity()).setup().get();
        assertEquals("Staying safe online", details.getSupportActionBar().getTitle());
    }

    @Test
    public void aFailedArticleListStopsItsProgress() throws Exception {
        signIn("anu", "anu123");
        // From this point the server refuses this user, so the article fetch the activity starts
        // during setup fails.
        refusedFromNowOn("anu");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwarenessListActivity.class).putExtra("CATEGORY_ID", 1);
        ActivityController<AwarenessListActivity> controller = Robolectric.buildActivity(AwarenessListActivity.class, intent);
        // The check is that the failure leaves the progress view INVISIBLE after the busy toast
        // instead of still showing.
        holdingAnswers(controller::setup);
        waitFor(() -> "Seems server is busy try after sometime.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void digitalResourcesPageSearchAndOpenOne() throws Exception {
        signIn("parent1", "parent123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This drawer item starts DigitalResourceListActivity instead of swapping the fragment, so
        // the Intent is read from MainActivity's shadow.
        open(main, R.id.nav_digital_resource);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<DigitalResourceListActivity> controller = Robolectric.buildActivity(DigitalResourceListActivity.class, intent);
        holdingAnswers(controller::setup);
        DigitalResourceListActivity resources = controller.get();
        assertEquals("Digital resources", resources.getSupportActionBar().getTitle());
        RecyclerView list = resources.findViewById(R.id.recyclerView);
        // The first page holds 10 resources. A scroll well past the end of the laid-out list asks
        // for the next page, which brings the total to 12.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        layOut(list);
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // On this screen the toolbar is reached through R.id.action_bar, not R.id.toolbar as on
        // the main screen.
        SearchView search = (SearchView) ((Toolbar) resources.findViewById(R.id.action_bar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Submitting with true runs the search. A term with no hits must empty the adapter and
        // show the noData view.
        search.setQuery("no such resource", true);
        View noData = resources.findViewById(R.id.noData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // One resource matches "fractions". Its details must hide the comments section, load HTML
        // containing the text into the WebView, and list two attachments.
        search.setQuery("fractions", true);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        DigitalResourceDetailsActivity details = Robolectric.buildActivity(DigitalResourceDetailsActivity.class,
                shadowOf(resources).getNextStartedActivity()).setup().get();
        assertEquals("Fractions: worked examples", details.getSupportActionBar().getTitle());
        assertEquals(View.GONE, details.findViewById(R.id.ll_comments).getVisibility());
        assertTrue(shadowOf((WebView) details.findViewById(R.id.htmlContent)).getLastLoadDataWithBaseURL().data.contains("<p>Fractions"));
        LinearLayout attachments = details.findViewById(R.id.attachmentLinearLayout);
        assertEquals(2, attachments.getChildCount());
        assertEquals("fractions-answers.html", ((TextView) attachments.getChildAt(1).findViewById(R.id.attachmentText)).getText().toString());
        // The second attachment is an HTML file. Its preview icon must open WebViewActivity with
        // the file's URL on the server's base URL.
        attachments.getChildAt(1).findViewById(R.id.attachmentPreviewIcon).performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.baseUrl + "files/fractions-answers.html", preview.getStringExtra("WEB_URL"));
    }

    /** The digital resources of all categories, open and subscribed. */
    private static DigitalResourceListActivity openAllResources() {
        // Only CATEGORY_NAME is given, with no category id. The tests using this helper wait for a
        // first page of 10.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalResourceListActivity.class).putExtra("CATEGORY_NAME", "Digital resources");
        ActivityController<DigitalResourceListActivity> controller = Robolectric.buildActivity(DigitalResourceListActivity.class, intent);
        holdingAnswers(controller::setup);
        return controller.get();
    }

    /** Scrolls the list to its end, as a finger does, and waits for the page it asks for. */
    private static void scrollToEnd(DigitalResourceListActivity resources) {
        RecyclerView list = resources.findViewById(R.id.recyclerView);
        layOut(list);
        // Scrolling up first makes each call produce a real downward scroll, even when the list
        // already sits at its end from an earlier call.
        list.scrollBy(0, -5000);
        list.scrollBy(0, 5000);
        // The wait ends once progress is not VISIBLE, which covers both a page that loaded and one
        // that failed.
        waitFor(() -> resources.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aSearchsNextPageHoldsOnlyWhatMatches() throws Exception {
        signIn("parent1", "parent123");
        DigitalResourceListActivity resources = openAllResources();
        RecyclerView list = resources.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SearchView search = (SearchView) ((Toolbar) resources.findViewById(R.id.action_bar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Once the search's first page is in, the scroll to the end fetches its next page. A total
        // of 11 means the added page held only matching titles, not the unfiltered rest.
        search.setQuery("t", true); // 11 of the 12 titles hold a "t"
        waitFor(() -> resources.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        scrollToEnd(resources);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageNotFetchedOfflineOrOnAFailureIsAskedForAgain() throws Exception {
        signIn("parent1", "parent123");
        DigitalResourceListActivity resources = openAllResources();
        RecyclerView list = resources.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Clearing the active network info makes the device appear offline for the scroll that
        // follows. The saved info is put back right after.
        ConnectivityManager connectivity = (ConnectivityManager) resources.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToEnd(resources);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // The network is back but the server now refuses this user, so the next scroll to the end
        // fails with the busy toast.
        refusedFromNowOn("parent1");
        scrollToEnd(resources);
        assertEquals("Seems server is busy try after sometime.", ShadowToast.getTextOfLatestToast());

        // After a fresh signIn the same page is asked for again. Reaching 12 shows that neither
        // the offline attempt nor the refused one used up page two.
        signIn("parent1", "parent123");
        scrollToEnd(resources);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void anAttachmentWithASpaceInItsNameDownloads() {
        // The resource is built by hand as JSON with one attachment whose name and link contain a
        // space. It reaches the activity through the CATEGORY_DETAILS extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("FileName", "week plan.txt");
        attachment.addProperty("Filelink", server.baseUrl + "files/week plan.txt");
        JsonObject resource = new JsonObject();
        resource.addProperty("Title", "Week plan");
        resource.addProperty("Content", "");
        resource.add("DocLinks", new JsonArray());
        resource.add("MultipleAttachment", new JsonArray());
        resource.getAsJsonArray("MultipleAttachment").add(attachment);
        DigitalResourceDetailsActivity details = Robolectric.buildActivity(DigitalResourceDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DigitalResourceDetailsActivity.class)
                        .putExtra("CATEGORY_DETAILS", resource.toString())).setup().get();
        LinearLayout attachments = details.findViewById(R.id.attachmentLinearLayout);
        // The download icon of the only attachment row must queue exactly one request, and that
        // request's URI must encode the space as %20.
        attachments.getChildAt(0).findViewById(R.id.attachmentDownloadIcon).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(server.baseUrl + "files/week%20plan.txt", shadowOf(downloads.getRequest(0)).getUri().toString());
    }
}
