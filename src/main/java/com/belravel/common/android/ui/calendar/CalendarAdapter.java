package com.belravel.common.android.ui.calendar;

import android.view.View;

import java.util.GregorianCalendar;

/** Supplies a CalendarView's day cells and hears which day is selected. */
public interface CalendarAdapter {

    /** The cell of a day; null leaves the cell empty. */
    View getDay(GregorianCalendar day, boolean isInCurrentMonth, boolean wasSelected, boolean isToday);

    void selectDay(GregorianCalendar day);
}
