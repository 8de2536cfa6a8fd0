package com.belravel.nba.mobile.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.oneup.raptors.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class CountdownClockTest {

    private final TestScheduler clock = new TestScheduler();
    private CountdownClock countdown;

    @Before
    public void setUp() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        countdown = new CountdownClock(activity);
        activity.setContentView(countdown);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private String shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return text(R.id.days_value) + " " + text(R.id.hours_value) + " " + text(R.id.minutes_value) + " " + text(R.id.seconds_value);
    }

    private String text(int id) {
        return ((TextView) countdown.findViewById(id)).getText().toString();
    }

    @Test
    public void countsDownToTheDateOnceASecond() {
        countdown.startCountdown(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(3)
                + TimeUnit.MINUTES.toMillis(4) + TimeUnit.SECONDS.toMillis(5) + 500));
        assertEquals("2 3 4 5", shown());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals("2 3 4 4", shown());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals("2 3 3 59", shown());
    }

    @Test
    public void aPastDateStopsAtZero() {
        countdown.startCountdown(new Date(System.currentTimeMillis() - 5000));
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertEquals("0 0 0 0", shown());
    }
}
