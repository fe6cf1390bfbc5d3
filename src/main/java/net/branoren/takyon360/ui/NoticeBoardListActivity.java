/*
 * Lists the notices of one category, taken from a static field the caller sets before starting
 * this screen, and narrows them as the search text changes. The adapter holds the rows; after the
 * first fill and after each filter, showingNoData shows the empty view when no rows remain.
 */
package net.branoren.takyon360.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.models.CategoriesBeanX;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.widgets.NoticeBoardListAdapter;

/**
 * The notices of the category NoticeBoardCategoryAdapter puts in categoriesBeanX before starting
 * this screen, searchable by title or date.
 */
public class NoticeBoardListActivity extends BaseActivity {

    /**
     * Must be set before this activity starts; onCreate reads its category for the title and its
     * items for the list.
     */
    public static CategoriesBeanX categoriesBeanX;

    private NoticeBoardListAdapter noticeBoardListAdapter;
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableClass.updateResources(this);
        setContentView(R.layout.list_screen);
        getSupportActionBar().setTitle(categoriesBeanX.getCategory());
        noData = findViewById(R.id.noData);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeBoardListAdapter = new NoticeBoardListAdapter(this);
        recyclerView.setAdapter(noticeBoardListAdapter);
        noticeBoardListAdapter.addAll(categoriesBeanX.getItems());
        showingNoData();
    }

    private void showingNoData() {
        // Uses the adapter's current count, so it follows the filtered rows; a query matching
        // nothing shows the empty view.
        noData.setVisibility(noticeBoardListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false leaves submit to SearchView's own handling; filtering has already happened
                // on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every change to the query, an emptied query included.
                noticeBoardListAdapter.filter(newText);
                showingNoData();
                return true;
            }
        });
        return true;
    }
}
