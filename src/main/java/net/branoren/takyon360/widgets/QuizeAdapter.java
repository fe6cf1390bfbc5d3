/*
 * Shows each quiz's topic and description as HTML along with its date, in the same row layout the
 * other weekly-plan lists use. addAllQuizes swaps in a whole new list. There is no Context field
 * and no click handling.
 */
package net.branoren.takyon360.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.Quizes;

/**
 * Lists quizzes in the rows the other weekly-plan tabs use; the details screen has no quiz view,
 * so a row opens nothing.
 */
public class QuizeAdapter extends RecyclerView.Adapter<QuizeAdapter.MyViewHolder> {

    /**
     * Starts out empty so getItemCount returns 0 before any quizzes are set.
     */
    private ArrayList<Quizes> quizes = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_and_sub_title_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Quizes quize = quizes.get(position);
        holder.title.setText(HtmlCompat.fromHtml(quize.getTopic(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.subTitle.setText(HtmlCompat.fromHtml(quize.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.subSubTitle.setText(quize.getDate());
        // The holder doesn't keep the attachment icon, so it is looked up on each bind and always
        // hidden, while still keeping its space in the shared row.
        holder.itemView.findViewById(R.id.attachmentIcon).setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return quizes.size();
    }

    public void addAllQuizes(ArrayList<Quizes> quizes) {
        // Keeps the caller's list without copying it, so it must not be null.
        this.quizes = quizes;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subTitle;
        final TextView subSubTitle;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);
            subSubTitle = itemView.findViewById(R.id.subSubTitle);
        }
    }
}
