package yinzLiveActivities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Live activities (ongoing game updates): the helper creates the notification channel the updates
 * are shown in.
 */
public class LiveActivitiesHelper_impl {

    public static final String CHANNEL_ID = "live_activities";

    public LiveActivitiesHelper_impl(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Live games", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
