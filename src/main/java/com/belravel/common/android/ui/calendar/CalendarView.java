/*
 * Rebuilds a month grid from scratch on each invalidateDays: rows of seven adapter-made cells,
 * starting on the week that holds the first of the month. month holds the first day of the shown
 * month; setMonth, incrementMonth, decrementMonth and selectDay move it and rebuild. A tap on an
 * in-month cell notifies the click listener and then selects that day. A fling that is more
 * horizontal than vertical goes to the swipe listener.
 */
package com.belravel.common.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A month grid: one row per week, seven cells each, the cells made by a CalendarAdapter. A tap
 * selects a day; a horizontal swipe is reported to the OnSwipeListener.
 */
public class CalendarView extends LinearLayout {

    private CalendarAdapter adapter;
    private OnCalendarChangeListener changeListener;
    private OnCalendarClickListener clickListener;
    private OnSwipeListener swipeListener;
    /**
     * Set to midnight on the 1st, so two months are equal exactly when their getTimeInMillis
     * match.
     */
    private final GregorianCalendar month = firstOfMonth(new GregorianCalendar());
    private GregorianCalendar selected;
    private final GestureDetector swipes;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector follow the rest of the gesture, so
                // onFling can fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Drops flings that are at least as vertical as they are horizontal; e1 is checked
                // because the detector may pass null for it.
                if (swipeListener == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A negative X velocity is a leftward fling, reported as FORWARD; a rightward one
                // is BACK.
                swipeListener.onSwipe(velocityX < 0 ? OnSwipeListener.FORWARD : OnSwipeListener.BACK);
                return true;
            }
        });
    }

    private static GregorianCalendar firstOfMonth(Calendar day) {
        return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // A null on either side never matches. Comparing YEAR and DAY_OF_YEAR matches the date and
        // ignores the time of day.
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public void setCalendarAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        invalidateDays();
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    /** The first day of the month shown. */
    public GregorianCalendar getCurrentMonth() {
        // Returns a copy, so callers can't move the shown month without going through setMonth.
        return (GregorianCalendar) month.clone();
    }

    public void setMonth(GregorianCalendar day) {
        month.setTimeInMillis(firstOfMonth(day).getTimeInMillis());
        invalidateDays();
    }

    public void incrementMonth() {
        GregorianCalendar next = getCurrentMonth();
        next.add(Calendar.MONTH, 1);
        setMonth(next);
    }

    public void decrementMonth() {
        GregorianCalendar previous = getCurrentMonth();
        previous.add(Calendar.MONTH, -1);
        setMonth(previous);
    }

    /** Selects a day (showing its month) and tells the adapter. */
    public void selectDay(GregorianCalendar day) {
        selected = (GregorianCalendar) day.clone();
        // Compares first-of-month instants. A day in another month moves the view there, which
        // rebuilds already; otherwise a single rebuild refreshes the selection mark.
        if (firstOfMonth(day).getTimeInMillis() != month.getTimeInMillis()) {
            setMonth(day);
        } else {
            invalidateDays();
        }
        if (adapter != null) {
            adapter.selectDay(day);
        }
    }

    /** Rebuilds the cells of the month shown and reports that month to the change listener. */
    public void invalidateDays() {
        removeAllViews();
        if (changeListener != null) {
            changeListener.onMonthChanged(this, getCurrentMonth());
        }
        if (adapter == null) {
            return;
        }
        GregorianCalendar today = new GregorianCalendar();
        GregorianCalendar day = getCurrentMonth();
        // Days back to the week's first day. A month starting on Wednesday (4) with Sunday (1)
        // first gives 3, so the grid opens on the Sunday before. The +7 keeps the result
        // non-negative: with Monday first and a Sunday start, (1-2+7)%7 = 6.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);
        // Adds rows while day is still in the shown month. A 30-day month starting on Saturday
        // with Sunday first (offset 6) reaches only the 29th after five rows, so it gets a sixth.
        do {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                // Each cell gets its own copy, since day keeps advancing and the click lambda
                // captures cellDay.
                final GregorianCalendar cellDay = (GregorianCalendar) day.clone();
                boolean inMonth = cellDay.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                View cell = adapter.getDay(cellDay, inMonth, sameDay(cellDay, selected), sameDay(cellDay, today));
                if (cell != null) {
                    // Only days of the shown month are clickable; the leading and trailing days
                    // are display-only.
                    if (inMonth) {
                        cell.setOnClickListener(v -> {
                            if (clickListener != null) {
                                clickListener.onCalendarClick(this, cellDay);
                            }
                            selectDay(cellDay);
                        });
                    }
                    // A null cell is skipped, leaving that row one view shorter.
                    week.addView(cell);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            addView(week);
        } while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeds the detector even when a child cell will take the touch, so swipes that start on a
        // cell are still seen. Returning super's result leaves taps to the cells.
        swipes.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles touches that reach the view itself, such as on space outside the cells.
        return swipes.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
