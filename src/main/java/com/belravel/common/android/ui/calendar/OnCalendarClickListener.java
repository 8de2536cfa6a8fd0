/*
 * Called when an in-month day cell is tapped, just before that day is selected.
 */
package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

public interface OnCalendarClickListener {
    void onCalendarClick(CalendarView view, GregorianCalendar day);
}
