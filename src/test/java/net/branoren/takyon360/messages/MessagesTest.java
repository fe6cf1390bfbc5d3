/*
 * Covers the message boxes, threads, read marks, deletion, reply and forward against the server
 * fixture. openBox builds MainActivity into the controller field and opens a box from the drawer.
 * open builds MessageDetailsActivity from an intent carrying a message id and the inbox constant,
 * and menuAction drives the popup menu of each message; composeFrom follows a reply or a forward
 * into ComposeNewMailActivity. Server state is read back through stored and readBy, which search
 * the Messages array by Id, and one test queues UnreadingJob and DeletingJob directly through
 * MyApplication.addJobInBackground.
 */
package net.branoren.takyon360.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.path.android.jobqueue.Job;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.jobs.DeletingJob;
import net.branoren.takyon360.jobs.UnreadingJob;
import net.branoren.takyon360.models.DeleteMessageSubmission;
import net.branoren.takyon360.models.ReadMessageSubmission;
import net.branoren.takyon360.ui.ComposeNewMailActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.ui.MessageDetailsActivity;
import net.branoren.takyon360.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import schoolserver.MessagesApi;
import schoolserver.SchoolServer;

/**
 * Messages through the app's screens and jobs against the stand-in school server: the two boxes,
 * a thread, read marks, deleting, sending, reply and forward.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ServerTests {

    /**
     * Kept so that a test can pause and resume the same main screen and read its progress view
     * after openBox returns.
     */
    private ActivityController<MainActivity> controller;

    /** The rows of a message box opened from the main screen's drawer. */
    private RecyclerView openBox(int navId) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                main.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        // The list exists only after the box's layout has been inflated, so the test polls for it.
        waitFor(() -> main.findViewById(R.id.recyclerView) != null);
        return main.findViewById(R.id.recyclerView);
    }

    @Test
    public void inboxListsTheUsersMessagesNewestFirst() throws Exception {
        signIn("parent1", "parent123");
        RecyclerView rows = openBox(R.id.nav_inbox);
        // Three inbox rows are expected, in newest-first order.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Question about homework", text(rows.getChildAt(0), R.id.subject));
        assertEquals("Anu Kumar", text(rows.getChildAt(0), R.id.sender));
        assertEquals("Class timetable", text(rows.getChildAt(1), R.id.subject));
        // The dot is visible on an unread row and invisible on a read one.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.unreadDot).getVisibility());
        assertEquals("Parent-teacher meeting", text(rows.getChildAt(2), R.id.subject));
        assertEquals(View.INVISIBLE, rows.getChildAt(2).findViewById(R.id.unreadDot).getVisibility());

        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tapped second row carries its message id and its box constant as extras.
        assertEquals("1002", opened.getStringExtra("MESSAGE_ID"));
        assertEquals(Constant.INBOX, opened.getIntExtra("MESSAGE_BOX", 0));
    }

    @Test
    public void weeklyPlanBoxListsItsOwnMessages() throws Exception {
        signIn("anu", "anu123");
        RecyclerView rows = openBox(R.id.nav_wp_box);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("New homework: Fractions", text(rows.getChildAt(0), R.id.subject));
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getIntExtra would return 0 if the extra were missing, so this also proves the box was
        // passed.
        assertEquals(Constant.WPBOX, opened.getIntExtra("MESSAGE_BOX", 0));

        // The last row scrolled into view asks for page 2, which is empty; back from the
        // message, the box shows page 1 once.
        View progress = controller.get().findViewById(R.id.progress);
        // Calls every registered listener with a downward delta of 1 in place of a real scroll
        // gesture, iterating over a copy of the list.
        for (RecyclerView.OnScrollListener listener : scrollListeners(rows)) listener.onScrolled(rows, 0, 1);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        // Pausing and resuming acts as a return from the opened message.
        controller.pause().resume();
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        // Still one item, so neither the empty page 2 nor the resume added rows or repeated page
        // 1.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void weeklyPlanBoxThatCannotBeFetchedStopsItsProgress() throws Exception {
        signIn("anu", "anu123");
        refusedFromNowOn("anu");
        openBox(R.id.nav_wp_box);
        waitFor(() -> "Seems server is busy try after sometime.".equals(ShadowToast.getTextOfLatestToast()));
        // The progress view must be hidden once the fetch has failed.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.progress).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static List<RecyclerView.OnScrollListener> scrollListeners(RecyclerView list) throws Exception {
        // mScrollListeners is a private field of RecyclerView; it stays null until a listener is
        // added, and copying a null list would throw NullPointerException.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        // A copy is returned, so listeners that add or remove listeners while being called cannot
        // break the loop.
        return new ArrayList<>((List<RecyclerView.OnScrollListener>) listeners.get(list));
    }

    private static MessageDetailsActivity open(String messageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class)
                .putExtra("MESSAGE_ID", messageId).putExtra("MESSAGE_BOX", Constant.INBOX);
        MessageDetailsActivity activity = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        LinearLayout thread = activity.findViewById(R.id.linearLayoutMessageList);
        // The thread's rows arrive after the fetch finishes, so the test waits for at least one
        // row.
        waitFor(() -> thread.getChildCount() > 0);
        return activity;
    }

    /** Chooses an action in the ⋯ menu of a message of the thread. */
    private static void menuAction(MessageDetailsActivity activity, int row, int itemId) {
        LinearLayout thread = activity.findViewById(R.id.linearLayoutMessageList);
        thread.getChildAt(row).findViewById(R.id.ImageViewMore).performClick();
        // The popup opened by the more-button is read back from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The popup's adapter items are MenuItems, so each one is matched by its id.
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // A null view is passed, since the position alone selects the item.
                items.performItemClick(null, i, i);
            }
        }
    }

    private static JsonObject stored(String id) {
        for (JsonElement e : server.seed("messages").getAsJsonArray("Messages")) {
            if (SchoolServer.str(e.getAsJsonObject(), "Id").equals(id)) return e.getAsJsonObject();
        }
        // Returns null when no message has that id, and readBy would then throw
        // NullPointerException.
        return null;
    }

    private static boolean readBy(String messageId, String userId) {
        // The quotes are included in the search, so an id such as "20" cannot match inside "201".
        return stored(messageId).getAsJsonArray("ReadBy").toString().contains("\"" + userId + "\"");
    }

    @Test
    public void aMessageOpensWithItsThread() throws Exception {
        signIn("teacher1", "teacher123");
        MessageDetailsActivity activity = open("1003");
        LinearLayout thread = activity.findViewById(R.id.linearLayoutMessageList);
        // Two rows are expected: the message and the one in its thread.
        assertEquals(2, thread.getChildCount());
        assertEquals("Meera Nair", text(thread.getChildAt(0), R.id.TextViewSenderName));
        assertEquals("Ravi Kumar", text(thread.getChildAt(0), R.id.TextViewSendTo));
        assertEquals("Ravi Kumar", text(thread.getChildAt(1), R.id.TextViewSenderName));
        assertEquals("Re: Parent-teacher meeting", activity.getSupportActionBar().getTitle().toString());
        // Opening the message records the viewer as a reader on the server.
        assertTrue(readBy("1003", "301"));
    }

    @Test
    public void aHomeworksCommentThreadOpensAsAMessage() throws Exception {
        signIn("parent1", "parent123");
        MessageDetailsActivity activity = open("7001");
        LinearLayout thread = activity.findViewById(R.id.linearLayoutMessageList);
        assertEquals(2, thread.getChildCount());
        assertEquals("Meera Nair", text(thread.getChildAt(1), R.id.TextViewSenderName));
        assertEquals("Draw a flowering plant", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void markingUnreadThenReadChangesItOnTheServer() throws Exception {
        signIn("anu", "anu123");
        MessageDetailsActivity activity = open("1002");
        LinearLayout attachments = activity.findViewById(R.id.attachmentLinearLayout);
        assertEquals("timetable.txt", text(attachments.getChildAt(0), R.id.attachmentText));
        assertTrue(readBy("1002", "201"));

        menuAction(activity, 0, R.id.action_mark_unread);
        // Also waits for the progress bar to be hidden, so the second action does not start while
        // the first is still running.
        waitFor(() -> !readBy("1002", "201") && activity.findViewById(R.id.topProgressBar).getVisibility() != View.VISIBLE);
        menuAction(activity, 0, R.id.action_mark_read);
        waitFor(() -> readBy("1002", "201") && activity.findViewById(R.id.topProgressBar).getVisibility() != View.VISIBLE);
        assertEquals("Successfully marked your message.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingRemovesItFromTheBox() throws Exception {
        signIn("arun", "arun123");
        MessageDetailsActivity activity = open("1005");
        menuAction(activity, 0, R.id.action_delete);
        waitFor(activity::isFinishing);
        // The message must no longer be in user 202's inbox.
        assertFalse(MessagesApi.inBox(stored("1005"), "202", Constant.INBOX));
    }

    @Test
    public void marksAndDeletesQueuedTogetherAllReachTheServer() throws Exception {
        signIn("arun", "arun123");
        String[] ids = {"9101", "9102"};
        List<Job> marks = new ArrayList<>();
        List<Job> deletes = new ArrayList<>();
        for (String id : ids) {
            // deepCopy keeps each copy's arrays separate from the original, and the emptied
            // DeletedBy array makes each copy start as not deleted.
            JsonObject message = stored("1005").deepCopy();
            message.addProperty("Id", id);
            message.add("DeletedBy", new JsonArray());
            server.seed("messages").getAsJsonArray("Messages").add(message);
            ReadMessageSubmission read = new ReadMessageSubmission();
            read.setUserId("202");
            // The waits below expect jobs with mark type 1 to set the read mark.
            read.setMarkType(1);
            read.setMsgIds(new String[]{id});
            read.setMsgType(Constant.INBOX);
            marks.add(new UnreadingJob(read));
            DeleteMessageSubmission delete = new DeleteMessageSubmission();
            delete.setUserId("202");
            delete.setMsgIds(new String[]{id});
            delete.setMsgType(Constant.INBOX);
            deletes.add(new DeletingJob(delete));
        }
        // Both marks are queued before any waiting, so they are in the queue together.
        for (Job job : marks) MyApplication.addJobInBackground(job);
        waitFor(() -> readBy(ids[0], "202") && readBy(ids[1], "202"));
        // The deletes are queued only after both marks have reached the server.
        for (Job job : deletes) MyApplication.addJobInBackground(job);
        waitFor(() -> !MessagesApi.inBox(stored(ids[0]), "202", Constant.INBOX) && !MessagesApi.inBox(stored(ids[1]), "202", Constant.INBOX));
    }

    /** Opens the compose screen that the message's reply button or ⋯ menu action starts. */
    private static ComposeNewMailActivity composeFrom(MessageDetailsActivity activity, int menuItemId) {
        // A value of 0 selects the reply button; any other value is the id of a popup menu item.
        if (menuItemId == 0) {
            ((LinearLayout) activity.findViewById(R.id.linearLayoutMessageList)).getChildAt(0)
                    .findViewById(R.id.ImageViewReply).performClick();
        } else {
            menuAction(activity, 0, menuItemId);
        }
        // The intent is captured without being launched, and the compose screen is then built from
        // it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ComposeNewMailActivity.class, intent).setup().get();
    }

    @Test
    public void replyCarriesTheParentsSubject() throws Exception {
        signIn("teacher1", "teacher123");
        ComposeNewMailActivity compose = composeFrom(open("1006"), 0);
        assertEquals("Reply", compose.getSupportActionBar().getTitle().toString());
        assertEquals("Re: Question about homework", ((TextView) compose.findViewById(R.id.editTextSubject)).getText().toString());
        shadowOf(compose).clickMenuItem(R.id.action_send);
        waitFor(compose::isFinishing);

        JsonObject sent = ComposeMailTest.lastStored();
        assertEquals("1006", SchoolServer.str(sent, "ParentMsgId"));
        assertEquals("Re: Question about homework", SchoolServer.str(sent, "Subject"));
        // The reply is addressed only to the sender of the parent message, user id 201.
        assertEquals("[\"201\"]", sent.getAsJsonArray("To").toString());
    }

    @Test
    public void forwardCarriesTheBody() throws Exception {
        signIn("parent1", "parent123");
        ComposeNewMailActivity compose = composeFrom(open("1001"), R.id.action_forward);
        assertEquals("Fwd: Parent-teacher meeting", ((TextView) compose.findViewById(R.id.editTextSubject)).getText().toString());
        // The forwarded body is checked in the RichEditor's HTML with a contains check.
        assertTrue(((jp.wasabeef.richeditor.RichEditor) compose.findViewById(R.id.editor)).getHtml()
                .contains("the parent-teacher meeting is on Friday"));
    }
}
