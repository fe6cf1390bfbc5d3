/*
 * Shows each article of a list by name and starts AwarenessDetailsActivity for the tapped one.
 * addAll, addMore and clearAll change the adapter's own list and then redraw every row, and row
 * positions index straight into that list.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.ArticlesItemsBean;
import net.branoren.takyon360.ui.AwarenessDetailsActivity;

/**
 * The articles of an awareness category; an article opens AwarenessDetailsActivity.
 */
public class AwarenessListAdapter extends RecyclerView.Adapter<AwarenessListAdapter.MyViewHolder> {

    /**
     * Used to start the details screen without FLAG_ACTIVITY_NEW_TASK, so it needs to be an
     * Activity context.
     */
    private Context context;
    private ArrayList<ArticlesItemsBean> articles = new ArrayList<>();

    public AwarenessListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ArticlesItemsBean article = articles.get(position);
        holder.title.setText(article.getArticleName());
        // The listener is set again on each bind, so a recycled row always opens the article it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AwarenessDetailsActivity.class);
                intent.putExtra("CATEGORY_DETAILS", article.toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void addAll(ArrayList<ArticlesItemsBean> articles) {
        // The list is copied, so a later clearAll or addMore leaves the caller's list unchanged.
        this.articles = new ArrayList<>(articles);
        notifyDataSetChanged();
    }

    public void addMore(ArrayList<ArticlesItemsBean> articles) {
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public void clearAll() {
        articles.clear();
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
