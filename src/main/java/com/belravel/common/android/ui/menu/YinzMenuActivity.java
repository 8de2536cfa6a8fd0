package com.belravel.common.android.ui.menu;

import android.content.Intent;
import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.oneup.raptors.R;

/**
 * A screen of the app's menu. It reads the common extras (title, analytics names, path, id, url)
 * before the screen is built, then shows the title bar with the title unless the subclass hides it.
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
}
