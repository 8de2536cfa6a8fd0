package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.application.BaseApplication;
import com.oneup.raptors.R;

/** Push notifications: the tags (topics) the app offers and which of them the user has on. */
public class BetterC2DMManager {

    static final String PREFS = "BetterC2DMManager tags";

    /**
     * The app's tags (string-array push_tags), each on unless the user switched it off; null when
     * no application is running.
     */
    public static NotificationTags getTagData() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        NotificationTags tags = new NotificationTags();
        for (String id : context.getResources().getStringArray(R.array.push_tags)) {
            tags.add(new NotificationTag(id, id, prefs.getBoolean(id, true), false));
        }
        return tags;
    }
}
