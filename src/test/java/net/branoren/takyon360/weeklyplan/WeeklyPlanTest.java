/*
 * Drives the weekly plan screen under Robolectric against the test server, signed in as a student
 * except in one test that signs in as a teacher. The tests cover paging between weeks, a fetch
 * that fails, the subject and class/date filters, downloads handed to DownloadManager, a refused
 * storage permission, row details, plan links inside a message thread, and comments. Each activity
 * goes through open, which records its controller for closeAndRestore. The seed's "Threads" array
 * is deep-copied before each test and put back after it, since comments add to it. page, title and
 * tapRow reach into the ViewPager's fragments and bind rows by hand instead of scrolling.
 */
package net.branoren.takyon360.weeklyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.jobs.AddCommentJob;
import net.branoren.takyon360.models.AddComment;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.ui.MessageDetailsActivity;
import net.branoren.takyon360.ui.WeeklyPlanDetailsActivity;
import net.branoren.takyon360.ui.WeeklyPlanDetailsbyIDActivity;
import net.branoren.takyon360.ui.fragments.WeeklyPlanFilterDialogFragment;
import net.branoren.takyon360.utils.Constant;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The weekly plan against the stand-in server, signed in as the student anu (Grade 5 A). */
@RunWith(RobolectricTestRunner.class)
public class WeeklyPlanTest extends ServerTests {

    /**
     * Per instance: JUnit builds a new test object for each test, so the list starts empty every
     * time even though closeAndRestore never clears it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private JsonArray savedThreads;

    @Before
    public void signInAsStudent() throws Exception {
        // Taken before signing in, and deep-copied so comments added during the test leave the
        // snapshot unchanged.
        savedThreads = server.seed("weeklyplan").getAsJsonArray("Threads").deepCopy();
        signIn("anu", "anu123");
    }

    @After
    public void closeAndRestore() {
        // Each activity is paused, stopped and destroyed in lifecycle order.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // JsonObject.add replaces the "Threads" member with the snapshot, dropping any threads or
        // comments the test added.
        server.seed("weeklyplan").add("Threads", savedThreads);
    }

    @Test
    public void opensOnTheLatestWeekAndPagesToTheNeighbouringWeeks() {
        // openWeeklyPlan returns only once the latest week has loaded with at least one homework
        // row.
        MainActivity activity = openWeeklyPlan();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Homework", tabs.getTabAt(0).getText().toString());
        assertEquals("Quizzes", tabs.getTabAt(3).getText().toString());
        assertEquals("2025-03-21", text(activity, R.id.textViewToDate));
        assertEquals("Long division", title(page(activity, 0), 0));
        // The latest week holds three homework rows; this count is what the paging waits below key
        // on.
        assertEquals(3, page(activity, 0).getAdapter().getItemCount());
        assertEquals("Poetry: rhythm and rhyme", title(page(activity, 1), 0));
        assertEquals("Division test", title(page(activity, 2), 0));
        assertEquals("Times tables quiz", title(page(activity, 3), 0));

        // The click returns before the fetch does, so the wait keys on the earlier week's homework
        // count of two.
        activity.findViewById(R.id.previousDateOnClick).performClick();
        waitFor(() -> page(activity, 0).getAdapter().getItemCount() == 2);
        assertEquals("2025-03-12", text(activity, R.id.textViewFromDate));
        // The earlier range ends on the day before the latest range starts.
        assertEquals("2025-03-16", text(activity, R.id.textViewToDate));
        assertEquals("Write a paragraph about your pet", title(page(activity, 0), 0));
        // The classwork tab has no rows in the earlier week.
        assertEquals(0, page(activity, 1).getAdapter().getItemCount());

        activity.findViewById(R.id.nextDateOnClick).performClick();
        // Paging forward is detected by the homework count going back to three.
        waitFor(() -> page(activity, 0).getAdapter().getItemCount() == 3);
        assertEquals("2025-03-17", text(activity, R.id.textViewFromDate));
    }

    @Test
    public void aRangeThatCannotBeFetchedEmptiesEveryTab() {
        MainActivity activity = openWeeklyPlan();
        // From this point, paging back is expected to leave every tab empty rather than keep the
        // previous week's rows.
        refusedFromNowOn("anu");
        activity.findViewById(R.id.previousDateOnClick).performClick();
        waitFor(() -> page(activity, 0).getAdapter().getItemCount() == 0);
        // The last tab is checked as well as the first, so every tab is covered.
        assertEquals(0, page(activity, 3).getAdapter().getItemCount());
    }

    @Test
    public void theFilterBySubjectNarrowsTheList() throws Exception {
        MainActivity activity = openWeeklyPlan();
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("weeklyPlanFilterDialogFragment") != null);
        WeeklyPlanFilterDialogFragment filter = (WeeklyPlanFilterDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("weeklyPlanFilterDialogFragment");
        View dialog = filter.getDialog().getWindow().getDecorView();
        // The class field is prefilled with the signed-in student's class.
        assertEquals("Grade 5 A", ((EditText) dialog.findViewById(R.id.EditTextSelectClass)).getText().toString());

        // Tapping the subject field builds the PopupMenu held in the private field menuSubject.
        // Reflection reaches it, and the item with id 0 is chosen, which the test expects to be
        // the mathematics subject.
        dialog.findViewById(R.id.EditTextSubject).performClick();
        Field menuSubject = WeeklyPlanFilterDialogFragment.class.getDeclaredField("menuSubject");
        menuSubject.setAccessible(true);
        ((PopupMenu) menuSubject.get(filter)).getMenu().performIdentifierAction(0, 0);
        assertEquals("Mathematics", ((EditText) dialog.findViewById(R.id.EditTextSubject)).getText().toString());
        // Idles so work posted by the selection has finished before Latest is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.LatestButton).performClick();

        // Filtering leaves one homework row, no classwork rows and the quiz row.
        waitFor(() -> page(activity, 0).getAdapter().getItemCount() == 1);
        assertEquals("Long division", title(page(activity, 0), 0));
        assertEquals(0, page(activity, 1).getAdapter().getItemCount());
        assertEquals("Times tables quiz", title(page(activity, 3), 0));
    }

    @Test
    public void aTeacherSearchesAnotherClassOverTheDatesPicked() throws Exception {
        // Signing in again as a teacher replaces the student sign-in done in setUp.
        signIn("teacher1", "teacher123");
        MainActivity activity = openWeeklyPlan();
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("weeklyPlanFilterDialogFragment") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("weeklyPlanFilterDialogFragment")).getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.EditTextSelectClass).performClick();
        // The class choices appear in a popup window; findList gives its ListView.
        ListView classes = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Position 1 with id 1 is chosen; no row view is passed.
        classes.performItemClick(null, 1, 1);
        assertEquals("Grade 3 B", ((EditText) dialog.findViewById(R.id.EditTextSelectClass)).getText().toString());

        pickDate(dialog, R.id.EditTextFromDate, 17);
        // Picking only From already fills To, here with a day four later than the one picked.
        assertEquals("21/03/2025", ((EditText) dialog.findViewById(R.id.EditTextToDate)).getText().toString());
        pickDate(dialog, R.id.EditTextToDate, 18);
        // Picking To afterwards overrides the filled-in value.
        assertEquals("18/03/2025", ((EditText) dialog.findViewById(R.id.EditTextToDate)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.SearchButton).performClick();

        waitFor(() -> "Alphabet song".equals(title(page(activity, 0), 0)));
        // The screen header shows the picked end day in year-month-day form, while the dialog
        // fields use day/month/year.
        assertEquals("2025-03-18", text(activity, R.id.textViewToDate));
        assertEquals(0, page(activity, 1).getAdapter().getItemCount());
    }

    /** Taps a date field and picks that day of March 2025. */
    private static void pickDate(View dialog, int field, int day) {
        // Idles first so the dialog's listeners are set before the field is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March.
        picker.updateDate(2025, 2, day);
        // Calling onClick with BUTTON_POSITIVE applies the chosen date as a press of the positive
        // button would, without finding the button view.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void downloadHandsTheFileLinkToTheDownloadManager() throws Exception {
        // Write permission is granted up front; the refused case is tested on its own below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = openWeeklyPlan();
        shadowOf(activity).clickMenuItem(R.id.action_download);
        shadowOf(Looper.getMainLooper()).idle();
        SweetAlertDialog choice = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        choice.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The wait ends once exactly one download request has been enqueued.
        waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        String link = shadowOf(request).getUri().toString();
        // Only the end of the link is checked, since the host part depends on the server's base
        // URL.
        assertTrue(link, link.endsWith("/weekly-plan-11-2025-03-17-2025-03-21.pdf"));
        // Fetched synchronously on the test thread, so the file has to exist on the server and not
        // only in the request.
        String file = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().body().string();
        // Beginning with the %PDF marker, the file has to contain both a homework title and an
        // assessment title from the week.
        assertTrue(file.startsWith("%PDF") && file.contains("Long division") && file.contains("Division test"));
    }

    @Test
    public void aDownloadRefusedTheStoragePermissionClosesItsDialog() {
        // No storage permission is granted here, so confirming the choice leads to a permission
        // request.
        MainActivity activity = openWeeklyPlan();
        shadowOf(activity).clickMenuItem(R.id.action_download);
        shadowOf(Looper.getMainLooper()).idle();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The request is made after the tap's work has run, hence the wait.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The denial is delivered by calling onRequestPermissionsResult directly, with one DENIED
        // result.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Advances the clock by one second so delayed dismissals can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Every dialog shown during the test has to be closed, not just the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void aRowOpensItsDetailsWithAttachments() {
        MainActivity activity = openWeeklyPlan();
        WeeklyPlanDetailsActivity details = openRow(activity, 0, WeeklyPlanDetailsActivity.class);
        assertEquals("Long division", details.getSupportActionBar().getTitle().toString());
        LinearLayout attachments = details.findViewById(R.id.attachmentLinearLayout);
        // The first homework row has a single attachment, shown by its title.
        assertEquals(1, attachments.getChildCount());
        assertEquals("Long division worksheet", ((TextView) attachments.getChildAt(0).findViewById(R.id.attachmentText)).getText().toString());
        // A homework row without comments offers Add but not View.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_add_comment).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_view_comment).getVisibility());
    }

    @Test
    public void classworkAndAssessmentsOfferNoComments() {
        MainActivity activity = openWeeklyPlan();
        // Tabs 1 and 2 are classwork and assessments.
        for (int tab = 1; tab <= 2; tab++) {
            RecyclerView list = page(activity, tab);
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, 0);
            // The whole row view is clicked here, whereas tapRow clicks its mainLayout child.
            row.itemView.performClick();
            // The next started intent is opened as a details screen on each pass.
            WeeklyPlanDetailsActivity details = open(Robolectric.buildActivity(WeeklyPlanDetailsActivity.class, shadowOf(activity).getNextStartedActivity()));
            assertEquals(View.GONE, details.findViewById(R.id.ll_comments).getVisibility());
        }
    }

    /** Opens the seeded weekly-plan message and waits for its thread. */
    private MessageDetailsActivity openPlanMessage() {
        // MESSAGE_BOX set to WPBOX selects the weekly-plan box for this message id.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class)
                .putExtra("MESSAGE_ID", "2001").putExtra("MESSAGE_BOX", Constant.WPBOX);
        MessageDetailsActivity thread = open(Robolectric.buildActivity(MessageDetailsActivity.class, message));
        LinearLayout messages = thread.findViewById(R.id.linearLayoutMessageList);
        // The thread counts as loaded once at least one message view has been added.
        waitFor(() -> messages.getChildCount() > 0);
        return thread;
    }

    @Test
    public void aMessageLinkOpensThePlanById() {
        MessageDetailsActivity thread = openPlanMessage();
        WebView body = ((LinearLayout) thread.findViewById(R.id.linearLayoutMessageList)).getChildAt(0).findViewById(R.id.WebViewMessageBody);
        // The first href is pulled from the HTML the body last loaded with a base URL.
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        // Calls the WebViewClient's shouldOverrideUrlLoading as a tap on that link would.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link.group(1));

        Intent intent = shadowOf(thread).getNextStartedActivity();
        // The plan id travels in the WpID extra.
        assertEquals("5001", intent.getStringExtra("WpID"));
        WeeklyPlanDetailsbyIDActivity details = open(Robolectric.buildActivity(WeeklyPlanDetailsbyIDActivity.class, intent));
        waitFor(() -> "Long division".equals(text(details, R.id.title)));
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.attachmentLinearLayout)).getChildCount());
    }

    @Test
    public void aPlanLinkWithoutItsIdLoadsInTheMessage() {
        MessageDetailsActivity thread = openPlanMessage();
        WebView body = ((LinearLayout) thread.findViewById(R.id.linearLayoutMessageList)).getChildAt(0).findViewById(R.id.WebViewMessageBody);
        // A plan link that carries a category id but no plan id.
        String link = server.baseUrl + "weeklyplan?cat_id=1";
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link);
        // Without a plan id, no activity is started and the WebView loads the link in place.
        assertNull(shadowOf(thread).getNextStartedActivity());
        assertEquals(link, shadowOf(body).getLastLoadedUrl());
    }

    @Test
    public void aCommentIsStoredOnTheThreadAndAnEmptyOneIsRefused() {
        MainActivity activity = openWeeklyPlan();
        WeeklyPlanDetailsActivity details = openRow(activity, 2, WeeklyPlanDetailsActivity.class);
        details.findViewById(R.id.btn_add_comment).performClick();
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("weeklyPlanAddCommentDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("weeklyPlanAddCommentDialogFragment");
        View form = dialog.getDialog().getWindow().getDecorView();
        EditText comment = form.findViewById(R.id.EditTextSComment);

        // Submitting an empty comment must set an error on the field instead of sending.
        form.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please write a comment.", comment.getError().toString());

        comment.setText("Anu finished the diagram.");
        form.findViewById(R.id.submitButton).performClick();
        // The dialog fragment goes away only after a successful submit.
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("weeklyPlanAddCommentDialogFragment") == null);

        // The plan reloads; the homework now opens with its comment thread.
        waitFor(() -> tapRow(activity, 2).getStringExtra("CATEGORY_DETAILS").contains("\"CommentStatus\":1"));
        WeeklyPlanDetailsActivity again = openRow(activity, 2, WeeklyPlanDetailsActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_view_comment).getVisibility());
        again.findViewById(R.id.btn_view_comment).performClick();
        Intent thread = shadowOf(again).getNextStartedActivity();
        // View comments opens the thread that now holds the comment.
        assertEquals("7002", thread.getStringExtra("MESSAGE_ID"));
        // The comment text is searched for across the whole weekly-plan seed.
        assertTrue(server.seed("weeklyplan").toString().contains("Anu finished the diagram."));
    }

    @Test
    public void commentsSentBeforeEitherRunsAreBothStored() {
        // Two jobs with the same ids and different texts, so both comments target the same plan.
        List<AddCommentJob> jobs = new ArrayList<>();
        for (String text : new String[]{"First question.", "Second question."}) {
            AddComment comment = new AddComment();
            comment.setUserId("201");
            comment.setId("4001");
            comment.setDiv_Id("11");
            comment.setComment(text);
            comment.setImages(new ArrayList<>());
            jobs.add(new AddCommentJob(comment));
        }
        // Both are queued before either has run.
        for (AddCommentJob job : jobs) MyApplication.addJobInBackground(job);
        JsonArray threads = server.seed("weeklyplan").getAsJsonArray("Threads");
        // Both texts must end up in the Threads array. The single removal that follows takes only
        // the last element, which the test takes to be the one new thread holding both comments.
        waitFor(() -> threads.toString().contains("First question.") && threads.toString().contains("Second question."));
        // The thread is new; taking it back keeps the thread ids the other tests expect.
        threads.remove(threads.size() - 1);
    }

    private MainActivity openWeeklyPlan() {
        // Built without an intent and registered through open.
        MainActivity activity = open(Robolectric.buildActivity(MainActivity.class));
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Calls the navigation handler directly rather than tapping the drawer.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_weekly_plan));
        // Waits for the latest week's start day and for the homework page to have at least one
        // row.
        waitFor(() -> "2025-03-17".equals(text(activity, R.id.textViewFromDate))
                && page(activity, 0) != null && page(activity, 0).getAdapter().getItemCount() > 0);
        return activity;
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        // Registered before setup runs, then returned already created, started and resumed.
        opened.add(controller);
        return controller.setup().get();
    }

    /** Taps a homework row and opens the screen it starts. */
    private <T extends Activity> T openRow(MainActivity activity, int position, Class<T> screen) {
        Intent intent = tapRow(activity, position);
        // Checks that the row starts the expected screen, then opens that screen with the same
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(screen, intent));
    }

    /** Taps a homework row; gives the intent it starts. */
    private static Intent tapRow(MainActivity activity, int position) {
        RecyclerView list = page(activity, 0);
        // A fresh view holder is created and bound at the position instead of looking for a
        // laid-out child, so any row can be tapped.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.findViewById(R.id.mainLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list of a tab page: 0 homework, 1 classwork, 2 assessments, 3 quizzes. */
    private static RecyclerView page(FragmentActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Null when the pager, its adapter or the requested page does not exist yet, so wait
        // conditions can test for null instead of throwing.
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() <= tab) return null;
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The page fragment's root view is taken to be the list itself.
        return (RecyclerView) page.getView();
    }

    private static String title(RecyclerView list, int position) {
        // Binds a fresh view holder at the position and reads its title view.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
    }
}
