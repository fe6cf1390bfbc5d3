/*
 * Stand-in for the agenda calendar view's CalendarEvent: one event as AgendaCalendarView lists it.
 */
package com.github.tibolte.agendacalendarview.models;

import java.util.Calendar;

public interface CalendarEvent {

    String getTitle();

    Calendar getStartTime();

    Calendar getEndTime();

    /** The colour the event's row is drawn in. */
    int getColor();
}
