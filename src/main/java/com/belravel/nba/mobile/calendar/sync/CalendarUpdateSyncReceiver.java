/*
 * Keeps one inexact daily alarm that broadcasts to this receiver, sets it again after each boot,
 * and on every broadcast rewrites all subscribed feeds' calendars under the first sync account.
 */
package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oneup.raptors.R;

/**
 * Refreshes the subscribed device calendars once a day (and after a reboot), so schedule changes
 * reach them.
 */
public class CalendarUpdateSyncReceiver extends BroadcastReceiver {

    public static void scheduleCalendarUpdates(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Uses request code 0 and the same intent each time, with FLAG_UPDATE_CURRENT, so
        // rescheduling replaces the one alarm instead of adding another.
        PendingIntent update = PendingIntent.getBroadcast(context, 0, new Intent(context, CalendarUpdateSyncReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, update);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms do not survive a reboot, so the boot broadcast sets the alarm again and then
        // refreshes.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduleCalendarUpdates(context);
        }
        Account[] accounts = AccountManager.get(context).getAccountsByType(context.getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        if (accounts.length > 0 && !CalendarUpdateSyncAdapter.subscribedFeeds(context).isEmpty()) {
            // With no listener, a start of 0 and replacing on, every event of each feed is
            // rewritten.
            CalendarUpdateSyncAdapter.updateCalendar(context, accounts[0], null, 0L, true);
        }
    }
}
