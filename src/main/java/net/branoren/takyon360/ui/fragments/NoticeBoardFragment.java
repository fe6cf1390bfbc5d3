/*
 * Asks the server for the notice board categories in a background job as the view is made, then
 * fills the list when the job's result event comes back on the main thread. Searching happens
 * locally: each change of the search text filters the adapter and rechecks the empty view, with no
 * new request. The progress view shows from sending the request until a success or failure event
 * arrives. With no network nothing is sent, the progress never appears and only a toast is shown.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.NoticeBoardCategoryEvent;
import net.branoren.takyon360.jobs.NoticeBoardCategoryJob;
import net.branoren.takyon360.models.UserIdAndSearchTextSubmission;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.widgets.NoticeBoardCategoryAdapter;

/**
 * The notice board's categories, searchable by name; a category opens its notices.
 */
public class NoticeBoardFragment extends Fragment {

    /**
     * Made in onCreateView and shared by the event handlers and the search listener, which all run
     * after it.
     */
    private NoticeBoardCategoryAdapter noticeBoardCategoryAdapter;
    private View progress;
    private View noData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search menu is not added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        progress = view.findViewById(R.id.progress);
        noData = view.findViewById(R.id.noData);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeBoardCategoryAdapter = new NoticeBoardCategoryAdapter(getActivity());
        recyclerView.setAdapter(noticeBoardCategoryAdapter);
        loadingData();
        return view;
    }

    /**
     * The request carries an empty search text; the name filter is applied by the adapter
     * afterwards, as the user types.
     */
    private void loadingData() {
        if (ReusableClass.isNetworkAvailable(getActivity())) {
            progress.setVisibility(View.VISIBLE);
            UserIdAndSearchTextSubmission submission = new UserIdAndSearchTextSubmission();
            submission.setUserId(PreferencesData.getUserId(getActivity()));
            submission.setSearchText("");
            MyApplication.addJobInBackground(new NoticeBoardCategoryJob(submission));
        } else {
            TastyToast.makeText(getActivity(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * Shows the empty view whenever the adapter reports zero rows, so it also appears after a
     * filter that matches nothing, even though categories were loaded.
     */
    private void showingNoData() {
        noData.setVisibility(noticeBoardCategoryAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's own handling; the filtering
                // has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                noticeBoardCategoryAdapter.filter(newText);
                showingNoData();
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NoticeBoardCategoryEvent.Success event) {
        // The progress is hidden first, so it ends on both success and failure.
        progress.setVisibility(View.GONE);
        noticeBoardCategoryAdapter.addAll(event.getNoticeBoardResponse().getCategories());
        showingNoData();
    }

    public void onEventMainThread(NoticeBoardCategoryEvent.Fail event) {
        progress.setVisibility(View.GONE);
        // The message is fixed and does not depend on anything in the event.
        TastyToast.makeText(getActivity(), "Seems server is busy try after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }
}
