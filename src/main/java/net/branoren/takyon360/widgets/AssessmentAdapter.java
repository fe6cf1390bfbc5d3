/*
 * Shows assessment entries in RecyclerView rows, each with its topic, description and date
 * rendered from HTML, and opens WeeklyPlanDetailsActivity for the tapped entry. The caller fills
 * the adapter through addAllAssessments. onBindViewHolder reads the held list by position and
 * getItemCount reports its size, so the list should change only through the two list methods,
 * which notify the view. The tapped entry goes to the next screen as its toString() text, together
 * with a category type naming WeeklyPlanAssessmentFragment.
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
import net.branoren.takyon360.models.AssessmentsBean;
import net.branoren.takyon360.ui.WeeklyPlanDetailsActivity;
import net.branoren.takyon360.ui.fragments.WeeklyPlanAssessmentFragment;

public class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AssessmentsBean> assessmentsBeans;

    public AssessmentAdapter(Context context) {
        this.context = context;
        assessmentsBeans = new ArrayList<>();
    }

    @NonNull
    @Override
    public AssessmentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_and_sub_title_row, parent, false);
        return new AssessmentAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssessmentAdapter.MyViewHolder holder, int position) {
        // Final so the click listener created below captures this row's entry; a recycled holder
        // gets a new listener on its next bind.
        final AssessmentsBean singleAssessmentsBeans = assessmentsBeans.get(position);
        holder.schoolImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Html.fromHtml with a mode flag exists from API 24 (N) on, so older versions use the
        // one-argument form; both branches render the same three fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.title.setText(Html.fromHtml(singleAssessmentsBeans.getTopic(),Html.FROM_HTML_MODE_LEGACY));
            holder.subTitle.setText(Html.fromHtml(singleAssessmentsBeans.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            holder.subSubTitle.setText(Html.fromHtml(singleAssessmentsBeans.getDate(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.title.setText(Html.fromHtml(singleAssessmentsBeans.getTopic()));
            holder.subTitle.setText(Html.fromHtml(singleAssessmentsBeans.getDescription()));
            holder.subSubTitle.setText(Html.fromHtml(singleAssessmentsBeans.getDate()));
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WeeklyPlanDetailsActivity.class);
                // The receiving activity is told which kind of entry this is through
                // CATEGORY_TYPE, here the fragment's simple class name.
                intent.putExtra("CATEGORY_DETAILS", singleAssessmentsBeans.toString());
                intent.putExtra("CATEGORY_TYPE", WeeklyPlanAssessmentFragment.class.getSimpleName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assessmentsBeans.size();
    }

    /**
     * Holds the row views and colors that ButterKnife binds from title_and_sub_title_row when the
     * holder is constructed.
     */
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
        @BindView(R.id.attachmentIcon)
        ImageView attachmentIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empties the old list in place before the swap, then keeps the caller's list by reference
     * rather than a copy, so later edits the caller makes to it reach the rows only after the next
     * notify.
     */
    public void addAllAssessments(ArrayList<AssessmentsBean> assessmentsBeans) {
        clearAssessmentsAll();
        this.assessmentsBeans = assessmentsBeans;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place and redraws; the adapter keeps the same list object
     * afterwards.
     */
    public void clearAssessmentsAll (){
        assessmentsBeans.clear();
        notifyDataSetChanged();
    }
}
