/*
 * Shows assessments in a plain vertical list that is filled only by AssessmentEvent, received on
 * the main thread while the fragment is started; it makes no request itself, and its adapter gets
 * the context for its rows.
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
import net.branoren.takyon360.events.AssessmentEvent;
import net.branoren.takyon360.widgets.AssessmentAdapter;

/**
 * The assessment tab of the weekly plan: lists what each AssessmentEvent brings.
 */
public class WeeklyPlanAssessmentFragment extends Fragment {

    private AssessmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // directly.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_weekly_plan_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AssessmentAdapter(getContext());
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

    public void onEventMainThread(AssessmentEvent event) {
        // A null assessment list becomes an empty one, so the adapter never receives null.
        adapter.addAllAssessments(event.getAssessments() == null ? new ArrayList<>() : event.getAssessments());
    }
}
