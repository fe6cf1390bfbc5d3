/*
 * Shows each digital resource with its title, its date as the subtitle and a fixed icon, and
 * starts DigitalResourceDetailsActivity with the tapped resource's string form. addAll replaces
 * the rows with a copy, addMore appends a page and clearAll empties the list, and each of them
 * redraws every row.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.CategoryItemsBean;
import net.branoren.takyon360.ui.DigitalResourceDetailsActivity;

/**
 * Digital resources with their dates; a resource opens DigitalResourceDetailsActivity.
 */
public class DigitalResourceListAdapter extends RecyclerView.Adapter<DigitalResourceListAdapter.MyViewHolder> {

    /**
     * Starts the details screen without FLAG_ACTIVITY_NEW_TASK, so it should be an Activity
     * context.
     */
    private Context context;
    private ArrayList<CategoryItemsBean> resources = new ArrayList<>();

    public DigitalResourceListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_and_sub_title_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CategoryItemsBean resource = resources.get(position);
        holder.title.setText(resource.getTitle());
        holder.subTitle.setText(resource.getDate());
        // Every row gets the same drawable, whatever the resource is.
        holder.schoolImage.setImageResource(R.drawable.small_digitalresourc);
        // Replaced on every bind, so a recycled row opens the resource it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DigitalResourceDetailsActivity.class);
                intent.putExtra("CATEGORY_DETAILS", resource.toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    public void addAll(ArrayList<CategoryItemsBean> resources) {
        // Copying means clearAll and addMore change only this adapter's list, never the caller's.
        this.resources = new ArrayList<>(resources);
        notifyDataSetChanged();
    }

    public void addMore(ArrayList<CategoryItemsBean> resources) {
        // Appends after the current rows. For example, 10 rows plus a page of 5 gives positions 0
        // to 14.
        this.resources.addAll(resources);
        notifyDataSetChanged();
    }

    public void clearAll() {
        resources.clear();
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView subTitle;
        ImageView schoolImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);
            schoolImage = itemView.findViewById(R.id.schoolImage);
        }
    }
}
