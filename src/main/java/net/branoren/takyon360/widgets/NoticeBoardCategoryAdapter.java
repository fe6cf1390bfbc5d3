/*
 * Shows notice board categories, filters them by a search text, and opens NoticeBoardListActivity
 * for the tapped one. Two lists are held: categoriesBeen is what the rows show, and
 * categoriesBeenCopy is the full set from the last addAll, from which filter rebuilds the shown
 * list. The tapped category reaches the next screen through a static field on
 * NoticeBoardListActivity, set just before the activity starts, rather than through the intent.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.CategoriesBeanX;
import net.branoren.takyon360.ui.NoticeBoardListActivity;

public class NoticeBoardCategoryAdapter extends RecyclerView.Adapter<NoticeBoardCategoryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<CategoriesBeanX> categoriesBeen;
    /**
     * The full set from the last addAll; filter reads it but never changes it.
     */
    private ArrayList<CategoriesBeanX> categoriesBeenCopy;

    public NoticeBoardCategoryAdapter(Context context) {
        this.context = context;
        categoriesBeen = new ArrayList<>();
        categoriesBeenCopy = new ArrayList<>();
    }

    @NonNull
    @Override
    public NoticeBoardCategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false);
        return new NoticeBoardCategoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeBoardCategoryAdapter.MyViewHolder holder, int position) {
        final CategoriesBeanX categoriesBean = categoriesBeen.get(position);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.title.setText(Html.fromHtml(categoriesBean.getCategory(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.title.setText(Html.fromHtml(categoriesBean.getCategory()));
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is handed over in this static field rather than as an intent
                // extra, and it is set before the activity starts; each tap overwrites it.
                NoticeBoardListActivity.categoriesBeanX = categoriesBean;
                Intent intent = new Intent(context, NoticeBoardListActivity.class);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return categoriesBeen.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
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
     * Replaces both the shown list and the copy, so repeated loads leave filter() one set.
     */
    public void addAll(ArrayList<CategoriesBeanX> categoriesBeenX) {
        clearAll();
        categoriesBeen.addAll(categoriesBeenX);
        categoriesBeenCopy.addAll(categoriesBeenX);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged itself; addAll does so after refilling, so a caller using
     * clearAll alone has to notify the view.
     */
    public void clearAll() {
        categoriesBeen.clear();
        categoriesBeenCopy.clear();
    }

    /**
     * Case-insensitive substring match on the category name, keeping the copy's order. For
     * example, "SPO" becomes "spo" and keeps "Sports" and "Transport" but not "Music". Empty text
     * shows the full set again.
     */
    public void filter(String text) {
        categoriesBeen.clear();
        if(text.isEmpty()){
            categoriesBeen.addAll(categoriesBeenCopy);
        } else{
            text = text.toLowerCase();
            for(int i=0; i<categoriesBeenCopy.size(); i++){
                if(categoriesBeenCopy.get(i).getCategory().toLowerCase().contains(text)){
                    categoriesBeen.add(categoriesBeenCopy.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

}
