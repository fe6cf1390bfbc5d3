/*
 * The user's inbox in a paged, searchable, pull-to-refresh list, in the shape of
 * CommunicateWPBoxFragment: each load queues a CommunicateInboxJob for one page, answered by
 * CommunicateInboxEvent; page 1 replaces the rows and later pages are appended. The menu also
 * opens ComposeNewMailActivity for a new mail.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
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
import net.branoren.takyon360.events.CommunicateInboxEvent;
import net.branoren.takyon360.jobs.CommunicateInboxJob;
import net.branoren.takyon360.models.CommunicateSubmission;
import net.branoren.takyon360.models.MessageList;
import net.branoren.takyon360.ui.ComposeNewMailActivity;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.Constant;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.widgets.InboxSentBoxListAdapter;

/**
 * Paging relies on the shared pageNo and loading fields: onResume and a pull to refresh reset
 * pageNo to 1, the scroll listener raises it, and the success handler reads it when the page
 * arrives.
 */
public class CommunicateInboxFragment extends Fragment {

    /**
     * These four views are filled by ButterKnife.bind in onCreateView and must not be used before
     * it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept so the scroll listener can ask it for the child count, item count and first visible
     * position.
     */
    LinearLayoutManager linearLayoutManager;

    /** True while another page may be asked for: cleared on asking, set again by a non-empty page. */
    private boolean loading = true;

    private InboxSentBoxListAdapter inboxSentBoxListAdapter;

    /** The page asked for last, from 1. */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communicate_sentbox, container, false);
        ButterKnife.bind(this, view);
        // Without setHasOptionsMenu(true), the fragment's onCreateOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true);

        inboxSentBoxListAdapter = new InboxSentBoxListAdapter(getContext(), Constant.INBOX);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(inboxSentBoxListAdapter);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        // Both menus are inflated into the same menu, so it holds the search item and the compose
        // item.
        inflater.inflate(R.menu.inbox_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Expects the host to be MainActivity with a support action bar, whose themed context
        // styles the SearchView; in another host the cast fails.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar()
                .getThemedContext());
        // The search item shows as an icon and expands into the SearchView when tapped.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                inboxSentBoxListAdapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filtering on every change narrows the rows while typing; returning true tells
                // the SearchView the query was handled.
                inboxSentBoxListAdapter.filter(query);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_compose) {
            startActivity(new Intent(getContext(), ComposeNewMailActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts again from page 1, so returning from composing a mail shows a fresh
        // first page.
        pageNo = 1;
        loadingData(pageNo);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadingData(pageNo);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll while loading is true can ask for a page, and the test
                // passes when the last row is in view: for example, 6 visible rows starting at
                // position 14 of 20 gives 6 + 14 >= 20, so the next page is asked for.
                if (dy > 0 && loading) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Cleared before the request, so later scroll events cannot ask for the
                        // same next page again before it arrives.
                        loading = false;
                        pageNo++;
                        loadingData(pageNo);
                    }
                }
            }
        });
    }

    private void loadingData(int pageNo) {
        if (ReusableClass.isNetworkAvailable(getContext())) {
            progress.setVisibility(View.VISIBLE);
            CommunicateSubmission communicateSubmission = new CommunicateSubmission();
            communicateSubmission.setUserId(PreferencesData.getUserId(getContext()));
            // The server is always asked with an empty search text; SearchView queries go only to
            // the adapter's filter.
            communicateSubmission.setSearchText("");
            communicateSubmission.setPaginationNumber(pageNo);
            communicateSubmission.setModuleCode("");
            MyApplication.addJobInBackground(new CommunicateInboxJob(communicateSubmission));
        } else {
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivers the Success and Fail handlers below only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommunicateInboxEvent.Success success) {
        ArrayList<MessageList> messageList = success.getCommunicateResponse().getMessageList();
        // A non-empty page re-arms paging, while an empty page 1 clears the list and shows noData.
        if (messageList.size() != 0) {
            if (pageNo == 1) {
                inboxSentBoxListAdapter.addAll(messageList);
            } else {
                inboxSentBoxListAdapter.addMore(messageList);
            }
            noData.setVisibility(View.INVISIBLE);
            loading = true;
        } else if (pageNo == 1) {
            inboxSentBoxListAdapter.addAll(messageList);
            noData.setVisibility(View.VISIBLE);
        }
        // Whatever the page held, the spinner is hidden and a running refresh animation is
        // stopped.
        progress.setVisibility(View.INVISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onEventMainThread(CommunicateInboxEvent.Fail fail) {
        progress.setVisibility(View.INVISIBLE);
        // The toast appears only when the Fail event carries an exception; the list and the paging
        // fields are left as they were.
        if (fail.getEx() != null) {
            TastyToast.makeText(getContext(), "Seems server is busy try after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }
}
