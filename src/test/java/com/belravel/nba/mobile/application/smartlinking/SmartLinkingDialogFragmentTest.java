package com.belravel.nba.mobile.application.smartlinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartLinkingDialogFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static Intent show(FragmentActivity host, SmartLinkingDialogFragment dialog) throws InterruptedException {
        shadowOf(host).clearNextStartedActivities();
        dialog.show(host.getSupportFragmentManager(), "smart link");
        Intent started = null;
        for (int i = 0; i < 60 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivity();
            if (started != null && ModernOnboardingActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = null;   // the onboarding the home opens when its config says so
            }
        }
        return started;
    }

    @Test
    public void smartLinkOpensItsAppLinkAndCloses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        SmartLinkingDialogFragment dialog = SmartLinkingDialogFragment.newInstance(StandInServer.baseUrl() + "/smartlink/tickets-faq");

        Intent started = show(host, dialog);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost:8765/web/faq.html", started.getStringExtra("YinzMenuActivity url param"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void linkWithoutAppLinkKeepsTheDialogOpen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        SmartLinkingDialogFragment dialog = SmartLinkingDialogFragment.newInstance(StandInServer.baseUrl() + "/smartlink/unknown");

        assertEquals(null, show(host, dialog));
        assertTrue(dialog.isAdded());
    }
}
