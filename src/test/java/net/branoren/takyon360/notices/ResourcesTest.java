package net.branoren.takyon360.notices;

import static net.branoren.takyon360.notices.NoticesTest.layOut;
import static net.branoren.takyon360.notices.NoticesTest.listOf;
import static net.branoren.takyon360.notices.NoticesTest.open;
import static net.branoren.takyon360.notices.NoticesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;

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
        waitFor(() -> listOf(main, AwarenessFragment.class) != null && listOf(main, AwarenessFragment.class).getAdapter().getItemCount() == 3);
        tap(listOf(main, AwarenessFragment.class), 1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        AwarenessListActivity articles = Robolectric.buildActivity(AwarenessListActivity.class, intent).setup().get();
        assertEquals("Safety", articles.getSupportActionBar().getTitle());
        RecyclerView list = articles.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(list, 1);

        AwarenessDetailsActivity details = Robolectric.buildActivity(AwarenessDetailsActivity.class,
                shadowOf(articles).getNextStartedActivity()).setup().get();
        assertEquals("Staying safe online", details.getSupportActionBar().getTitle());
    }

    @Test
    public void digitalResourcesPageSearchAndOpenOne() throws Exception {
        signIn("parent1", "parent123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main, R.id.nav_digital_resource);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<DigitalResourceListActivity> controller = Robolectric.buildActivity(DigitalResourceListActivity.class, intent);
        holdingAnswers(controller::setup);
        DigitalResourceListActivity resources = controller.get();
        assertEquals("Digital resources", resources.getSupportActionBar().getTitle());
        RecyclerView list = resources.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        layOut(list);
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        SearchView search = (SearchView) ((Toolbar) resources.findViewById(R.id.action_bar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("no such resource", true);
        View noData = resources.findViewById(R.id.noData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        search.setQuery("fractions", true);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        DigitalResourceDetailsActivity details = Robolectric.buildActivity(DigitalResourceDetailsActivity.class,
                shadowOf(resources).getNextStartedActivity()).setup().get();
        assertEquals("Fractions: worked examples", details.getSupportActionBar().getTitle());
        assertEquals(View.GONE, details.findViewById(R.id.ll_comments).getVisibility());
        LinearLayout attachments = details.findViewById(R.id.attachmentLinearLayout);
        assertEquals(2, attachments.getChildCount());
        assertEquals("fractions-answers.html", ((TextView) attachments.getChildAt(1).findViewById(R.id.attachmentText)).getText().toString());
        attachments.getChildAt(1).findViewById(R.id.attachmentPreviewIcon).performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.baseUrl + "files/fractions-answers.html", preview.getStringExtra("WEB_URL"));
    }
}
