package com.belravel.nba.mobile.application;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** stubs/data/config/Config/Onboarding.json: version 1.0, pages "welcome" and "notifications". */
@RunWith(RobolectricTestRunner.class)
public class OnboardingConfigTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static RaptorsApplication loaded() throws InterruptedException {
        // Captures the value present before loading. The wait compares by reference, so it ends as
        // soon as a new value object is published, whatever its content.
        ModernOnboardingManager before = ModernOnboardingManager.getInstance().getValue();
        await(() -> ModernOnboardingManager.getInstance().getValue() != before);
        return (RaptorsApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startLoadsTheConfigAndOnboardingIsDue() throws InterruptedException {
        RaptorsApplication app = loaded();
        assertTrue(app.onboardingNeedsShown());
        // The config lists a notifications page but no login page, so NOTIFICATIONS is found and
        // LOGIN is not.
        assertTrue(app.provideInstance().hasPage(OnboardingPage.PageActionType.NOTIFICATIONS));
        assertFalse(app.provideInstance().hasPage(OnboardingPage.PageActionType.LOGIN));
    }

    /** The user already went through version 1.0 of the onboarding. */
    public static class SeenApplication extends RaptorsApplication {
        @Override
        public void onCreate() {
            // Written with commit before super.onCreate, so the stored version is already there
            // when startup checks it.
            getSharedPreferences(ModernOnboardingManager.SHARED_PREFS_NAME, MODE_PRIVATE).edit()
                    .putFloat(ModernOnboardingManager.VIEWED_VERSION, 1.0f).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = SeenApplication.class)
    public void onboardingIsNotDueOnceItsVersionWasViewed() throws InterruptedException {
        assertFalse(loaded().onboardingNeedsShown());
    }
}
