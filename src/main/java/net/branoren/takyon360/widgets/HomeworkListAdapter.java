/*
 * Lists homework entries in RecyclerView rows, with the topic and description rendered from HTML,
 * the date as plain text, and an attachment icon shown only when the entry flags one. Tapping a
 * row opens WeeklyPlanDetailsActivity with the entry's toString() text, the defaultDivId string
 * given to the constructor, and a category type naming WeeklyPlanHomeworkFragment. Rows are filled
 * by addAllHomeWork and read by position in onBindViewHolder.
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

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.HomeWorkBean;
import net.branoren.takyon360.ui.WeeklyPlanDetailsActivity;
import net.branoren.takyon360.ui.fragments.WeeklyPlanHomeworkFragment;

public class HomeworkListAdapter extends RecyclerView.Adapter<HomeworkListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<HomeWorkBean> homeWorkBeen;

    /**
     * Passed unchanged to every detail screen opened from this adapter, under the DEV_ID extra.
     */
    private String defaultDivId;

    public HomeworkListAdapter(Context context, String defaultDivId) {
        this.context = context;
        this.defaultDivId = defaultDivId;

        homeWorkBeen = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_and_sub_title_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeworkListAdapter.MyViewHolder holder, int position) {
        final HomeWorkBean singleHomeWorkBean = homeWorkBeen.get(position);
        // The date is set as plain text, unlike the topic and description below, which are
        // rendered from HTML.
        holder.subSubTitle.setText(singleHomeWorkBean.getDate());
        holder.schoolImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The mode-flag form of Html.fromHtml needs API 24 (N), so older devices fall back to the
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.title.setText(Html.fromHtml(singleHomeWorkBean.getTopic(),Html.FROM_HTML_MODE_LEGACY));
            holder.subTitle.setText(Html.fromHtml(singleHomeWorkBean.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.title.setText(Html.fromHtml(singleHomeWorkBean.getTopic()));
            holder.subTitle.setText(Html.fromHtml(singleHomeWorkBean.getDescription()));
        }

        // Only a value of exactly 1 shows the icon, and any other value hides it. Both branches
        // set visibility because a recycled row may still show the icon from an earlier entry.
        // INVISIBLE keeps the icon's space, so the row text lines up whether or not the icon
        // shows.
        if(singleHomeWorkBean.getAttachIcon() ==1){
            holder.attachmentIcon.setVisibility(View.VISIBLE);
        }else{
            holder.attachmentIcon.setVisibility(View.INVISIBLE);
        }
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WeeklyPlanDetailsActivity.class);
                intent.putExtra("CATEGORY_DETAILS", singleHomeWorkBean.toString());
                intent.putExtra("DEV_ID", defaultDivId);
                intent.putExtra("CATEGORY_TYPE", WeeklyPlanHomeworkFragment.class.getSimpleName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeWorkBeen.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.schoolImage)
        ImageView schoolImage;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindColor(R.color.black)
        int black;
        @BindView(R.id.subSubTitle)
        TextView subSubTitle;
        @BindView(R.id.attachmentIcon)
        ImageView attachmentIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empties the old list in place, then holds the caller's list by reference and redraws.
     */
    public void addAllHomeWork(ArrayList<HomeWorkBean> homeWorkBeen) {
        clearHomeworkAll();
        this.homeWorkBeen = homeWorkBeen;
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place; the adapter keeps the same list object afterwards.
     */
    public void clearHomeworkAll (){
        homeWorkBeen.clear();
        notifyDataSetChanged();
    }

}
