/*
 * Robolectric test that resolves the depth-chart feature link from the home screen and checks that
 * the chart lists positions with their players in order. The launch intent is read from the home
 * activity's shadow and used to build the chart activity, whose position list fills
 * asynchronously, so the test waits for enough rows before reading them.
 */
package com.belravel.nba.mobile.depth;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobile.depth.redesigndepthchart.ui.RedesignDepthChartActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepthChartTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void depthChartShowsThePlayersByPosition() throws Exception {
        org.robolectric.android.controller.ActivityController<NBAHomeActivity> controller = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        Activity home = controller.get();
        // Cleared so that the next started activity read below is the one the resolver launches,
        // not one home started during setup.
        shadowOf(home).clearNextStartedActivities();
        YCUrlResolver.get().resolveUrl("yc://feature/DEPTH_CHART", home);
        // The intent is already recorded on the shadow, so tearing home down here does not lose
        // it.
        controller.pause().stop().destroy();   // the home's card feed stops loading
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RedesignDepthChartActivity.class.getName(), intent.getComponent().getClassName());

        RedesignDepthChartActivity chart = Robolectric.buildActivity(RedesignDepthChartActivity.class, intent).setup().get();
        LinearLayout positions = chart.findViewById(R.id.depth_chart_positions);
        // Rows 0 to 6 must exist before any is read; only rows 0, 1, 2, 3 and 5 are checked, so
        // rows 4 and 6 may hold anything.
        await(() -> positions.getChildCount() >= 7);
        assertEquals("Point guard", line(positions, 0));
        assertEquals("#5 Ava Tremblay", line(positions, 1));
        assertEquals("#45 Noah Singh", line(positions, 2));
        assertEquals("Forward", line(positions, 3));
        assertEquals("Centre", line(positions, 5));
    }

    /**
     * Reads a child as text; it throws ClassCastException if that child is not a TextView, and
     * NullPointerException past the last child, where getChildAt returns null.
     */
    private static String line(LinearLayout layout, int index) {
        return ((TextView) layout.getChildAt(index)).getText().toString();
    }
}
