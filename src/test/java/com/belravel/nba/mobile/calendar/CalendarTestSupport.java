package com.belravel.nba.mobile.calendar;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belravel.nba.mobile.application.AppLauncher;
import com.belravel.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

class CalendarTestSupport {

    static <T extends Activity> T open(Class<T> screen, String link) throws Exception {
        StandInServer.start();
        AppLauncher.createProviders();
        return Robolectric.buildActivity(screen, openFromHome(link)).setup().get();
    }

    /** Opens the screen up to resumed; its feed's answer waits on the main looper until a test runs it. */
    static <T extends Activity> T openBeforeItsFeed(Class<T> screen, String link) throws Exception {
        StandInServer.start();
        AppLauncher.createProviders();
        return Robolectric.buildActivity(screen, openFromHome(link)).create().start().resume().get();
    }

    /** A quick right-to-left swipe across the month grid (forward a month); a second passes after it, so the next is no double tap. */
    static void swipeForward(View grid) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 100, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }
}
