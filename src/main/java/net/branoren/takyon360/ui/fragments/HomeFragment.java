/*
 * Builds the notification list from the LoginResponse kept in preferences, and writes that same
 * object back whenever the adapter reports a full data change, so the stored notifications follow
 * what the list shows. The adapter and the LoginResponse share one notification list, so no
 * separate copy has to be saved. While started, the fragment also listens on EventBus for the
 * result of marking a notification read. It shows a toast when the server answers with any status
 * other than 1, or when the call fails with an exception.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.branoren.takyon360.R;
import net.branoren.takyon360.events.NotificationReadEvent;
import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.widgets.NotificationListAdapter;

/**
 * The main screen's home: the signed-in user's unread notifications from the stored
 * LoginResponse. A tapped one leaves the list (and the stored LoginResponse) and opens what it
 * is about.
 */
public class HomeFragment extends Fragment {

    /**
     * Kept so the observer can save the whole response, including the notification list the
     * adapter has changed.
     */
    private LoginResponse loginResponse;
    private View noData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        noData = view.findViewById(R.id.noData);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final NotificationListAdapter adapter = new NotificationListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        loginResponse = PreferencesData.getLoginResponse(getActivity());
        // A missing list becomes an empty one, so the adapter always gets a list it can change and
        // the empty view appears.
        if (loginResponse.getNotification() == null) {
            loginResponse.setNotification(new ArrayList<>());
        }
        // The adapter keeps this very list and removes a tapped notification from it.
        adapter.addAll(loginResponse.getNotification());
        noData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // Only onChanged is overridden, so the save and the empty-view update run when the adapter
        // calls notifyDataSetChanged, not on item-level notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                PreferencesData.setLoginResponse(getActivity(), loginResponse);
                noData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so the handlers below run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status 1 is success and needs no message; any other code shows the server's own message as
     * an error. The sticky copy is removed first so the bus no longer holds this result.
     */
    public void onEventMainThread(NotificationReadEvent.Success event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getGenericResponse().getStatusCode() != 1) {
            TastyToast.makeText(getActivity(), event.getGenericResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(NotificationReadEvent.Fail event) {
        // A failure event without an exception shows nothing.
        if (event.getEx() != null) {
            TastyToast.makeText(getActivity(), "Unable to communicate with server, please try again after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }
}
