package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.util.DateFormatter;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Something on a calendar day: a game or a venue event. */
public class Event implements Serializable {

    /** When it starts. */
    public GregorianCalendar date_cal;

    /** Reads an ISO-8601 time such as 2026-12-02T19:30:00-05:00; null when missing or malformed. */
    protected static GregorianCalendar parseDate(String iso) {
        if (iso == null) {
            return null;
        }
        try {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(DateFormatter.parseIso8601(iso.trim()));
            return cal;
        } catch (ParseException e) {
            return null;
        }
    }

    /** A calendar day (year, month, day of month), the key under which a day's events are kept. */
    public static class EventDate implements Serializable {
        public final int year;
        public final int month;
        public final int day;

        public EventDate(GregorianCalendar cal) {
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof EventDate)) {
                return false;
            }
            EventDate other = (EventDate) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }
    }
}
