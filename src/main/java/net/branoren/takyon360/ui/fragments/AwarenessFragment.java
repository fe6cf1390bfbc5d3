/*
 * Shows a tappable list of awareness categories fetched through the app's background job queue.
 * When a network is present, onCreateView sets up the list, shows the spinner and queues an
 * AwarenessCategoryJob for the stored user id with an empty search text. The fragment is
 * registered with EventBus only between onStart and onStop, and its two main-thread handlers take
 * the Success or Fail event. A success refills the shared categories list that the inner adapter
 * draws from.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.AwarenessCategoryEvent;
import net.branoren.takyon360.jobs.AwarenessCategoryJob;
import net.branoren.takyon360.models.AwarenessCategoriesBean;
import net.branoren.takyon360.models.UserIdAndSearchTextSubmission;
import net.branoren.takyon360.ui.AwarenessListActivity;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

/**
 * The awareness-article categories; a category opens AwarenessListActivity.
 */
public class AwarenessFragment extends Fragment {

    /**
     * Owned by the fragment and read in place by CategoryAdapter; it is final, so the adapter
     * always sees this one list.
     */
    private final ArrayList<AwarenessCategoriesBean> categories = new ArrayList<>();
    private RecyclerView recyclerView;
    private View progress;
    private View noData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        progress = view.findViewById(R.id.progress);
        noData = view.findViewById(R.id.noData);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CategoryAdapter());
        // Offline, no job is queued, so no event will arrive to fill the list or change noData.
        if (ReusableClass.isNetworkAvailable(getActivity())) {
            progress.setVisibility(View.VISIBLE);
            UserIdAndSearchTextSubmission submission = new UserIdAndSearchTextSubmission();
            submission.setUserId(PreferencesData.getUserId(getActivity()));
            submission.setSearchText("");
            MyApplication.addJobInBackground(new AwarenessCategoryJob(submission));
        } else {
            TastyToast.makeText(getActivity(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers receive events only while registered, so a result posted while the fragment is
        // stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus picks this handler by its onEventMainThread name and parameter type and runs it on
     * the main thread.
     */
    public void onEventMainThread(AwarenessCategoryEvent.Success event) {
        progress.setVisibility(View.GONE);
        // Clearing before addAll makes each success replace the rows rather than add to them.
        categories.clear();
        categories.addAll(event.getAwarenessCategoryResponse().getCategories());
        recyclerView.getAdapter().notifyDataSetChanged();
        // noData shows only when the server's list came back empty.
        noData.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failure leaves any rows already shown in place.
     */
    public void onEventMainThread(AwarenessCategoryEvent.Fail event) {
        progress.setVisibility(View.GONE);
        TastyToast.makeText(getActivity(), "Seems server is busy try after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the title
            // view is found again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Captured as final so each row's click listener opens the category bound at that
            // moment.
            final AwarenessCategoriesBean category = categories.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(category.getCategoryName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AwarenessListActivity.class);
                    intent.putExtra("CATEGORY_ID", category.getCategoryId());
                    intent.putExtra("CATEGORY_NAME", category.getCategoryName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
