package com.belravel.nba.mobile.application;

import static com.belravel.nba.mobile.profile.ProfileTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.bus.events.BadgeCountAvailableEvent;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.messagecentre.Notifications;
import com.belravel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** stubs/data/push/notifications.json: news 1700000000, games 1700100000, promotions 1700200000, news 1700300000. */
@RunWith(RobolectricTestRunner.class)
public class MessageBadgeCountTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static int badgeCount() throws InterruptedException {
        RaptorsApplication app = (RaptorsApplication) RuntimeEnvironment.getApplication();
        await(() -> app.getIconBadgeCount(null) > 0);
        return app.getIconBadgeCount(null);
    }

    @Test
    public void startCountsTheMessageCentreTagsMessages() throws InterruptedException {
        AtomicBoolean posted = new AtomicBoolean();
        RxBus.getInstance().register(BadgeCountAvailableEvent.class, event -> posted.set(true));
        // message_center_tags = news, promotions; "games" is not counted
        assertEquals(3, badgeCount());
        assertTrue(posted.get());
    }

    /** The user read up to the promotion and switched promotions off before this start. */
    public static class SeenAndSwitchedOffApplication extends RaptorsApplication {
        @Override
        public void onCreate() {
            Notifications.Notification read = new Notifications.Notification();
            read.timestamp = 1700200000L;
            MessageCache.storeMessages(this, Collections.singletonList(read));
            getSharedPreferences("BetterC2DMManager tags", MODE_PRIVATE).edit().putBoolean("promotions", false).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = SeenAndSwitchedOffApplication.class)
    public void countsOnlyNewerMessagesOfEnabledTags() throws InterruptedException {
        assertEquals(1, badgeCount());
    }
}
