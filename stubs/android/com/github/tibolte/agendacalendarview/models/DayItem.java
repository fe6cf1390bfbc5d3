/*
 * Stand-in for the agenda calendar view's DayItem: one day of the agenda, given to the host when
 * its header is tapped.
 */
package com.github.tibolte.agendacalendarview.models;

import java.util.Date;

public class DayItem {

    private final Date date;

    public DayItem(Date date) {
        this.date = date;
    }

    /** The start of the day. */
    public Date getDate() {
        return date;
    }
}
