/*
 * Shows homework in a plain vertical list that is filled only by HomeworkEvent, received on the
 * main thread while the fragment is started. The division id is stored in the arguments when the
 * fragment is created and handed to the adapter once the view is made.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.events.HomeworkEvent;
import net.branoren.takyon360.widgets.HomeworkListAdapter;

/**
 * The homework tab of the weekly plan: lists what each HomeworkEvent brings. The division id
 * goes to the details screen with each row.
 */
public class WeeklyPlanHomeworkFragment extends Fragment {

    private HomeworkListAdapter adapter;

    /**
     * The empty constructor lets the framework recreate the fragment, which then relies on the
     * arguments saved with the earlier instance.
     */
    public WeeklyPlanHomeworkFragment() {
    }

    public WeeklyPlanHomeworkFragment(String divId) {
        Bundle arguments = new Bundle();
        // Kept in the arguments rather than a field, so the value survives recreation through the
        // empty constructor.
        arguments.putString("DIV_ID", divId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_weekly_plan_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Needs arguments holding DIV_ID; the empty constructor on its own sets none.
        adapter = new HomeworkListAdapter(getContext(), getArguments().getString("DIV_ID"));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only events posted between onStart and onStop reach the handler below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomeworkEvent event) {
        // A null homework list becomes an empty one, so the adapter never receives null.
        adapter.addAllHomeWork(event.getHomeWork() == null ? new ArrayList<>() : event.getHomeWork());
    }
}
