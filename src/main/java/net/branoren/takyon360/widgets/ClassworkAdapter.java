/*
 * Fills the shared title/subtitle row with a classwork item's topic and description as HTML, its
 * date, and an attachment icon when the item has one. A tap starts WeeklyPlanDetailsActivity with
 * the item's string form and the simple name of the classwork fragment. addAllClassWork replaces
 * all rows at once.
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
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.ClassWorkBean;
import net.branoren.takyon360.ui.WeeklyPlanDetailsActivity;
import net.branoren.takyon360.ui.fragments.WeeklyPlanClassworkFragment;

/**
 * Lists classwork in the rows the other weekly-plan tabs use; a tap opens WeeklyPlanDetailsActivity.
 */
public class ClassworkAdapter extends RecyclerView.Adapter<ClassworkAdapter.MyViewHolder> {

    private final Context context;
    private ArrayList<ClassWorkBean> classWorkBeans = new ArrayList<>();

    public ClassworkAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_and_sub_title_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ClassWorkBean classWorkBean = classWorkBeans.get(position);
        // FROM_HTML_MODE_LEGACY renders tags and entities in the topic and description as styled
        // text, not raw markup.
        holder.title.setText(HtmlCompat.fromHtml(classWorkBean.getTopic(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.subTitle.setText(HtmlCompat.fromHtml(classWorkBean.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.subSubTitle.setText(classWorkBean.getDate());
        // Only the value 1 shows the icon; 0, 2 or any other value hides it. INVISIBLE still keeps
        // the icon's space, so the text lines up in every row.
        holder.attachmentIcon.setVisibility(classWorkBean.getAttachIcon() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WeeklyPlanDetailsActivity.class);
                intent.putExtra("CATEGORY_DETAILS", classWorkBean.toString());
                // Tells the shared details screen that the text in CATEGORY_DETAILS belongs to a
                // classwork item.
                intent.putExtra("CATEGORY_TYPE", WeeklyPlanClassworkFragment.class.getSimpleName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return classWorkBeans.size();
    }

    public void addAllClassWork(ArrayList<ClassWorkBean> classWorkBeans) {
        // The caller's list is kept, not copied, so the caller's later changes show after the next
        // notify. It must not be null, since getItemCount reads its size.
        this.classWorkBeans = classWorkBeans;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subTitle;
        final TextView subSubTitle;
        final ImageView attachmentIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);
            subSubTitle = itemView.findViewById(R.id.subSubTitle);
            attachmentIcon = itemView.findViewById(R.id.attachmentIcon);
        }
    }
}
