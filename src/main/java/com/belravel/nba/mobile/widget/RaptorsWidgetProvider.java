/*
 * Refreshes the home-screen widget without blocking the main thread. onUpdate keeps the broadcast
 * alive with goAsync and loads and parses the payload on a worker thread. It then applies the
 * views and schedules the next refresh back on the main thread. The next refresh is a one-shot
 * alarm that re-sends ACTION_APPWIDGET_UPDATE to this provider, so each successful update arms the
 * following one, while a failed load arms none. load and buildViews are static and
 * package-visible.
 */
package com.belravel.nba.mobile.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.data.ScoreBar;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The home-screen widget. Each update loads the widget payload (string widget_url) into WidgetData
 * and shows its state, headline, game and score bar; the payload's refresh period (seconds) sets the
 * next update. A failed load leaves the widget as it was.
 */
public class RaptorsWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "RaptorsWidget";

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // goAsync lets the broadcast outlive onUpdate's return until finish is called, which gives
        // the download time to complete.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            final WidgetData data = load(context);
            // The result is posted back to the main looper. There the widget is updated and finish
            // is called last.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (data != null) {
                    appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, data));
                    scheduleNextUpdate(context, data.updatePeriod);
                }
                // finish runs after both the success and the failure branches, so a failed load
                // still closes the broadcast.
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            });
        }).start();
    }

    static WidgetData load(Context context) {
        Request request = new Request.Builder().url(context.getString(R.string.widget_url)).build();
        try (Response response = OkConnectionFactory.getCachedClient().newCall(request).execute()) {
            // A non-success status or a missing body is logged with its code and yields null, the
            // same outcome as an exception.
            if (!response.isSuccessful() || response.body() == null) {
                FS.log_w(TAG, "Widget payload failed: HTTP " + response.code());
                return null;
            }
            // A parse failure in NodeFactory or in WidgetData lands in the catch below and also
            // yields null.
            return new WidgetData(NodeFactory.nodeFromBytes(response.body().bytes()));
        } catch (Exception e) {
            FS.log_e(TAG, "Widget payload failed", e);
            return null;
        }
    }

    static RemoteViews buildViews(Context context, WidgetData data) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_raptors);
        views.setTextViewText(R.id.widget_state, data.state.name());
        // Only the first headline is shown. Missing media data or an empty list leaves the field
        // blank.
        views.setTextViewText(R.id.widget_headline, data.mediaData == null || data.mediaData.headlines.isEmpty()
                ? "" : data.mediaData.headlines.get(0).headline);
        String game = "";
        if (data.gameData != null) {
            WidgetData.WidgetGameData gameData = data.gameData;
            // Example: away AAA, home BBB, and not TBA gives "AAA @ BBB  date time", with two
            // spaces before the date. A TBA game shows its TBA text in place of the date and time.
            game = gameData.awayTeam.triCode + " @ " + gameData.homeTeam.triCode + "  "
                    + (gameData.isTBA ? gameData.tBAText : gameData.date + " " + gameData.time);
        }
        views.setTextViewText(R.id.widget_game, game);
        StringBuilder scores = new StringBuilder();
        // Games are joined by three spaces, with no separator before the first, each as
        // ScoreBar.Game's toString. An empty list gives empty text.
        for (ScoreBar.Game scoreGame : data.scoreData.games) {
            scores.append(scores.length() == 0 ? "" : "   ").append(scoreGame);
        }
        views.setTextViewText(R.id.widget_score_bar, scores);
        return views;
    }

    private static void scheduleNextUpdate(Context context, long periodSeconds) {
        // A period of zero or less schedules nothing further.
        if (periodSeconds <= 0) {
            return;
        }
        // Targets every current instance of this widget, not only the ids passed to onUpdate.
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, RaptorsWidgetProvider.class));
        Intent intent = new Intent(context, RaptorsWidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps the PendingIntent the same on every call.
        // Each schedule therefore replaces the pending alarm instead of adding another.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake a sleeping device; the alarm fires once the device is
        // next awake. Example: a period of 300 sets the alarm 300000 ms from now.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + periodSeconds * 1000, pending);
    }
}
