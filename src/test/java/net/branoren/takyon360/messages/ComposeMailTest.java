/*
 * Sends mail from ComposeNewMailActivity and inspects the messages stored by the server fixture.
 * The recipient field opens a chooser dialog, choose picks and confirms a name in it, and the send
 * menu item submits the mail. stored and lastStored read the fixture's Messages array to see what
 * arrived; they are package-private, and MessagesTest also uses lastStored.
 */
package net.branoren.takyon360.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.branoren.takyon360.R;
import net.branoren.takyon360.ServerTests;
import net.branoren.takyon360.ui.ComposeNewMailActivity;
import net.branoren.takyon360.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.MessagesApi;
import schoolserver.SchoolServer;

/**
 * Writing a new mail on the compose screen and sending it to the stand-in school server.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeMailTest extends ServerTests {

    /** Ticks the named option in the chooser dialog the compose screen shows, and confirms it. */
    static void choose(String name) {
        // Requires the dialog to be both an AlertDialog and showing, since an earlier dialog could
        // still be the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Every entry whose label equals the name is clicked; if nothing matches, no entry is
        // clicked and the dialog is still confirmed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) list.performItemClick(list.getChildAt(i), i, i);
        }
        // The positive button confirms the ticked choice.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation, so the recipient is set before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonArray stored() {
        // The array is read again on each call, so it reflects mail sent during the test.
        return server.seed("messages").getAsJsonArray("Messages");
    }

    static JsonObject lastStored() {
        // The last element is the most recently stored message; an empty array would make get(-1)
        // throw.
        return stored().get(stored().size() - 1).getAsJsonObject();
    }

    @Test
    public void composingToAMemberDeliversToTheirInbox() throws Exception {
        signIn("teacher1", "teacher123");
        ComposeNewMailActivity activity = Robolectric.buildActivity(ComposeNewMailActivity.class).setup().get();
        activity.findViewById(R.id.CustomAutoCompleteMember).performClick();
        choose("Arun Kumar");
        ((TextView) activity.findViewById(R.id.editTextSubject)).setText("Sports day");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        waitFor(activity::isFinishing);

        JsonObject sent = lastStored();
        assertEquals("Sports day", SchoolServer.str(sent, "Subject"));
        // The message must reach the inbox of the chosen member's user id.
        assertTrue(MessagesApi.inBox(sent, "202", Constant.INBOX));
    }

    @Test
    public void sendingWithNoRecipientIsRefused() throws Exception {
        signIn("teacher1", "teacher123");
        // The count is taken before the attempt, so the test can show that nothing was stored.
        int before = stored().size();
        ComposeNewMailActivity activity = Robolectric.buildActivity(ComposeNewMailActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.editTextSubject)).setText("Nobody");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        // The toast is checked with no waiting, which relies on the refusal happening during the
        // menu click itself.
        assertEquals("Please choose at least one recipient.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, stored().size());
    }
}
