/*
 * Builds a mail from three token fields (groups, To, Cc), a subject and a rich-text body, then
 * queues SendMailJob. Tapping a token field queues a list job; its answer comes back over EventBus
 * to an onEventMainThread handler, which opens a tick-list dialog that brings the field in line
 * with the user's choice. memberField remembers which of To or Cc asked, so the single member-list
 * handler knows where the answer belongs. Every request shows topProgressBar, and each matching
 * Success or Fail handler hides it again.
 */
package net.branoren.takyon360.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.GetGroupListEvent;
import net.branoren.takyon360.events.GetMemeberListEvent;
import net.branoren.takyon360.events.SendMailEvent;
import net.branoren.takyon360.jobs.GroupListJob;
import net.branoren.takyon360.jobs.MemberListJob;
import net.branoren.takyon360.jobs.SendMailJob;
import net.branoren.takyon360.models.Attachments;
import net.branoren.takyon360.models.ComposeMailSubmission;
import net.branoren.takyon360.models.MemberNameSubmission;
import net.branoren.takyon360.models.Members;
import net.branoren.takyon360.models.MessageList;
import net.branoren.takyon360.models.RecipientsBean;
import net.branoren.takyon360.models.UserIdAndSearchTextSubmission;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.views.ContactsCompletionView;

/**
 * Writes a new mail, or a reply ("TYPE" REPLY / REPLY_ALL_MAIL) or a forward (FORWARD) of the
 * message in "MESSAGE_CONTENT" (a MessageList as JSON), and sends it with SendMailJob. Groups are
 * chosen from GroupListJob's list, members and Cc from MemberListJob's.
 */
public class ComposeNewMailActivity extends BaseActivity {

    @BindView(R.id.editor)
    RichEditor mEditor;
    @BindView(R.id.topProgressBar)
    ProgressBar topProgressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editTextSubject)
    EditText editTextSubject;
    @BindView(R.id.CustomAutoCompleteGroups)
    ContactsCompletionView CustomAutoCompleteGroups;
    @BindView(R.id.CustomAutoCompleteMember)
    ContactsCompletionView CustomAutoCompleteMember;
    @BindView(R.id.CustomAutoCompleteMemberCc)
    ContactsCompletionView CustomAutoCompleteMemberCc;
    @BindView(R.id.HorizontalScrollViewEditor)
    HorizontalScrollView HorizontalScrollViewEditor;
    @BindView(R.id.LinearLayoutDocLayout)
    LinearLayout LinearLayoutDocLayout;
    @BindView(R.id.LinearLayoutImageLayout)
    LinearLayout LinearLayoutImageLayout;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    /**
     * Null for a new mail; it is only compared as "REPLY".equals(type) and similar, so null simply
     * matches no case.
     */
    private String type;
    /** The message replied to or forwarded; null for a new mail. */
    private MessageList messageList;
    /** The field (To or Cc) the asked-for member list is for. */
    private ContactsCompletionView memberField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableClass.updateResources(this);
        setContentView(R.layout.activity_compose_new_mail);
        // bind must follow setContentView, and fillingFromMessage needs the bound views, so the
        // message is parsed only after both have run.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra("TITLE");
        // Without a TITLE extra the action bar shows R.string.compose.
        getSupportActionBar().setTitle(title != null ? title : getString(R.string.compose));
        type = getIntent().getStringExtra("TYPE");
        String content = getIntent().getStringExtra("MESSAGE_CONTENT");
        // Without MESSAGE_CONTENT, messageList stays null; sendingMail then sends parent id 0 and
        // the editor starts empty.
        if (content != null) {
            messageList = new Gson().fromJson(content, MessageList.class);
            fillingFromMessage();
        }
    }

    /** A reply goes to the sender (and for reply-all the other recipients); both quote the message. */
    private void fillingFromMessage() {
        // "Fwd: " is kept for FORWARD and for any other type that comes with a message; only the
        // two reply types add recipients.
        String prefix = "Fwd: ";
        if ("REPLY".equals(type) || "REPLY_ALL_MAIL".equals(type)) {
            prefix = "Re: ";
            CustomAutoCompleteMember.addObjectSync(new Members(messageList.getSenderID(), messageList.getSender()));
            if ("REPLY_ALL_MAIL".equals(type)) {
                String userId = PreferencesData.getUserId(this);
                for (Members member : messageList.getRecipients().getMembers()) {
                    // Reply-all leaves out the signed-in user and the sender, who was already
                    // added, so neither appears twice in To.
                    if (!member.getId().equals(userId) && !member.getId().equals(messageList.getSenderID())) {
                        CustomAutoCompleteMember.addObjectSync(member);
                    }
                }
            }
        }
        // A null subject counts as "", so the result is just the prefix. With REPLY, "Exam"
        // becomes "Re: Exam" and "Re: Exam" stays as it is.
        String subject = messageList.getSujbect() == null ? "" : messageList.getSujbect();
        editTextSubject.setText(subject.startsWith(prefix) ? subject : prefix + subject);
        // The sender, date and message HTML are joined as they are inside a blockquote;
        // attachments become links, because sendingMail sends an empty attachment list.
        String quote = "<br><br><hr>" + messageList.getSender() + ", " + messageList.getDate()
                + "<blockquote>" + messageList.getMessage();
        if (messageList.getAttachments() != null) {
            for (Attachments attachment : messageList.getAttachments()) {
                quote += "<br><a href=\"" + attachment.getLink() + "\">" + attachment.getLinkName() + "</a>";
            }
        }
        mEditor.setHtml(quote + "</blockquote>");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers receive job results only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.compose_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            // Returning true marks the send item as handled.
            sendingMail();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.CustomAutoCompleteGroups)
    void showingGroups() {
        if (ReusableClass.isNetworkAvailable(this)) {
            topProgressBar.setVisibility(View.VISIBLE);
            UserIdAndSearchTextSubmission submission = new UserIdAndSearchTextSubmission();
            submission.setUserId(PreferencesData.getUserId(this));
            // An empty search text asks for the whole group list, which the dialog then offers in
            // full.
            submission.setSearchText("");
            MyApplication.addJobInBackground(new GroupListJob(submission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection available.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    @OnClick(R.id.CustomAutoCompleteMember)
    void showingMember() {
        loadingMembers(CustomAutoCompleteMember);
    }

    @OnClick(R.id.CustomAutoCompleteMemberCc)
    void showingMemeberCc() {
        loadingMembers(CustomAutoCompleteMemberCc);
    }

    private void loadingMembers(ContactsCompletionView field) {
        if (ReusableClass.isNetworkAvailable(this)) {
            // memberField changes only when a request is really sent, so an offline tap does not
            // redirect an answer that is still pending.
            memberField = field;
            topProgressBar.setVisibility(View.VISIBLE);
            MemberNameSubmission submission = new MemberNameSubmission();
            submission.setUserId(PreferencesData.getUserId(this));
            submission.setName("");
            MyApplication.addJobInBackground(new MemberListJob(submission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection available.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(GetGroupListEvent.Success event) {
        topProgressBar.setVisibility(View.INVISIBLE);
        // Group results go straight to the group field; they do not use memberField.
        choosing(CustomAutoCompleteGroups, event.getGroupListResponse().getGroups());
    }

    public void onEventMainThread(GetGroupListEvent.Fail event) {
        failing(event.getEx());
    }

    public void onEventMainThread(GetMemeberListEvent.Success event) {
        topProgressBar.setVisibility(View.INVISIBLE);
        // The member list goes to whichever field, To or Cc, made the last request.
        choosing(memberField, event.getMemberListResponse().getMembers());
    }

    public void onEventMainThread(GetMemeberListEvent.Fail event) {
        failing(event.getEx());
    }

    /** Offers the options, those in the field ticked; OK makes the field hold the ticked ones. */
    private void choosing(final ContactsCompletionView field, final List<Members> options) {
        // Example: options A (id 1), B (id 2) and C (id 3), with B already in the field, start as
        // checked = [false, true, false]. If the user ticks A and clears B, OK adds A and removes
        // the field's own B object.
        String[] names = new String[options.size()];
        final boolean[] checked = new boolean[options.size()];
        for (int i = 0; i < options.size(); i++) {
            names[i] = options.get(i).getName();
            checked[i] = chosen(field, options.get(i).getId()) != null;
        }
        new AlertDialog.Builder(this)
                .setTitle(field.getHint())
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Each option is compared by id with the field's contents when OK is pressed;
                    // items in the field that are not among the options stay.
                    for (int i = 0; i < options.size(); i++) {
                        Members member = chosen(field, options.get(i).getId());
                        if (checked[i] && member == null) {
                            field.addObjectSync(options.get(i));
                        } else if (!checked[i] && member != null) {
                            field.removeObjectSync(member);
                        }
                    }
                })
                .show();
    }

    /**
     * Returns the field's own object with a matching id, or null if there is none, so
     * removeObjectSync gets the very instance the field holds.
     */
    private static Members chosen(ContactsCompletionView field, String id) {
        for (Members member : field.getObjects()) {
            if (member.getId().equals(id)) return member;
        }
        return null;
    }

    private void sendingMail() {
        List<Members> to = CustomAutoCompleteMember.getObjects();
        List<Members> cc = CustomAutoCompleteMemberCc.getObjects();
        List<Members> groups = CustomAutoCompleteGroups.getObjects();
        // At least one of To, Cc or group is required; this is checked before the network, so the
        // user sees this message first.
        if (to.isEmpty() && cc.isEmpty() && groups.isEmpty()) {
            TastyToast.makeText(this, "Please choose at least one recipient.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            return;
        }
        if (!ReusableClass.isNetworkAvailable(this)) {
            TastyToast.makeText(this, "Sorry no internet connection available.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            return;
        }
        List<RecipientsBean> recipients = new ArrayList<>();
        for (Members member : to) {
            // To and Cc are sent in one list, each entry tagged "To" or "Cc".
            recipients.add(new RecipientsBean(member.getId(), "To"));
        }
        for (Members member : cc) {
            recipients.add(new RecipientsBean(member.getId(), "Cc"));
        }
        List<Integer> groupIds = new ArrayList<>();
        for (Members group : groups) {
            // Group ids must be numeric strings; Integer.parseInt throws NumberFormatException
            // otherwise.
            groupIds.add(Integer.parseInt(group.getId()));
        }
        ComposeMailSubmission composeMailSubmission = new ComposeMailSubmission();
        composeMailSubmission.setUserId(PreferencesData.getUserId(this));
        composeMailSubmission.setSubject(editTextSubject.getText().toString().trim());
        // A null from the editor is sent as an empty message.
        composeMailSubmission.setMessage(mEditor.getHtml() == null ? "" : mEditor.getHtml());
        composeMailSubmission.setAttachIcon(0);
        // Example: replying to message "42" sends parent id 42, while forwarding it or writing a
        // new mail sends 0.
        composeMailSubmission.setParentMsgId(messageList != null && !"FORWARD".equals(type)
                ? Integer.parseInt(messageList.getId()) : 0);
        composeMailSubmission.setIsMobile(1);
        composeMailSubmission.setGroupId(groupIds);
        composeMailSubmission.setRecipients(recipients);
        composeMailSubmission.setAttachments(new ArrayList<>());
        // The bar stays visible until a SendMailEvent handler hides it.
        topProgressBar.setVisibility(View.VISIBLE);
        MyApplication.addJobInBackground(new SendMailJob(composeMailSubmission));
    }

    public void onEventMainThread(SendMailEvent.Success event) {
        topProgressBar.setVisibility(View.INVISIBLE);
        // Status code 1 closes the screen; any other code shows the server's StatusMessage and
        // keeps the draft, so the user can send it again.
        if (event.getGenericResponse().getStatusCode() == 1) {
            TastyToast.makeText(this, "Your mail was sent.", TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
            finish();
        } else {
            TastyToast.makeText(this, event.getGenericResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(SendMailEvent.Fail event) {
        failing(event.getEx());
    }

    private void failing(String ex) {
        topProgressBar.setVisibility(View.INVISIBLE);
        // The spinner is always hidden, but a Fail event with a null ex shows no message.
        if (ex != null) {
            TastyToast.makeText(this, "Unable to communicate with server, please try again after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }
}
