package com.belravel.nba.mobile.application.smartlinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** stubs/data/smartlink/links.json: "tickets-faq" stands for the FAQ web page; other codes for nothing. */
@RunWith(RobolectricTestRunner.class)
public class SmartLinkingDialogFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Opens the smart link as a browser would; the manifest's filter picks the home. */
    private static FragmentActivity open(String code) {
        Context app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + app.getString(R.string.smart_link_host)
                + ":" + StandInServer.PORT + "/smartlink/" + code));
        // Fails early, before any activity is built, if the intent filter does not route this URL
        // to the home.
        assertEquals(NBAHomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        return Robolectric.buildActivity(NBAHomeActivity.class, view).setup().get();
    }

    /** The screen the home opens within three seconds, leaving out the onboarding it may open first. */
    private static Intent opened(FragmentActivity home) throws InterruptedException {
        // 60 rounds of 50 ms give the three seconds; each round idles the main looper so results
        // posted from the link lookup get to run.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so an onboarding intent is
            // consumed here and the loop keeps looking.
            if (started != null && !ModernOnboardingActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        // Null means nothing but onboarding was started within the three seconds.
        return null;
    }

    private static boolean dialogShown(FragmentActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartLinkingDialogFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void smartLinkOpensTheScreenOfItsCodeAndTheDialogCloses() throws Exception {
        FragmentActivity home = open("tickets-faq");

        Intent started = opened(home);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // The page URL is passed as a string extra, with its value coming from links.json.
        assertEquals("http://localhost:8765/web/faq.html", started.getStringExtra("YinzMenuActivity url param"));
        assertFalse(dialogShown(home));
    }

    @Test
    public void unknownCodeOpensNothing() throws Exception {
        FragmentActivity home = open("unknown");

        // Here the full three-second wait runs out with nothing opened, and the dialog stays
        // attached.
        assertNull(opened(home));
        assertTrue(dialogShown(home));
    }
}
