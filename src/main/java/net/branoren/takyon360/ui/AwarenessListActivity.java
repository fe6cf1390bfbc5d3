package net.branoren.takyon360.ui;

import android.content.Intent;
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
import net.branoren.takyon360.events.AwarenessListResponseEvent;
import net.branoren.takyon360.jobs.AwarenessListJob;
import net.branoren.takyon360.models.ArticlesItemsBean;
import net.branoren.takyon360.models.CategoryWithPaginationSubmission;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.widgets.AwarenessListAdapter;

/**
 * Paged article list for one category, with pull-to-refresh, scroll-to-load-more and search;
 * results come back as EventBus events, not return values.
 */
public class AwarenessListActivity extends BaseActivity {

    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AwarenessListAdapter awarenessListAdapter;
    LinearLayoutManager linearLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    int categoryId;

    /*
     * Variable for loading data from server
     * */
    private boolean loading = true;
    /**
     * Server pages start at 1; onEventMainThread reads pageNo == 1 to replace the list instead of
     * appending.
     */
    private int pageNo = 1;
    /** The submitted search, asked for again with each next page; empty for the whole category. */
    private String searchText = "";
    /*
     * Variable for loading data from server End
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awareness_list);
        ButterKnife.bind(this);
        ReusableClass.updateResources(this);
        Intent intent = getIntent();
        // 0 is the default when no CATEGORY_ID is passed, and it is sent to the server as is.
        categoryId = intent.getIntExtra("CATEGORY_ID", 0);
        getSupportActionBar().setTitle(intent.getStringExtra("CATEGORY_NAME"));
        awarenessListAdapter = new AwarenessListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(awarenessListAdapter);

        // To load the data coming from server at starting of activity
        loadingData(pageNo, categoryId);

        /*
         * Creating event on SwipeRefreshLayout
         * */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the adapter contents instead of
                // appending.
                pageNo = 1;
                loadingData(pageNo, categoryId);
            }
        });
        /*
         * Creating event on SwipeRefreshLayout End
         * */

        /*
         * Creating event for Recycler View to load the data from server
         * */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // The last item is on screen. Example: 8 children shown from position 12
                        // of 20 items gives 8 + 12 >= 20, so page 2 is fetched.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared here so further scroll events cannot fire duplicate
                            // requests. A non-empty Success or a failed request sets it back, so
                            // only an empty page ends paging until refresh.
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                            pageNo = pageNo + 1;
                            loadingData(pageNo, categoryId);
                        }
                    }
                }
            }
        });
        /*
         * Creating event for Recycler View to load the data from server End
         * */

    }


    /**
     * Queues a background fetch for the given page; the result arrives through onEventMainThread,
     * not here. Without a network the refresh spinner stops and a page asked for by scrolling is
     * asked for again on the next scroll.
     */
    private void loadingData(int pageNo, int categoryId) {
        if (ReusableClass.isNetworkAvailable(this)) {
            progress.setVisibility(View.VISIBLE);
            CategoryWithPaginationSubmission categoryWithPaginationSubmission = new CategoryWithPaginationSubmission();
            categoryWithPaginationSubmission.setCategoryId(categoryId);
            // An empty search text means the whole category, not a filtered one.
            categoryWithPaginationSubmission.setSearchText(searchText);
            categoryWithPaginationSubmission.setPaginationNumber(pageNo);
            MyApplication.addJobInBackground(new AwarenessListJob(categoryWithPaginationSubmission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            swipeRefreshLayout.setRefreshing(false);
            takeBackLaterPage();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Locate the search MenuItem
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // Access widget inside the ActionView
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Do your search task here
                if (ReusableClass.isNetworkAvailable(AwarenessListActivity.this)) {
                    pageNo = 1;
                    searchText = query;
                    progress.setVisibility(View.VISIBLE);
                    CategoryWithPaginationSubmission categoryWithPaginationSubmission = new CategoryWithPaginationSubmission();
                    categoryWithPaginationSubmission.setCategoryId(categoryId);
                    categoryWithPaginationSubmission.setSearchText(query);
                    // Search always asks for page 1, so its response replaces the list.
                    categoryWithPaginationSubmission.setPaginationNumber(1);
                    MyApplication.addJobInBackground(new AwarenessListJob(categoryWithPaginationSubmission));
                } else {
                    TastyToast.makeText(AwarenessListActivity.this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //Manage search view close action
        //Finding inside menu search view close button and performing click action
        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing first closes the search field before the full list is requested
                // again.
                myActionMenuItem.collapseActionView();
                // Get back operation is done here or refresh data with previous data
                if (ReusableClass.isNetworkAvailable(AwarenessListActivity.this)) {
                    pageNo = 1;
                    searchText = "";
                    progress.setVisibility(View.VISIBLE);
                    CategoryWithPaginationSubmission categoryWithPaginationSubmission = new CategoryWithPaginationSubmission();
                    categoryWithPaginationSubmission.setCategoryId(categoryId);
                    categoryWithPaginationSubmission.setSearchText("");
                    categoryWithPaginationSubmission.setPaginationNumber(1);
                    MyApplication.addJobInBackground(new AwarenessListJob(categoryWithPaginationSubmission));
                } else {
                    TastyToast.makeText(AwarenessListActivity.this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
            }
        });

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so responses that arrive while stopped are not delivered
        // to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AwarenessListResponseEvent.Success event) {
        ArrayList<ArticlesItemsBean> listData = event.getAwarenessListResponse().getArticlesItems();
        // An empty list means no data on this page. Past page 1 the current rows stay and loading
        // stays false.
        if (listData.size() != 0) { // to check the data is in server or not if server is null then else will work on it
            if (pageNo == 1) { // to load new data in beginning
                awarenessListAdapter.addAll(listData);
            } else {
                awarenessListAdapter.addMore(listData); //to append in end
            }
            noData.setVisibility(View.INVISIBLE);
            // Re-arms paging so the next scroll to the bottom asks for the next page.
            loading = true; // this is to check is more data is left at server or not
        } else { // when there is no data in server
            if (pageNo == 1) { // this is only applicable when first time data is not there in server
                noData.setVisibility(View.VISIBLE);
                awarenessListAdapter.clearAll();
            }
        }
        progress.setVisibility(View.INVISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onEventMainThread(AwarenessListResponseEvent.Fail event) {
        // A Fail with no exception gives no message. A failed later page is asked for again on the
        // next scroll.
        if (event.getEx() != null) {
            TastyToast.makeText(this, "Seems server is busy try after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
        progress.setVisibility(View.INVISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        takeBackLaterPage();
    }

    /** A later page that was not fetched is asked for again on the next scroll. */
    private void takeBackLaterPage() {
        if (pageNo > 1) {
            pageNo--;
            loading = true;
        }
    }

}
