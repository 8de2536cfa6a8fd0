package com.belravel.nba.mobile.messagecentre;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's store: the messages last read and the time of the newest one, so the badge
 * counts only newer messages.
 */
public class MessageCache {

    private static final String PREFS = "MessageCache";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_MESSAGES = "messages";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Time (seconds since 1970) of the newest message read; 0 when none was. */
    public static long retrieveTimestamp(Context context) {
        return prefs(context).getLong(KEY_TIMESTAMP, 0L);
    }

    /** Stores the messages read and the time of the newest of them. */
    public static void storeMessages(Context context, List<Notifications.Notification> messages) {
        long newest = retrieveTimestamp(context);
        for (Notifications.Notification message : messages) {
            newest = Math.max(newest, message.timestamp);
        }
        Notifications stored = new Notifications();
        stored.getNotifications().addAll(messages);
        prefs(context).edit()
                .putLong(KEY_TIMESTAMP, newest)
                .putString(KEY_MESSAGES, new Gson().toJson(stored))
                .apply();
    }

    /** The messages last stored, newest first as served; empty when none. */
    public static List<Notifications.Notification> retrieveMessageList(Context context) {
        String json = prefs(context).getString(KEY_MESSAGES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, Notifications.class).getNotifications();
    }
}
