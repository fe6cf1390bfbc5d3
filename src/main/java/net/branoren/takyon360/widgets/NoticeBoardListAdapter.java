/*
 * Lists notice board items in RecyclerView rows, each with an image and an HTML-rendered title and
 * date, and offers a search filter over title and date. Like the category adapter, it holds the
 * shown list and a full copy from the last addAll. filter rebuilds the shown list from the copy,
 * so getItemCount and onBindViewHolder always read the filtered view. Tapping a row opens
 * NotificationBoardDetailsActivity with the item's toString() text under CATEGORY_DETAILS.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.ItemsBean;
import net.branoren.takyon360.ui.NotificationBoardDetailsActivity;

public class NoticeBoardListAdapter extends RecyclerView.Adapter<NoticeBoardListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ItemsBean> noticeBoardItems;
    /**
     * The full set from the last addAll; only addAll and clearAll change it, so clearing a filter
     * can restore every item.
     */
    private ArrayList<ItemsBean> noticeBoardItemsCopy;

    public NoticeBoardListAdapter(Context context) {
        this.context = context;
        noticeBoardItems = new ArrayList<>();
        noticeBoardItemsCopy = new ArrayList<>();
    }

    @NonNull
    @Override
    public NoticeBoardListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_and_sub_title_row, parent, false);
        return new NoticeBoardListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeBoardListAdapter.MyViewHolder holder, int position) {
        final ItemsBean itemsBean = noticeBoardItems.get(position);

        // The row layout is shared with other adapters, so this one fixes the title at two lines
        // and removes the subtitle entirely; GONE frees its space.
        holder.title.setLines(2);
        holder.subTitle.setVisibility(View.GONE);

        // Null or empty image URLs fall back to the default drawable. Both branches set the image,
        // and a recycled row's pending load is cancelled first, so it never shows a stale picture.
        if (itemsBean.getImage() != null && !itemsBean.getImage().equalsIgnoreCase("")) {
            // Glide loads asynchronously and replaces any earlier request on the same ImageView,
            // so a recycled row ends up showing this item's image.
            Glide.with(context).load(itemsBean.getImage()).into(holder.schoolImage);
        }else {
            Glide.with(context).clear(holder.schoolImage);
            holder.schoolImage.setImageDrawable(context.getDrawable(R.drawable.school_default));
        }

        // The mode-flag form of Html.fromHtml needs API 24 (N), so older devices use the
        // one-argument call for the same two fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.title.setText(Html.fromHtml(itemsBean.getTitle(), Html.FROM_HTML_MODE_LEGACY));
            holder.subSubTitle.setText(Html.fromHtml(itemsBean.getDate(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.title.setText(Html.fromHtml(itemsBean.getTitle()));
            holder.subSubTitle.setText(Html.fromHtml(itemsBean.getDate()));
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NotificationBoardDetailsActivity.class);
                // The details screen gets the item only as its toString() text; no other extra is
                // set.
                intent.putExtra("CATEGORY_DETAILS", itemsBean.toString());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return noticeBoardItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.subSubTitle)
        TextView subSubTitle;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindView(R.id.schoolImage)
        ImageView schoolImage;
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindColor(R.color.black)
        int black;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces both the shown list and the copy, so later filters work on this load alone.
     */
    public void addAll(ArrayList<ItemsBean> noticeBoardItems) {
        clearAll();
        this.noticeBoardItems.addAll(noticeBoardItems);
        this.noticeBoardItemsCopy.addAll(noticeBoardItems);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view; addAll calls notifyDataSetChanged after refilling both lists.
     */
    public void clearAll() {
        this.noticeBoardItems.clear();
        this.noticeBoardItemsCopy.clear();
    }

    /**
     * Keeps items whose title or date contains the lowercased text, in the copy's order. For
     * example, "mar" keeps an item dated "12 March" even when its title lacks the text, and empty
     * text restores all items. Each call starts from the copy, so filters do not stack: "ma"
     * followed by "mar" gives the same result as "mar" alone.
     */
    public void filter(String text) {
        noticeBoardItems.clear();
        if(text.isEmpty()){
            noticeBoardItems.addAll(noticeBoardItemsCopy);
        } else{
            text = text.toLowerCase();
            for(int i=0; i<noticeBoardItemsCopy.size(); i++){
                if(noticeBoardItemsCopy.get(i).getTitle().toLowerCase().contains(text) || noticeBoardItemsCopy.get(i).getDate().toLowerCase().contains(text)){
                    noticeBoardItems.add(noticeBoardItemsCopy.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

}
