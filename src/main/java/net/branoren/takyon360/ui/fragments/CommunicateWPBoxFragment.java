/*
 * Lists weekly-plan messages in a paged, searchable, pull-to-refresh list. Each load queues a
 * CommunicateWPboxJob asking for one page of "weeklyplan" messages for the stored user. Results
 * return as CommunicateOutboxEvent on the main thread while the fragment is started. Page 1
 * replaces the adapter contents and later pages are appended. pageNo and loading are shared
 * between the scroll listener and the event handler so that only one next-page request is
 * outstanding at a time. Search text from the menu is passed to the adapter's filter.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.CommunicateOutboxEvent;
import net.branoren.takyon360.jobs.CommunicateWPboxJob;
import net.branoren.takyon360.models.CommunicateSubmission;
import net.branoren.takyon360.models.MessageList;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.Constant;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.widgets.InboxSentBoxListAdapter;

public class CommunicateWPBoxFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the layout manager so the scroll listener can read child counts and positions from it.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * A snapshot of the layout manager's counts, refreshed on each downward scroll.
     */
    int visibleItemCount, totalItemCount, pastVisibleItems;

    /**
     * True means another page may be requested. It is set false when a page is requested and set
     * true again when a non-empty page arrives or the request fails.
     */
    private boolean loading = true;

    private InboxSentBoxListAdapter inboxSentBoxListAdapter;

    /**
     * The page most recently requested, starting at 1. The event handler reads it to decide
     * between replacing and appending.
     */
    private int pageNo =1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communicate_sentbox, container, false);
        ButterKnife.bind(this, view);
        // Without this, onCreateOptionsMenu is not called and the search item does not appear.
        setHasOptionsMenu(true);

        // Constant.WPBOX tells the shared inbox/sent-box adapter which kind of list it is showing.
        inboxSentBoxListAdapter = new InboxSentBoxListAdapter(getContext(),Constant.WPBOX);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(inboxSentBoxListAdapter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Casts the host to MainActivity and uses its support action bar's themed context. The
        // fragment therefore must be hosted by a MainActivity that has a support action bar.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar()
                .getThemedContext());
        // Shows the search item in the bar when there is room and lets its action view collapse
        // back into the icon.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                inboxSentBoxListAdapter.filter(query);
                // Returning true marks the query as handled, so the SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                inboxSentBoxListAdapter.filter(query);
                return true;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets pageNo and requests page 1 every time the fragment resumes, so the result
        // handler replaces the list instead of appending to it.
        pageNo = 1;
        loadingData(pageNo);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets pageNo before loading so the result handler replaces the list instead of
                // appending to it.
                pageNo = 1;
                loadingData(pageNo);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Paging is checked only on downward scrolls.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last item is on screen. For example, with 10 visible
                        // children, the first visible at position 40 and 50 items in total, 10 +
                        // 40 >= 50, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared before the request so that further scroll events during
                            // loading do not request the same page again.
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data

                            pageNo++;
                            loadingData(pageNo);
                        }
                    }
                }
            }
        });
    }


    /**
     * The parameter shadows the field of the same name, and only the parameter is sent. When
     * offline, only a toast is shown and no progress appears.
     */
    private void loadingData(int pageNo) {

        if (ReusableClass.isNetworkAvailable(getContext())) {
            progress.setVisibility(View.VISIBLE);

            CommunicateSubmission communicateSubmission = new CommunicateSubmission();
            communicateSubmission.setUserId(PreferencesData.getUserId(getContext()));
            // Sent empty, so the server is not asked to search.
            communicateSubmission.setSearchText("");
            communicateSubmission.setPaginationNumber(pageNo);
            communicateSubmission.setModuleCode("weeklyplan");

            Log.d("tag", communicateSubmission.toString());

            MyApplication.addJobInBackground(new CommunicateWPboxJob(communicateSubmission));
        } else {
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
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


    /**
     * Uses the field pageNo, which holds the latest requested page, to choose between replace
     * (page 1) and append. An empty later page leaves the list unchanged and leaves loading false.
     * An empty page 1 shows the no-data view.
     */
    public void onEventMainThread(final CommunicateOutboxEvent.Success success) {
        final ArrayList<MessageList> messageList = success.getCommunicateResponse().getMessageList();
        if (messageList.size() != 0) {

            if (pageNo == 1) {
                inboxSentBoxListAdapter.addAll(messageList);
            }else {
                inboxSentBoxListAdapter.addMore(messageList);
            }
            noData.setVisibility(View.INVISIBLE);
            loading = true;
        } else {
            if (pageNo == 1) {
                noData.setVisibility(View.VISIBLE);
            }
        }

        // After every successful result, the progress bar is hidden and any pull-to-refresh
        // spinner is stopped.
        progress.setVisibility(View.INVISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows a toast only when getEx() is non-null. Hides the progress bar and any pull-to-refresh
     * spinner; a failed next page is asked for again on the next scroll to the end.
     */
    public void onEventMainThread(CommunicateOutboxEvent.Fail fail) {
        if (fail.getEx() != null) {
            TastyToast.makeText(getContext(), "Seems server is busy try after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
        progress.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        if (!loading && pageNo > 1) {
            pageNo--;
            loading = true;
        }
    }
}
