/*
 * Keeps a set of subscribed feed URLs in preferences, then on a background thread downloads each
 * feed and writes its games or venue events into a device calendar owned by the given sync
 * account. updateCalendar adds the current screen's feed to the set and calls syncFeed for each
 * feed. syncFeed parses the XML, turns each event into values with entry, gets the calendar from
 * findOrCreateCalendar and inserts through URIs built by asSyncAdapter. The listener hears one
 * combined result on the main thread.
 */
package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.calendar.events.VenueCalendarData;
import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.Response;

/** Writes subscribed calendar feeds (schedule or venue) into a device calendar each, under the sync account. */
public class CalendarUpdateSyncAdapter {

    private static final String PREFS = "calendar sync";
    private static final String KEY_FEEDS = "subscribed feeds";
    /** How long a calendar entry lasts when the feed gives only a start. */
    private static final long EVENT_LENGTH_MS = 3 * 60 * 60 * 1000L;

    /** Subscribes the screen's feed, then rewrites every subscribed feed's events from fromTimeMillis on. */
    public static void updateCalendar(Context context, Account account, CalendarSyncListener listener, long fromTimeMillis, boolean replaceExisting) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Copied because the set that getStringSet returns must not be modified, and so the
        // background thread iterates a set of its own.
        Set<String> feeds = new HashSet<>(prefs.getStringSet(KEY_FEEDS, new HashSet<>()));
        // Only a LoadingActivity that shows a feed subscribes it; a broadcast or any other context
        // just refreshes the stored feeds.
        if (context instanceof LoadingActivity && ((LoadingActivity) context).getFeedUrl() != null) {
            feeds.add(((LoadingActivity) context).getFeedUrl());
            prefs.edit().putStringSet(KEY_FEEDS, feeds).apply();
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = !feeds.isEmpty();
            // A failing feed is logged and the rest still run. One failure, or having no feeds at
            // all, makes the result false.
            for (String feed : feeds) {
                try {
                    syncFeed(appContext.getContentResolver(), account, feed, fromTimeMillis, replaceExisting);
                } catch (Exception e) {
                    DLog.e("Calendar update of " + feed + " failed", e);
                    success = false;
                }
            }
            final boolean result = success;
            if (listener != null) {
                // Posted to the main looper so the listener runs on the main thread; a null
                // listener, as the daily refresh passes, is told nothing.
                main.post(() -> listener.onCalendarSyncComplete(result));
            }
        }, "Calendar update").start();
    }

    /** The feeds subscribed so far. */
    static Set<String> subscribedFeeds(Context context) {
        // Returns the stored set itself, so callers must only read it; an unset key gives an empty
        // set.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_FEEDS, new HashSet<>());
    }

    private static void syncFeed(ContentResolver resolver, Account account, String feedUrl, long fromTimeMillis, boolean replaceExisting) throws Exception {
        Node node;
        try (Response response = OkConnectionFactory.getCachedClient().newCall(new Request.Builder().url(feedUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            node = NodeFactory.nodeFromBytes(response.body().bytes());
        }
        if (node == null) {
            throw new IllegalStateException("not a calendar feed");
        }
        String calendarName;
        List<ContentValues> entries = new ArrayList<>();
        // A root named Schedule is a team schedule; any other root is read as a venue feed.
        if ("Schedule".equals(node.name)) {
            GameCalendarData data = new GameCalendarData(node);
            calendarName = data.team.fullName + " Schedule";
            for (ScheduleGame game : data.getGames()) {
                if (game.type != ScheduleGame.Type.BYE) {
                    // The away code comes first: a home game of TOR against BOS gives "BOS @ TOR",
                    // and an away one gives "TOR @ BOS".
                    String title = game.home ? game.opponentTriCode + " @ " + data.team.triCode : data.team.triCode + " @ " + game.opponentTriCode;
                    entries.add(entry(game, title, game.venue));
                }
            }
        } else {
            VenueCalendarData data = new VenueCalendarData(node);
            calendarName = data.name;
            for (VenueEvent event : data.getEvents()) {
                entries.add(entry(event, event.title, data.name));
            }
        }
        // The calendar is matched by the name the feed gives, so a changed team or venue name
        // makes a new calendar.
        long calendarId = findOrCreateCalendar(resolver, account, calendarName);
        if (replaceExisting) {
            // Clears every event of this calendar, past ones included, before the inserts. Without
            // replaceExisting, the existing events stay and the new ones are added beside them.
            resolver.delete(asSyncAdapter(CalendarContract.Events.CONTENT_URI, account),
                    CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)});
        }
        for (ContentValues values : entries) {
            // Only entries starting at or after fromTimeMillis go in; with 0, as the daily refresh
            // passes, all of them do.
            if (values.getAsLong(CalendarContract.Events.DTSTART) >= fromTimeMillis) {
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                resolver.insert(asSyncAdapter(CalendarContract.Events.CONTENT_URI, account), values);
            }
        }
    }

    /**
     * Builds one timed event. event.date_cal must be set, since a null one throws here and
     * updateCalendar then counts the whole feed as failed.
     */
    private static ContentValues entry(Event event, String title, String location) {
        ContentValues values = new ContentValues();
        long start = event.date_cal.getTimeInMillis();
        values.put(CalendarContract.Events.DTSTART, start);
        // Every entry lasts EVENT_LENGTH_MS, three hours, so a 19:00 start ends at 22:00.
        values.put(CalendarContract.Events.DTEND, start + EVENT_LENGTH_MS);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        // Timed events need a time zone; the device's current one is stored.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return values;
    }

    /** The id of the account's calendar with this name, made when missing. */
    private static long findOrCreateCalendar(ContentResolver resolver, Account account, String name) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ? AND "
                        + CalendarContract.Calendars.NAME + " = ?", new String[]{account.name, account.type, name}, null)) {
            // The first calendar matching the account and the name wins; a null cursor or no row
            // falls through to creating one.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
        values.put(CalendarContract.Calendars.NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        // Read access only, so the events show in the calendar but cannot be edited there.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        // Only a sync adapter may insert calendars, hence the sync-adapter URI; a null URI means
        // the provider refused.
        Uri uri = resolver.insert(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI, account), values);
        if (uri == null) {
            throw new IllegalStateException("the device calendar refused the calendar " + name);
        }
        // The new id is the URI's last segment, for example 42 from .../calendars/42.
        return Long.parseLong(uri.getLastPathSegment());
    }

    private static Uri asSyncAdapter(Uri uri, Account account) {
        // Marks the call as coming from the sync adapter; the provider wants the account name and
        // type alongside that flag.
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .build();
    }
}
