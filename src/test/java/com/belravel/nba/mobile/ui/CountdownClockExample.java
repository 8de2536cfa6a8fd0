package com.belravel.nba.mobile.ui;

import android.app.Activity;
import android.os.Bundle;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Example (README): a CountdownClock counting down to the time in EXTRA_TIME (ms since the epoch),
 * by default a day after the screen opens.
 */
public class CountdownClockExample extends Activity {

    public static final String EXTRA_TIME = "countdown time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CountdownClock clock = new CountdownClock(this);
        setContentView(clock);
        clock.startCountdown(new Date(getIntent().getLongExtra(EXTRA_TIME, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))));
    }
}
