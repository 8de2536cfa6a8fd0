/*
 * Drives a CountdownClock inside CountdownClockExample on Robolectric with RxJava's computation
 * scheduler swapped for a TestScheduler, so ticks come only when the test advances virtual time.
 * Each check idles the main looper and then reads the day, hour, minute and second views as one
 * space-separated string. The hook is installed before each screen is built and reset after each
 * test.
 */
package com.belravel.nba.mobile.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oneup.raptors.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** CountdownClock in its example screen (README). */
@RunWith(RobolectricTestRunner.class)
public class CountdownClockTest {

    /**
     * Virtual time moves only on advanceTimeBy; the hook below hands this scheduler out wherever
     * the computation scheduler is asked for.
     */
    private final TestScheduler clock = new TestScheduler();
    private Activity example;

    @After
    public void tearDown() {
        // Restores RxJava's real schedulers so the TestScheduler does not leak into later tests.
        RxJavaHooks.reset();
    }

    private String shown() {
        // Ticks reach the views through posts to the main thread, so the looper must be drained
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return text(R.id.days_value) + " " + text(R.id.hours_value) + " " + text(R.id.minutes_value) + " " + text(R.id.seconds_value);
    }

    private String text(int id) {
        return ((TextView) example.findViewById(id)).getText().toString();
    }

    @Test
    public void countsDownToTheTimeOnceASecondAndStopsAtZero() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // A run's first screen takes seconds to build; building one first lets the next open well
        // within the 0.9 s margin below.
        Robolectric.buildActivity(CountdownClockExample.class).setup();
        // Target is 2 h 3 min 4 s plus 900 ms ahead; as long as the screen opens within those 900
        // ms, just over 2:03:04 remains, which the first check expects to show as "0 2 3 4".
        long time = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2) + TimeUnit.MINUTES.toMillis(3) + TimeUnit.SECONDS.toMillis(4) + 900;
        example = Robolectric.buildActivity(CountdownClockExample.class,
                new Intent(RuntimeEnvironment.getApplication(), CountdownClockExample.class).putExtra(CountdownClockExample.EXTRA_TIME, time)).setup().get();
        assertEquals("0 2 3 4", shown());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals("0 2 3 3", shown());
        // 2:03:03 less 4 more seconds gives 2:02:59.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals("0 2 2 59", shown());
        // ten seconds at a time: more ticks at once than observeOn's buffer holds would end the countdown
        for (int i = 0; i < 800; i++) {
            // 800 steps of 10 s cover 8000 s, more than the 7379 s (2:02:59) left, so the clock
            // must reach zero and then hold there.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            shown();
        }
        assertEquals("0 0 0 0", shown());
    }

    @Test
    public void aNewTargetReplacesTheRunningCountdown() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        example = Robolectric.buildActivity(CountdownClockExample.class).setup().get();
        CountdownClock countdown = (CountdownClock) ((ViewGroup) example.findViewById(android.R.id.content)).getChildAt(0);
        // Given a one-minute span, not the day-long default; 10 virtual seconds later the view
        // reads 50 s, so this countdown has replaced the first.
        countdown.startCountdown(TimeUnit.MINUTES.toMillis(1));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals("0 0 0 50", shown());
    }
}
