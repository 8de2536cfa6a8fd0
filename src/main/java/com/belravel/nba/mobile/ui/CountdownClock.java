/*
 * Shows a countdown in four text fields (days, hours, minutes, seconds), driven by an Rx interval
 * that takes one second off the stored remaining time on each tick. Either startCountdown overload
 * sets that time, paints it at once and starts ticking. repaint splits the milliseconds into
 * units, and detaching the view cancels the timer.
 */
package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oneup.raptors.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CountdownClock extends LinearLayout {

    @BindView(R.id.days_value)
    TextView mDays;

    @BindView(R.id.hours_value)
    TextView mHours;

    @BindView(R.id.minutes_value)
    TextView mMinutes;

    @BindView(R.id.seconds_value)
    TextView mSeconds;

    private Subscription mCountDownTimer;
    /**
     * Remaining milliseconds. It is written by startCountdown and by each tick, and read by
     * repaint and by the stop check in takeUntil.
     */
    private long mTimeMs;

    public CountdownClock(Context context) {
        super(context);
        init();
    }

    public CountdownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.countdown_clock, this);
        ButterKnife.bind(this);
    }

    public void startCountdown(Date date) {
        // A null date counts as zero, and a date already past gives a negative value. In either
        // case the first tick clamps the time to 0 and the countdown stops.
        long diff = 0;
        if (date != null) {
            diff = date.getTime() - System.currentTimeMillis();
        }
        startCountdown(diff);
    }

    public void startCountdown(long countdownMs) {
        // A new target replaces the running countdown rather than ticking beside it.
        if (mCountDownTimer != null) {
            mCountDownTimer.unsubscribe();
        }
        mTimeMs = countdownMs;
        repaint();

        // The first tick comes one second after the immediate repaint. takeUntil still passes on
        // the tick whose check finds mTimeMs at or below 0 before it completes, so one extra
        // decrement runs and the clamp keeps the value at 0.
        mCountDownTimer = Observable.interval(1, TimeUnit.SECONDS)
                .takeUntil(new Func1<Long, Boolean>() {

                    @Override
                    public Boolean call(Long aLong) {
                        return mTimeMs <= 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        mTimeMs -= 1000;
                        if (mTimeMs <= 0) {
                            mTimeMs = 0;
                        }
                        repaint();
                    }
                });
    }

    public void repaint() {
        long diffMs = mTimeMs;

        // Example: 90061000 ms is 90061 s, leaving 1 second; 1501 minutes leaves 1 minute; 25
        // hours leaves 1 hour; and 1 day remains.
        int seconds = (int) (diffMs / 1000) % 60;
        diffMs = diffMs / 1000 / 60;
        int minutes = (int) (diffMs % 60);
        diffMs = diffMs / 60;
        int hours = (int) (diffMs % 24);
        diffMs = diffMs / 24;
        int days = (int) diffMs;

        mDays.setText(String.valueOf(days));
        mHours.setText(String.valueOf(hours));
        mMinutes.setText(String.valueOf(minutes));
        mSeconds.setText(String.valueOf(seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from setting text after the view leaves the window. Attaching the view again
        // does not restart the countdown.
        if (mCountDownTimer != null) {
            mCountDownTimer.unsubscribe();
        }
    }
}
