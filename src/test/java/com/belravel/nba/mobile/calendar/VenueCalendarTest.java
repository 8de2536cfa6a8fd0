package com.belravel.nba.mobile.calendar;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.calendar.CalendarTestSupport.open;
import static com.belravel.nba.mobile.calendar.CalendarTestSupport.openBeforeItsFeed;
import static com.belravel.nba.mobile.calendar.CalendarTestSupport.swipeForward;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.oneup.raptors.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VenueCalendarTest {

    @Test
    public void selectedDayListsItsEvents() throws Exception {
        RedesignVenueCalendarActivity screen = open(RedesignVenueCalendarActivity.class, "yc://feature/VENUE_CALENDAR");
        await(() -> screen.data != null);
        // The selected day is expected to start on the next upcoming event's day, or the latest
        // event's day when none is upcoming.
        VenueEvent first = screen.data.getNextFutureEvent() != null ? screen.data.getNextFutureEvent() : screen.data.getLatestEvent();
        // data maps a day to its events, and the list for the selected day should hold exactly
        // these.
        List<VenueEvent> day = screen.data.get(first.date_cal);

        RecyclerView list = screen.findViewById(R.id.redesign_calendar_recycler_view);
        // RecyclerView creates its rows during layout, so the list is measured 1080 px wide and at
        // most 2000 px tall, then laid out before its first child is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(day.size(), list.getAdapter().getItemCount());
        // The first row must show the title of the first event of that day.
        View row = list.getChildAt(0);
        assertEquals(day.get(0).title, ((TextView) row.findViewById(R.id.redesign_calendar_event_title)).getText().toString());
    }

    @Test
    public void swipingOrSubscribingBeforeTheScheduleIsInIsIgnored() throws Exception {
        RedesignVenueCalendarActivity screen = openBeforeItsFeed(RedesignVenueCalendarActivity.class, "yc://feature/VENUE_CALENDAR");
        // Both the swipe and the subscribe tap come before the schedule is in, so both must have
        // no effect.
        swipeForward(screen.calendar);
        screen.findViewById(R.id.titlebar_download_button).performClick();
        await(() -> screen.data != null);
        // Taken after data arrives and moved one month ahead: a single later swipe must land
        // exactly here, which also shows the early swipe did nothing.
        GregorianCalendar next = screen.calendar.getCurrentMonth();
        next.add(Calendar.MONTH, 1);
        swipeForward(screen.calendar);
        // Compares the calendar values directly rather than formatted month text.
        assertEquals(next, screen.calendar.getCurrentMonth());
    }

    @Test
    public void subscribingWithThePermissionsWritesTheEventsToTheDeviceCalendar() throws Exception {
        RedesignVenueCalendarActivity screen = open(RedesignVenueCalendarActivity.class, "yc://feature/VENUE_CALENDAR");
        await(() -> screen.data != null);
        ScheduleCalendarTest.DeviceCalendar calendar = new ScheduleCalendarTest.DeviceCalendar();
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, calendar);
        // Granted before the tap, so subscribing goes straight to the confirmation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.GET_ACCOUNTS);

        View subscribe = screen.findViewById(R.id.titlebar_download_button);
        // The subscribe button must be visible once the schedule is in.
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        subscribe.performClick();
        // Lets the confirmation dialog show before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        await(() -> calendar.titles.size() == 4);
        // All four events, games and other venue events alike, are expected in exactly this
        // insertion order.
        assertEquals(Arrays.asList("Raptors vs Celtics", "Winter Skills Clinic", "Raptors vs Heat", "Symphony Night"), calendar.titles);
        await(() -> ((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing()
                && shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().endsWith("has been added"));
    }
}
