/*
 * Gson fills these fields from the lowercase keys text, details, start_date and end_date; the
 * dates stay strings until a caller parses them.
 */
package net.branoren.takyon360.models;

/**
 * One calendar event; start_date and end_date are "yyyy-MM-dd HH:mm:ss".
 */
public class EventsBean {

    private String text;
    private String details;
    private String start_date;
    private String end_date;

    public String getText() {
        return text;
    }

    public String getDetails() {
        return details;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
