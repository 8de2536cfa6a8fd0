/*
 * Clicks every entry of the home's feature list in turn. Each click must start the screen
 * YCUrlResolver names for the entry's link when asked not to launch, and that screen must be
 * declared in the manifest. An entry the resolver returns null for must start nothing.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFeatureWalkTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void everyFeatureOfTheHomeOpensTheScreenItsResolverNames() throws PackageManager.NameNotFoundException {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // Idling lets the home run posted work, which may start an onboarding screen; the empty
        // loop below drains every recorded start so the first click's check reads only its own.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(home);
        while (shadow.getNextStartedActivity() != null) {
            // the onboarding the home may open first
        }
        ListView list = home.findViewById(R.id.home_feature_list);
        String[] features = home.getResources().getStringArray(R.array.home_features);
        for (int i = 0; i < features.length; i++) {
            // The link is everything after the first '|' of the entry.
            String link = features[i].substring(features[i].indexOf('|') + 1);
            // DO_NOT_LAUNCH returns the intent without starting it, giving the expected component
            // to compare with what the click starts.
            Intent named = YCUrlResolver.get().resolveUrl(link, home, URLResolver.LaunchType.DO_NOT_LAUNCH);
            list.performItemClick(null, i, i);
            Intent started = shadow.getNextStartedActivity();
            if (named == null) {
                // a gate that is closed to a signed-out fan (TM_IGNITE_GATE) opens nothing
                assertNull(features[i], started);
                continue;
            }
            assertNotNull(features[i], started);
            // Only the components are compared; extras and data of the two intents are not
            // checked.
            assertEquals(features[i], named.getComponent(), started.getComponent());
            // the screen is one the app declares
            home.getPackageManager().getActivityInfo(started.getComponent(), 0);
            // Drained after each entry so the next click's check reads only that click's start.
            while (shadow.getNextStartedActivity() != null) {
                // screens a resolver opens on top of its own
            }
        }
    }
}
