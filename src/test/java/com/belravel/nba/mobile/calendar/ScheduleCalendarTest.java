package com.belravel.nba.mobile.calendar;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.calendar.CalendarTestSupport.open;
import static com.belravel.nba.mobile.calendar.CalendarTestSupport.openBeforeItsFeed;
import static com.belravel.nba.mobile.calendar.CalendarTestSupport.swipeForward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.oneup.raptors.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScheduleCalendarTest {

    /** The device's calendar provider: keeps the titles of the events written to it. */
    static class DeviceCalendar extends ContentProvider {
        final List<String> titles = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under the events path record a title; any other insert still gets an id
            // but adds no title.
            if (uri.getPath().startsWith(CalendarContract.Events.CONTENT_URI.getPath())) {
                titles.add(values.getAsString(CalendarContract.Events.TITLE));
            }
            // The id is the title count plus one, with the query stripped first; after two event
            // inserts, the next insert returns id 3.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), titles.size() + 1);
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Queries return null, and updates and deletes change nothing; no test here reads back
         * through the provider.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String month(GregorianCalendar day) {
        // Formats as full month name and year in the default locale, the same form the month
        // header is compared against.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(day.getTime());
    }

    private static View cellOf(ViewGroup group, String gameId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Game cells carry their ScheduleGame as the view tag, and the match is on its id.
            if (child.getTag() instanceof ScheduleGame && gameId.equals(((ScheduleGame) child.getTag()).id)) {
                return child;
            }
            // Depth-first: each child group is searched, and the first match found inside it is
            // returned.
            if (child instanceof ViewGroup && cellOf((ViewGroup) child, gameId) != null) {
                return cellOf((ViewGroup) child, gameId);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void monthGridShowsGamesAndTheSelectedGamesCard() throws Exception {
        RedesignCalendarActivity screen = open(RedesignCalendarActivity.class, "yc://feature/SCHEDULE?id=1610612761");
        // The feed arrives asynchronously, and data is set once it is in.
        await(() -> screen.data != null);
        GameCalendarData data = (GameCalendarData) screen.data;
        // The grid is expected to open on the month of the next upcoming game, or of the latest
        // game when none is upcoming.
        ScheduleGame first = data.getNextFutureEvent() != null ? data.getNextFutureEvent() : data.getLatestEvent();
        assertEquals(month(first.date_cal), text(screen.getWindow().getDecorView(), R.id.redesign_calendar_month));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.calendar_detail_frame).getVisibility());

        // Six steps back from the opening month are expected to reach November 2026, the month of
        // game 0022600301.
        for (int i = 0; i < 6; i++) {
            screen.findViewById(R.id.redesign_calendar_decrement_month_button).performClick();
        }
        assertEquals("November 2026", text(screen.getWindow().getDecorView(), R.id.redesign_calendar_month));

        View cell = cellOf(screen.calendar, "0022600301");
        // A finished game's cell shows the result and score from the feed.
        assertEquals("W 104 - 112", text(cell, R.id.calendar_score));
        cell.performClick();
        View card = screen.findViewById(R.id.calendar_detail_frame);
        assertEquals("BOS @ TOR", text(card, R.id.card_schedule_new_team_names));
        assertEquals("FINAL", text(card, R.id.card_schedule_new_final_indicator));

        ViewGroup buttons = card.findViewById(R.id.card_schedule_new_buttons_container);
        assertEquals("Box Score", text(buttons, R.id.card_schedule_new_button_title));
        buttons.findViewById(R.id.card_schedule_new_button_holder).performClick();
        // The card's Box Score button starts an activity with the game id in the id extra.
        assertEquals("0022600301", shadowOf(screen).getNextStartedActivity().getStringExtra("YinzMenuActivity id param"));

        ((ViewGroup) card).getChildAt(0).performClick();
        // The box score intent was already removed by the call above, so this returns the one
        // started by tapping the card itself.
        Intent stats = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameStatsTabActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("0022600301", stats.getStringExtra("YinzMenuActivity id param"));
    }

    @Test
    public void swipingTheGridBeforeTheFeedIsInIsIgnoredAndAfterItMovesAMonth() throws Exception {
        RedesignCalendarActivity screen = openBeforeItsFeed(RedesignCalendarActivity.class, "yc://feature/SCHEDULE?id=1610612761");
        // This swipe arrives before data is set, so it must leave the month unchanged.
        swipeForward(screen.calendar);
        await(() -> screen.data != null);
        // The expected month is one after the month shown once the feed is in.
        GregorianCalendar next = screen.calendar.getCurrentMonth();
        next.add(Calendar.MONTH, 1);
        swipeForward(screen.calendar);
        assertEquals(month(next), text(screen.getWindow().getDecorView(), R.id.redesign_calendar_month));
    }

    @Test
    public void subscribingAddsTheGamesToTheDeviceCalendarAfterThePermissions() throws Exception {
        RedesignCalendarActivity screen = open(RedesignCalendarActivity.class, "yc://feature/SCHEDULE?id=1610612761");
        await(() -> screen.data != null);
        DeviceCalendar calendar = new DeviceCalendar();
        // Registered before the subscribe tap, so the screen's inserts reach this provider.
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, calendar);
        screen.findViewById(R.id.titlebar_download_button).performClick();
        // Subscribing first requests calendar permission, with READ_CALENDAR first in the request.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.GET_ACCOUNTS);
        // The permission result is delivered by hand after the permissions are granted on the
        // application, with request code 3 passed as is.
        screen.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets the confirmation dialog show before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Four games are written; the first two titles are checked in insertion order.
        await(() -> calendar.titles.size() == 4);
        assertEquals("BOS @ TOR", calendar.titles.get(0));
        assertEquals("TOR @ NYK", calendar.titles.get(1));
        // Subscribing ends in a dialog whose message ends with "has been added", and the screen
        // stays open.
        await(() -> ((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing()
                && shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().endsWith("has been added"));
        assertFalse(screen.isFinishing());
    }
}
