package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.audio.FightSongActivity;
import com.belravel.nba.mobile.calendar.RedesignCalendarActivity;
import com.belravel.nba.mobile.calendar.RedesignVenueCalendarActivity;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.Locale;

/** yc://feature/FIGHT_SONG, VIDEO?url=&title=&id=&ad_channel=&ad_tag_url=&live=, SCHEDULE?id=&title=, VENUE_CALENDAR?id= */
public class MediaCalendarResolver extends AbstractYcUrlResolver {

    public static final String FEATURE_FIGHT_SONG = "FIGHT_SONG";
    public static final String FEATURE_VIDEO = "VIDEO";
    public static final String FEATURE_SCHEDULE = "SCHEDULE";
    public static final String FEATURE_VENUE_CALENDAR = "VENUE_CALENDAR";

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        String title = ycUrl.getQueryParameter("title");
        String id = ycUrl.getQueryParameter("id");
        // Locale.ROOT keeps the upper-casing independent of the device language. In a Turkish
        // locale, for example, "fight_song" would otherwise become "FİGHT_SONG" and match no case.
        switch (ycUrl.getName().toUpperCase(Locale.ROOT)) {
            case FEATURE_FIGHT_SONG:
                // Each putIfSet adds its extra only when the query parameter is present, so absent
                // parameters are left out instead of being stored as null.
                return putIfSet(putIfSet(putIfSet(new Intent(context, FightSongActivity.class),
                        FightSongActivity.EXTRA_PAGE_TITLE, title),
                        FightSongActivity.EXTRA_SONG_URL, ycUrl.getQueryParameter("song_url")),
                        FightSongActivity.EXTRA_LYRICS_URL, ycUrl.getQueryParameter("lyrics_url"));
            case FEATURE_VIDEO:
                String url = ycUrl.getQueryParameter("url");
                // A video needs a URL to play, so a missing or empty url yields no intent at all.
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                MediaItem item = new MediaItem(MediaItem.Type.VIDEO, url);
                // A missing id or title becomes an empty string. With an empty id, MediaActivity
                // keys the read mark on the group id, which is unset here. live is true only for
                // the exact lowercase "true", so "TRUE" or "1" give false.
                item.id = id == null ? "" : id;
                item.title = title == null ? "" : title;
                item.ad_channel = ycUrl.getQueryParameter("ad_channel");
                item.ad_tag_url = ycUrl.getQueryParameter("ad_tag_url");
                item.live_event = "true".equals(ycUrl.getQueryParameter("live"));
                return new Intent(context, MediaActivity.class)
                        .putExtra(MediaActivity.EXTRA_MEDIA_ITEM, item)
                        .putExtra(YinzMenuActivity.EXTRA_TITLE, item.title)
                        .putExtra(YinzMenuActivity.EXTRA_MAJOR_RES, "VOD");
            case FEATURE_SCHEDULE:
                // An id becomes a Team. Without an id the team extra is put as null, while the
                // title is added only when present.
                return putIfSet(new Intent(context, RedesignCalendarActivity.class)
                        .putExtra(RedesignCalendarActivity.EXTRA_TEAM, id == null ? null : new Team(id)),
                        RedesignCalendarActivity.EXTRA_TITLE, title);
            case FEATURE_VENUE_CALENDAR:
                return new Intent(context, RedesignVenueCalendarActivity.class)
                        .putExtra(RedesignVenueCalendarActivity.EXTRA_TEAM, id == null ? null : new Team(id));
            default:
                return null;
        }
    }

    /**
     * Returns the same intent either way, so calls can be chained.
     */
    private static Intent putIfSet(Intent intent, String key, String value) {
        return value == null ? intent : intent.putExtra(key, value);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{FEATURE_FIGHT_SONG, FEATURE_VIDEO, FEATURE_SCHEDULE, FEATURE_VENUE_CALENDAR};
    }
}
