/*
 * Stand-in for the agenda calendar view's AgendaCalendarView: a scrolling agenda of the events it
 * is given, grouped by day between the first and last date. Each day with events gets a header
 * row and then one row per event title; an event that spans several days is listed under each of
 * them. Tapping a header or an event row tells the CalendarPickerController.
 */
package com.github.tibolte.agendacalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.github.tibolte.agendacalendarview.models.DayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AgendaCalendarView extends LinearLayout {

    private final LinearLayout agenda;
    /** The day headers in list order, each tagged with its DayItem. */
    private final List<TextView> dayHeaders = new ArrayList<>();
    private CalendarPickerController calendarPickerController;
    private DayItem topDay;

    public AgendaCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        agenda = new LinearLayout(context);
        agenda.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(agenda, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> reportTopDay(scrollView.getScrollY()));
        addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Shows the events from minDate's day to maxDate's day, replacing what was shown before. */
    public void init(List<CalendarEvent> eventList, Calendar minDate, Calendar maxDate, Locale locale,
                     CalendarPickerController calendarPickerController) {
        this.calendarPickerController = calendarPickerController;
        agenda.removeAllViews();
        dayHeaders.clear();
        topDay = null;

        List<CalendarEvent> events = new ArrayList<>(eventList);
        Collections.sort(events, (a, b) -> a.getStartTime().compareTo(b.getStartTime()));
        Calendar firstDay = startOfDay(minDate);
        Calendar lastDay = startOfDay(maxDate);
        Map<Long, List<CalendarEvent>> eventsByDay = new TreeMap<>();
        for (CalendarEvent event : events) {
            Calendar day = startOfDay(event.getStartTime());
            Calendar endDay = startOfDay(event.getEndTime());
            if (endDay.before(day)) {
                endDay = (Calendar) day.clone();
            }
            if (day.before(firstDay)) {
                day = (Calendar) firstDay.clone();
            }
            while (!day.after(endDay) && !day.after(lastDay)) {
                List<CalendarEvent> dayEvents = eventsByDay.get(day.getTimeInMillis());
                if (dayEvents == null) {
                    dayEvents = new ArrayList<>();
                    eventsByDay.put(day.getTimeInMillis(), dayEvents);
                }
                dayEvents.add(event);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        SimpleDateFormat headerFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", locale);
        for (Map.Entry<Long, List<CalendarEvent>> entry : eventsByDay.entrySet()) {
            DayItem dayItem = new DayItem(new Date(entry.getKey()));
            TextView header = newRow(headerFormat.format(dayItem.getDate()));
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setTag(dayItem);
            header.setOnClickListener(v -> this.calendarPickerController.onDaySelected(dayItem));
            agenda.addView(header);
            dayHeaders.add(header);
            for (CalendarEvent event : entry.getValue()) {
                TextView row = newRow(event.getTitle());
                row.setTextColor(event.getColor());
                row.setOnClickListener(v -> this.calendarPickerController.onEventSelected(event));
                agenda.addView(row);
            }
        }
    }

    private TextView newRow(String text) {
        TextView row = new TextView(getContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setText(text);
        return row;
    }

    /** Tells the controller when the day whose header is at the top of the list changes. */
    private void reportTopDay(int scrollY) {
        DayItem day = null;
        for (TextView header : dayHeaders) {
            if (header.getTop() > scrollY && day != null) {
                break;
            }
            day = (DayItem) header.getTag();
        }
        if (day != null && day != topDay && calendarPickerController != null) {
            topDay = day;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.getDate());
            calendarPickerController.onScrollToDate(calendar);
        }
    }

    private static Calendar startOfDay(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
