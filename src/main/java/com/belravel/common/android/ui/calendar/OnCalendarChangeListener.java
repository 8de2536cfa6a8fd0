package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

public interface OnCalendarChangeListener {
    /** The view now shows the month of the given day (its first day). */
    void onMonthChanged(CalendarView view, GregorianCalendar month);
}
