package com.belravel.nba.mobile.application;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.message.MessageCenterActivity;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.messagecentre.Notifications;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** stubs/data/push/notifications.json: news 1700000000, games 1700100000, promotions 1700200000, news 1700300000. */
@RunWith(RobolectricTestRunner.class)
public class MessageBadgeCountTest {

    @BeforeClass
    public static void startServer() {
        // Each test's home and application read their stub feeds from this server, so it starts
        // once before any test in the class.
        StandInServer.start();
    }

    /** The count on the screen's navigation icon. */
    private static int shownCount(Activity screen) {
        // The count is carried as the level of the navigation icon drawable, so reading the level
        // reads the badge number.
        return ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getNavigationIcon().getLevel();
    }

    /** The count the home shows once the application's count has come (BadgeCountAvailableEvent). */
    private static int homeCount(ActivityController<NBAHomeActivity> home) throws InterruptedException {
        // Polls until the level rises above zero, so this suits only cases where a non-zero count
        // is expected; the zero checks below read shownCount directly instead.
        await(() -> shownCount(home.get()) > 0);
        return shownCount(home.get());
    }

    @Test
    public void theHomeShowsTheMessageCountAndOpeningMessagesClearsIt() throws InterruptedException {
        ActivityController<NBAHomeActivity> home = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        // message_center_tags = news, promotions; "games" is not counted
        assertEquals(3, homeCount(home));

        // Drops whatever the home started during setup, so the next started intent is the one the
        // message-center link opens.
        shadowOf(home.get()).clearNextStartedActivities();
        YCUrlResolver.get().resolveUrl("yc://feature/MESSAGE_CENTER", home.get());
        Intent messages = shadowOf(home.get()).getNextStartedActivity();
        // Builds the message center from that intent; opening it is expected to leave its own
        // badge at 0.
        assertEquals(0, shownCount(Robolectric.buildActivity(MessageCenterActivity.class, messages).setup().get()));
        // Pausing and resuming lets the home pick up the cleared count, which the test then
        // expects to read 0.
        home.pause().resume();
        assertEquals(0, shownCount(home.get()));
    }

    /** The user read up to the promotion and switched promotions off before this start. */
    public static class SeenAndSwitchedOffApplication extends RaptorsApplication {
        @Override
        public void onCreate() {
            Notifications.Notification read = new Notifications.Notification();
            // Marks everything up to the promotion's timestamp as read. Of the four feed items
            // only news 1700300000 is newer, and promotions is switched off below, so the expected
            // count is 1.
            read.timestamp = 1700200000L;
            MessageCache.storeMessages(this, Collections.singletonList(read));
            // commit writes synchronously, so the switched-off tag is stored before super.onCreate
            // starts the application.
            getSharedPreferences("BetterC2DMManager tags", MODE_PRIVATE).edit().putBoolean("promotions", false).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = SeenAndSwitchedOffApplication.class)
    public void countsOnlyNewerMessagesOfEnabledTags() throws InterruptedException {
        assertEquals(1, homeCount(Robolectric.buildActivity(NBAHomeActivity.class).setup()));
    }
}
