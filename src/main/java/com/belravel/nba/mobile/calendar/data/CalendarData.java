package com.belravel.nba.mobile.calendar.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

/** A feed's events in time order, with the month questions the calendar screens ask. */
public abstract class CalendarData<T extends Event> {

    /** Every event that has a date, earliest first. */
    protected final List<T> events = new ArrayList<>();

    /** Sorts the events added by the subclass; call once the feed is read. */
    protected void sortEvents() {
        Collections.sort(events, Comparator.comparing(e -> e.date_cal));
    }

    private static int monthIndex(Calendar cal) {
        return cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
    }

    /** Whether an event lies in a month after the given one. */
    public boolean hasEventAfterMonth(GregorianCalendar month) {
        return !events.isEmpty() && monthIndex(events.get(events.size() - 1).date_cal) > monthIndex(month);
    }

    /** Whether an event lies in a month before the given one. */
    public boolean hasEventBeforeMonth(GregorianCalendar month) {
        return !events.isEmpty() && monthIndex(events.get(0).date_cal) < monthIndex(month);
    }

    /** Whether an event lies in this month (today's). */
    public boolean hasEventInCurrentMonth() {
        int now = monthIndex(Calendar.getInstance());
        for (T event : events) {
            if (monthIndex(event.date_cal) == now) {
                return true;
            }
        }
        return false;
    }

    /** The first event from today on, or null. */
    public T getNextFutureEvent() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (T event : events) {
            if (!event.date_cal.before(today)) {
                return event;
            }
        }
        return null;
    }

    /** The last event, or null. */
    public T getLatestEvent() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }
}
