/*
 * Starts the local server once for the class, then checks that the application is a
 * RaptorsApplication, that BaseApplication's urlResolver is the YCUrlResolver singleton, and that
 * the launcher intent opens NBAHomeActivity. The home's feature list must show one row per
 * home_features entry besides its headers.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void appStartsAndTheLauncherListsTheFeatures() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RaptorsApplication);
        assertSame(YCUrlResolver.get(), BaseApplication.urlResolver);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(NBAHomeActivity.class.getName(), launch.getComponent().getClassName());
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class, launch).setup().get();

        ListView list = home.findViewById(R.id.home_feature_list);
        String[] features = home.getResources().getStringArray(R.array.home_features);
        // Header views count toward getCount, so they are subtracted before comparing with the
        // array length.
        assertEquals(features.length, list.getCount() - list.getHeaderViewsCount());
        // Entries are written label|link; the first row after the headers must show the label, the
        // part before the first '|'.
        assertEquals(features[0].substring(0, features[0].indexOf('|')), list.getItemAtPosition(list.getHeaderViewsCount()));
    }
}
