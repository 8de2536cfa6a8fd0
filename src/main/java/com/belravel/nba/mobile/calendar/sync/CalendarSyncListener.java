package com.belravel.nba.mobile.calendar.sync;

/** Told, on the main thread, whether a device calendar update worked. */
public interface CalendarSyncListener {
    void onCalendarSyncComplete(boolean syncSuccessful);
}
