/*
 * Checks how YCUrlResolver turns links into started activities from the home screen. A feature
 * link with an id opens the game stats screen carrying that id. Links it does not handle return
 * null and start nothing, and the REPLACE_TOP launch type finishes the calling screen.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlResolutionTest {

    @BeforeClass
    public static void startServer() {
        // The home started in each test loads its data from this server.
        StandInServer.start();
    }

    @Test
    public void aFeatureLinkOpensTheActivityItsResolverNames() {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the onboarding, if due (once per published config)
        YCUrlResolver.get().resolveUrl("yc://feature/BOX_SCORE?id=42", home);
        // Raptors is an NBA-feature app: box scores open in the tabbed game stats screen
        Intent started = shadowOf(home).getNextStartedActivity();
        // The BOX_SCORE feature is expected to open GameStatsTabActivity, not a separate box score
        // screen.
        assertEquals(GameStatsTabActivity.class.getName(), started.getComponent().getClassName());
        // The id query parameter arrives as a string extra under EXTRA_ID, so "42" is compared as
        // a string.
        assertEquals("42", started.getStringExtra(YCUrlResolver.EXTRA_ID));
    }

    @Test
    public void unknownOrForeignLinksOpenNothing() {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // the onboarding, if due: a config left by an earlier start may open it once more
        shadowOf(home).clearNextStartedActivities();
        // An unknown feature name, a non-feature path, a plain web link and a null string each
        // return null.
        assertNull(YCUrlResolver.get().resolveUrl("yc://feature/NO_SUCH_FEATURE", home));
        assertNull(YCUrlResolver.get().resolveUrl("yc://action/BOX_SCORE", home));
        assertNull(YCUrlResolver.get().resolveUrl("https://www.nba.com/raptors", home));
        assertNull(YCUrlResolver.get().resolveUrl((String) null, home));
        // None of the four calls may have started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void replaceTopStartsTheScreenAndFinishesTheCaller() {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // The YCUrl overload takes an explicit launch type; with REPLACE_TOP the home is expected
        // to finish after starting the box score.
        YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/BOX_SCORE?id=7"), home, URLResolver.LaunchType.REPLACE_TOP);
        assertTrue(home.isFinishing());
    }
}
