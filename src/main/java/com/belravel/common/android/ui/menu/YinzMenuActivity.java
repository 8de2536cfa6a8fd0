package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.bus.events.BadgeCountAvailableEvent;
import com.belravel.common.android.util.RxBus;
import com.oneup.raptors.R;

import rx.Subscription;

/**
 * A screen of the app's menu. It reads the common extras (title, analytics names, path, id, url)
 * before the screen is built, then shows the title bar with the title unless the subclass hides it.
 * When the application turns on badging, the navigation icon shows the application's badge count,
 * read again on resume and on each BadgeCountAvailableEvent.
 */
public class YinzMenuActivity extends YinzActivity {

    public static final String EXTRA_TITLE = "YinzMenuActivity title param";
    public static final String EXTRA_MAJOR_RES = "YinzMenuActivity major res param";
    public static final String EXTRA_MINOR_RES = "YinzMenuActivity minor res param";
    public static final String EXTRA_PATH = "YinzMenuActivity path param";
    public static final String EXTRA_ID = "YinzMenuActivity id param";
    public static final String EXTRA_URL = "YinzMenuActivity url param";

    protected String mTitle;
    protected String analyticsMajorRes;
    protected String analyticsMinorRes;
    protected String path;
    protected String id;
    protected String url;
    /** The team's club id (string resource club_id); names club resources such as fight_song_<id>. */
    protected String clubId;

    private BadgeIcon navigationIcon;
    private Subscription badgeCountSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Subclasses that read (and amend) these before super.onCreate, such as WebActivity, keep their values.
        if (mTitle == null) mTitle = intent.getStringExtra(EXTRA_TITLE);
        if (analyticsMajorRes == null) analyticsMajorRes = intent.getStringExtra(EXTRA_MAJOR_RES);
        if (analyticsMinorRes == null) analyticsMinorRes = intent.getStringExtra(EXTRA_MINOR_RES);
        if (path == null) path = intent.getStringExtra(EXTRA_PATH);
        if (id == null) id = intent.getStringExtra(EXTRA_ID);
        if (url == null) url = intent.getStringExtra(EXTRA_URL);
        clubId = getString(R.string.club_id);
        super.onCreate(savedInstanceState);
        if (hideorshowTitlebar()) {
            populateTitlebar();
        } else {
            hideTitlebar();
        }
        if (((BaseApplication) getApplication()).enableNavIconBadging() && getSupportActionBar() != null) {
            navigationIcon = new BadgeIcon(getSupportActionBar().getThemedContext());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
            badgeCountSubscription = RxBus.getInstance().register(BadgeCountAvailableEvent.class, event -> showBadgeCount());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (navigationIcon != null) {
            showBadgeCount();
        }
    }

    @Override
    protected void onDestroy() {
        if (badgeCountSubscription != null) {
            badgeCountSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /** The application's count for this screen (the message centre clears it by asking). */
    private void showBadgeCount() {
        navigationIcon.setLevel(((BaseApplication) getApplication()).getIconBadgeCount(this));
    }

    /** Shows the title given in the extras, if any. */
    protected void populateTitlebar() {
        if (mTitle != null) {
            setTitle(mTitle);
        }
    }

    public void hideTitlebar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /** @return true to show the title bar. */
    protected boolean hideorshowTitlebar() {
        return true;
    }

    /** @return true to show the bottom navigation. */
    protected boolean hideorshowBottomNav() {
        return true;
    }

    @Override
    public String getAnalyticsMajorString() {
        return analyticsMajorRes;
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    /** The menu icon with its level, the badge count, on a circle at its top right corner when above 0. */
    private static class BadgeIcon extends DrawerArrowDrawable {

        private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int countColor;

        BadgeIcon(Context context) {
            super(context);
            countColor = ContextCompat.getColor(context, R.color.team_primary);
            badgePaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (getLevel() > 0) {
                Rect bounds = getBounds();
                float radius = bounds.height() / 4f;
                badgePaint.setColor(getColor());
                canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, badgePaint);
                badgePaint.setColor(countColor);
                badgePaint.setTextSize(radius * 1.5f);
                canvas.drawText(String.valueOf(getLevel()), bounds.right - radius, bounds.top + radius * 1.5f, badgePaint);
            }
        }

        @Override
        protected boolean onLevelChange(int level) {
            invalidateSelf();
            return true;
        }
    }
}
