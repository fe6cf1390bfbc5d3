/*
 * Keeps every loaded message and a filtered view of them for display. addAll and addMore change
 * the full list and then rerun filter with the saved search text, so a search stays applied as
 * later pages arrive. Each row shows unread messages in bold with a dot, and shows the date
 * relative to now. A tap starts MessageDetailsActivity with the message id and this adapter's box
 * value.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.MessageList;
import net.branoren.takyon360.ui.MessageDetailsActivity;
import net.branoren.takyon360.utils.ReusableClass;

/**
 * The rows of a message box (Constant.INBOX or Constant.WPBOX): sender, subject, date and whether
 * the message is read. A tap opens the message in MessageDetailsActivity.
 */
public class InboxSentBoxListAdapter extends RecyclerView.Adapter<InboxSentBoxListAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Sent with each tap as MESSAGE_BOX, so the details screen knows which box the message came
     * from.
     */
    private final int box;
    /** Every message loaded so far, and the ones the search text lets through. */
    private final ArrayList<MessageList> allMessages = new ArrayList<>();
    private final ArrayList<MessageList> shownMessages = new ArrayList<>();
    /**
     * Saved lower-cased so that later pages are filtered by the same text. It starts empty, which
     * lets every message through.
     */
    private String searchText = "";

    public InboxSentBoxListAdapter(Context context, int box) {
        this.context = context;
        this.box = box;
    }

    /** Replaces the rows with the first page. */
    public void addAll(ArrayList<MessageList> messages) {
        // Clearing first and then going through addMore makes the first page also pass through the
        // current filter.
        allMessages.clear();
        addMore(messages);
    }

    /** Appends a later page. */
    public void addMore(ArrayList<MessageList> messages) {
        allMessages.addAll(messages);
        filter(searchText);
    }

    /** Shows only the messages whose sender or subject contains the text (any case). */
    public void filter(String text) {
        // A null text becomes empty, and since every string contains the empty string, all
        // messages are shown again.
        searchText = text == null ? "" : text.toLowerCase();
        shownMessages.clear();
        for (MessageList message : allMessages) {
            // String.valueOf turns a null sender or subject into the text "null" instead of
            // throwing. For example, searching "ABC" keeps a message whose subject contains "abc".
            if (String.valueOf(message.getSender()).toLowerCase().contains(searchText)
                    || String.valueOf(message.getSujbect()).toLowerCase().contains(searchText)) {
                shownMessages.add(message);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.inbox_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions count only the filtered messages, not allMessages.
        final MessageList message = shownMessages.get(position);
        boolean unread = message.getIsRead() == 0;
        holder.sender.setText(message.getSender());
        // Both outcomes set the typeface and the dot, so a recycled row that showed an unread
        // message doesn't keep its bold text or dot for a read one.
        holder.sender.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        holder.subject.setText(message.getSujbect());
        holder.subject.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        // With minResolution 0, recent messages can show times down to seconds, and
        // FORMAT_ABBREV_ALL shortens the words.
        holder.date.setText(DateUtils.getRelativeTimeSpanString(ReusableClass.getDateInMillis(message.getDate()),
                Calendar.getInstance().getTimeInMillis(), 0, DateUtils.FORMAT_ABBREV_ALL));
        holder.unreadDot.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("MESSAGE_ID", message.getId());
                intent.putExtra("MESSAGE_BOX", box);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownMessages.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView subject;
        final TextView date;
        final View unreadDot;

        MyViewHolder(View view) {
            super(view);
            sender = view.findViewById(R.id.sender);
            subject = view.findViewById(R.id.subject);
            date = view.findViewById(R.id.date);
            unreadDot = view.findViewById(R.id.unreadDot);
        }
    }
}
