/*
 * Holds the calendar's events plus the label texts that go with them, all parsed at once by
 * fromJson from keys named like the fields.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CalenderEventResponse {

    private String CalendarLabel;
    private String ViewEvents;
    private String NameLabel;
    private String StartDateLabel;
    private String EndDateLabel;
    private String NoteLabel;
    /**
     * The event dates stay strings; the list is null if the JSON has no Events key.
     */
    private ArrayList<EventsBean> Events;

    /**
     * Gson matches JSON keys to field names exactly, so renaming a field leaves it null.
     */
    public static CalenderEventResponse fromJson(String json) {
        return new Gson().fromJson(json, CalenderEventResponse.class);
    }

    public String getCalendarLabel() {
        return CalendarLabel;
    }

    public String getViewEvents() {
        return ViewEvents;
    }

    public String getNameLabel() {
        return NameLabel;
    }

    public String getStartDateLabel() {
        return StartDateLabel;
    }

    public String getEndDateLabel() {
        return EndDateLabel;
    }

    public String getNoteLabel() {
        return NoteLabel;
    }

    public ArrayList<EventsBean> getEvents() {
        return Events;
    }
}
