/*
 * Fetches the user's calendar events with CalenderEventsJob and shows them in an
 * AgendaCalendarView. loadingEventData takes the response, sets the action bar title and stores
 * the labels that onEventSelected later puts in the detail dialog. It then turns each EventsBean
 * into an all-day BaseCalendarEvent within a range from ten years back to one year ahead. The
 * progress bar and the no-data panel report the loading state.
 */
package net.branoren.takyon360.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.tibolte.agendacalendarview.AgendaCalendarView;
import com.github.tibolte.agendacalendarview.CalendarPickerController;
import com.github.tibolte.agendacalendarview.models.BaseCalendarEvent;
import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.github.tibolte.agendacalendarview.models.DayItem;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.jobs.CalenderEventsJob;
import net.branoren.takyon360.models.CalenderEventResponse;
import net.branoren.takyon360.models.EventsBean;
import net.branoren.takyon360.models.UserIdSubmission;
import net.branoren.takyon360.ui.MainActivity;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class CalendarFragment extends Fragment implements CalendarPickerController {

    /**
     * Looked up by hand in onCreateView rather than bound by ButterKnife.
     */
    AgendaCalendarView agendaCalendarView;
    private SweetAlertDialog pDialog;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.noData)
    LinearLayout noData;
    /**
     * These labels stay null until loadingEventData runs; onEventSelected concatenates them into
     * the detail text.
     */
    private String viewEvents;
    private String nameLabel;
    private String startDateLabel;
    private String endDateLabel;
    private String noteLabel;


    public CalendarFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);

        agendaCalendarView = view.findViewById(R.id.agenda_calendar_view);
        // Runs after binding, because loadingData shows the bound progress bar.
        loadingData();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void loadingData() {
        // Offline, only a toast appears and the progress bar is not shown.
        if (ReusableClass.isNetworkAvailable(getContext())) {
            progress.setVisibility(View.VISIBLE);
            UserIdSubmission userIdSubmission = new UserIdSubmission();
            userIdSubmission.setUserId(PreferencesData.getUserId(getContext()));
            MyApplication.addJobInBackground(new CalenderEventsJob(userIdSubmission));
        } else {
            TastyToast.makeText(getContext(), "Sorry no internet connection.", Toast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }


    @Override
    public void onDaySelected(DayItem dayItem) {
    }

    @Override
    public void onEventSelected(CalendarEvent event) {

        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        pDialog.setTitleText(viewEvents);
        // The cast holds because loadingEventData builds every event as a BaseCalendarEvent.
        pDialog.setContentText(nameLabel + " : " + event.getTitle() + "\n" + startDateLabel + " : " + getHumanReadableDate(event.getStartTime()) + "\n" + endDateLabel + " : " + getHumanReadableDate(event.getEndTime()) + "\n" +
                noteLabel + " : " + ((BaseCalendarEvent) event).getDescription());
        pDialog.setCancelable(true);
        pDialog.show();
    }


    @Override
    public void onScrollToDate(Calendar calendar) {

    }

    /**
     * Public entry point for a finished CalenderEventsJob response. Its events list must be
     * non-null, since size() is read directly.
     */
    public void loadingEventData(CalenderEventResponse response) {

        viewEvents = response.getViewEvents();
        nameLabel = response.getNameLabel();
        startDateLabel = response.getStartDateLabel();
        endDateLabel = response.getEndDateLabel();
        noteLabel = response.getNoteLabel();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(response.getCalendarLabel());


        ArrayList<EventsBean> eventsBeans = response.getEvents();
        if (eventsBeans.size() != 0) {

            // The lower bound is ten years ago, moved to day 1 of that month; day 15 of a month
            // becomes day 1 of the same month ten years earlier. The upper bound is one year from
            // now.
            Calendar minDate = Calendar.getInstance();
            Calendar maxDate = Calendar.getInstance();
            minDate.add(Calendar.YEAR, -10);
            minDate.set(Calendar.DAY_OF_MONTH, 1);
            maxDate.add(Calendar.YEAR, 1);

            List<CalendarEvent> calendarEvents = new ArrayList<>();

            for (int i = 0; i < eventsBeans.size(); i++) {

                Calendar startTime = getCalenderTime(eventsBeans.get(i).getStart_date());
                Calendar endTime = getCalenderTime(eventsBeans.get(i).getEnd_date());
                endTime.add(Calendar.MONTH, 0);
                // Each event is all-day, has an empty location and uses the calender_colour
                // resource. The detail text later comes back through getDescription.
                BaseCalendarEvent calendarEvent = new BaseCalendarEvent(eventsBeans.get(i).getText(), eventsBeans.get(i).getDetails(), "",
                        ContextCompat.getColor(getContext(), R.color.calender_colour), startTime, endTime,
                        true);

                calendarEvents.add(calendarEvent);
            }

            agendaCalendarView.init(calendarEvents, minDate, maxDate, Locale.getDefault(), this);
            noData.setVisibility(View.INVISIBLE);
        } else {
            // With no events the calendar is never initialised, and only the no-data panel shows.
            noData.setVisibility(View.VISIBLE);
        }
        // The progress bar is hidden in both branches.
        progress.setVisibility(View.INVISIBLE);
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" with Locale.ENGLISH so the digits read the same on any device
     * locale. A string that does not match is logged, and the current time is returned.
     */
    private Calendar getCalenderTime(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date parsedDate = spf.parse(date);
            calendar.setTime(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Formats with the same pattern used for parsing, but in the device's default locale.
     */
    private String getHumanReadableDate(Calendar calendar) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(calendar.getTime());
    }


}
