/*
 * Shows quizzes in a plain vertical list that is filled only by QuizeEvent, received on the main
 * thread while the fragment is started; the fragment makes no request of its own.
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
import net.branoren.takyon360.events.QuizeEvent;
import net.branoren.takyon360.widgets.QuizeAdapter;

/**
 * The quiz tab of the weekly plan: lists what each QuizeEvent brings.
 */
public class QuizeFragment extends Fragment {

    private QuizeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as it is.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_weekly_plan_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QuizeAdapter();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered here, so the list only
        // changes between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(QuizeEvent event) {
        // A null quiz list is passed on as an empty one, so the adapter never receives null.
        adapter.addAllQuizes(event.getQuizes() == null ? new ArrayList<>() : event.getQuizes());
    }
}
