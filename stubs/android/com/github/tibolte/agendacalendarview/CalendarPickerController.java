/*
 * Stand-in for the agenda calendar view's CalendarPickerController: what AgendaCalendarView tells
 * its host when a day or an event is tapped, or the list scrolls to another day.
 */
package com.github.tibolte.agendacalendarview;

import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.github.tibolte.agendacalendarview.models.DayItem;

import java.util.Calendar;

public interface CalendarPickerController {

    void onDaySelected(DayItem dayItem);

    void onEventSelected(CalendarEvent event);

    /** The day now at the top of the list. */
    void onScrollToDate(Calendar calendar);
}
