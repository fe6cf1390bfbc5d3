/*
 * Lists the items of one category page by page, and can be filtered by a search. Each request is
 * queued as a GetDigitalResourceListJob, and its outcome returns as a
 * DigitalResourceListResponseEvent Success or Fail over EventBus, which the activity listens to
 * only between onStart and onStop. pageNo, searchText and loading are shared by the scroll
 * listener, pull-to-refresh, the search handlers and the event handlers. Success with pageNo 1
 * fills the adapter through addAll, and later pages use addMore, so every entry point that starts
 * over must first set pageNo to 1.
 */
package net.branoren.takyon360.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.DigitalResourceListResponseEvent;
import net.branoren.takyon360.jobs.GetDigitalResourceListJob;
import net.branoren.takyon360.models.CategoryItemsBean;
import net.branoren.takyon360.models.CategoryWithPaginationSubmission;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.widgets.DigitalResourceListAdapter;

public class DigitalResourceListActivity extends BaseActivity {

    //-------------------------Binding views---------------------------
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    //---------------End of binding section------------------------------

    private DigitalResourceListAdapter digitalResourceListAdapter;
    /**
     * Gate against repeated page requests: cleared when a next page is requested, set again when
     * a non-empty page arrives or the request fails, so only an empty page stops further paging.
     */
    private boolean loading = true;
    /**
     * Kept as a field so the scroll listener can read child count, item count and first visible
     * position.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Scratch values refreshed on each downward scroll.
     */
    int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * 0 when the intent carries no "CATEGORY_ID".
     */
    int categoryId;
    /**
     * The page last asked for; the Success handler compares it with 1 to choose between addAll and
     * addMore.
     */
    private int pageNo = 1;
    /** The submitted search, asked for again with each next page; empty for the whole list. */
    private String searchText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_resource_list);
        ButterKnife.bind(this);
        ReusableClass.updateResources(this);

        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_NAME"));


        digitalResourceListAdapter = new DigitalResourceListAdapter(this);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(digitalResourceListAdapter);
        // First request: page 1 with an empty search.
        loadingData(pageNo, categoryId);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 but keeps the current searchText, so a refreshed
                // search stays filtered.
                pageNo = 1;
                loadingData(pageNo, categoryId);

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The end is reached when visible children plus the first visible position
                        // cover the item count: 5 children starting at position 15 with 20 items
                        // gives 5 + 15 >= 20. loading is cleared before the request, so further
                        // scroll events do not ask for the same page again.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            pageNo++;
                            loadingData(pageNo, categoryId);
                            //Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });
    }

    /**
     * Any failure after this point is reported by the Fail event; without a network nothing is
     * queued, the refresh spinner stops and a page asked for by scrolling is asked for again on
     * the next scroll.
     */
    private void loadingData(int pageNo, int categoryId) {
        if (ReusableClass.isNetworkAvailable(this)) {
            progress.setVisibility(View.VISIBLE);
            CategoryWithPaginationSubmission categoryWithPaginationSubmission = new CategoryWithPaginationSubmission();
            categoryWithPaginationSubmission.setCategoryId(categoryId);
            // The stored search goes with every page, so scrolling through a search keeps it
            // filtered.
            categoryWithPaginationSubmission.setSearchText(searchText);
            categoryWithPaginationSubmission.setPaginationNumber(pageNo);

            MyApplication.addJobInBackground(new GetDigitalResourceListJob(categoryWithPaginationSubmission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            swipeRefreshLayout.setRefreshing(false);
            takeBackLaterPage();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // pageNo and searchText change only when a request is sent; without a network the
                // previous search stays in effect.
                if (ReusableClass.isNetworkAvailable(DigitalResourceListActivity.this)) {
                    pageNo = 1;
                    searchText = query;
                    progress.setVisibility(View.VISIBLE);
                    CategoryWithPaginationSubmission categoryWithPaginationSubmission = new CategoryWithPaginationSubmission();
                    categoryWithPaginationSubmission.setCategoryId(categoryId);
                    categoryWithPaginationSubmission.setSearchText(query);
                    // Always page 1, matching the pageNo reset above, so the result replaces the
                    // list.
                    categoryWithPaginationSubmission.setPaginationNumber(1);
                    MyApplication.addJobInBackground(new GetDigitalResourceListJob(categoryWithPaginationSubmission));
                } else {
                    TastyToast.makeText(DigitalResourceListActivity.this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                // False leaves the SearchView free to run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone sends no request; only a submit does.
                return false;
            }
        });

        // A new listener on the SearchView's own close button replaces its default clearing
        // behaviour.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action view collapses even without a network; the unfiltered list is then
                // requested again from page 1.
                myActionMenuItem.collapseActionView();
                if (ReusableClass.isNetworkAvailable(DigitalResourceListActivity.this)) {
                    pageNo = 1;
                    searchText = "";
                    progress.setVisibility(View.VISIBLE);
                    CategoryWithPaginationSubmission categoryWithPaginationSubmission = new CategoryWithPaginationSubmission();
                    categoryWithPaginationSubmission.setCategoryId(categoryId);
                    categoryWithPaginationSubmission.setSearchText("");
                    categoryWithPaginationSubmission.setPaginationNumber(1);
                    MyApplication.addJobInBackground(new GetDigitalResourceListJob(categoryWithPaginationSubmission));
                } else {
                    TastyToast.makeText(DigitalResourceListActivity.this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
            }
        });
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are not delivered here, since it is
        // registered only from onStart to onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * getCategoryItems must be non-null. An empty page 1 shows the no-data view and clears the
     * adapter, while an empty later page leaves loading false, which ends paging.
     */
    public void onEventMainThread(DigitalResourceListResponseEvent.Success success) {
        ArrayList<CategoryItemsBean> categoryItemsBeanArrayList = success.getDigitalResourceListResponse().getCategoryItems();
        if (categoryItemsBeanArrayList.size() != 0) {
            if (pageNo == 1) {
                digitalResourceListAdapter.addAll(categoryItemsBeanArrayList);
            } else {
                digitalResourceListAdapter.addMore(categoryItemsBeanArrayList);
            }
            // INVISIBLE hides the view but keeps its space in the layout.
            noData.setVisibility(View.INVISIBLE);
            loading = true;
        } else {
            if (pageNo == 1) {
                noData.setVisibility(View.VISIBLE);
                digitalResourceListAdapter.clearAll();
            }
        }
        progress.setVisibility(View.INVISIBLE);
        // The spinner is stopped on every result, whether the request came from a refresh, a
        // scroll or a search.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * No message shows when the failure has no exception. A failed later page is asked for again
     * on the next scroll.
     */
    public void onEventMainThread(DigitalResourceListResponseEvent.Fail failure) {
        if (failure.getEx() != null)
            TastyToast.makeText(this, "Seems server is busy try after sometime.",
                    TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        progress.setVisibility(View.INVISIBLE);
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        takeBackLaterPage();
    }

    /** A later page that was not fetched is asked for again on the next scroll. */
    private void takeBackLaterPage() {
        // Page 1 is never rolled back, so a failed first load leaves the page number and the
        // loading flag as they were.
        if (pageNo > 1) {
            pageNo--;
            loading = true;
        }
    }

}
