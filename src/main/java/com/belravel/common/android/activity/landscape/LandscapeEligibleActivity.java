/*
 * Builds the title bar and tab bar views before the base onCreate runs, places the title bar in
 * the action bar, and hides the tab bar when the bottom nav is off. The loading spinner is created
 * lazily and laid over the content.
 */
package com.belravel.common.android.activity.landscape;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.belravel.common.android.ui.TitleBar;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.HashMap;

/** A menu screen that may turn to landscape, with a title bar, a bottom tab bar and a loading spinner. */
public class LandscapeEligibleActivity extends YinzMenuActivity {

    protected TitleBar titlebar;
    protected FrameLayout tabBarLayout;
    protected View tabBar;

    private ProgressBar spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so any code run from within it sees these fields as
        // non-null.
        titlebar = new TitleBar(this);
        tabBarLayout = new FrameLayout(this);
        tabBar = new View(this);
        tabBarLayout.addView(tabBar);

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titlebar);
        }
        // When hideorshowBottomNav() returns false, the tab bar and its layout are both removed
        // from layout.
        if (!hideorshowBottomNav()) {
            tabBarLayout.setVisibility(View.GONE);
            tabBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showSpinner() {
        // The spinner is recreated if it was never made or has since been detached from its
        // parent; it wraps its content and is centred over the screen.
        if (spinner == null || spinner.getParent() == null) {
            spinner = new ProgressBar(this);
            addContentView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideSpinner() {
        // Calling this before any showSpinner does nothing.
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    /** Public for the screen's web view client. */
    @Override
    public void postHideSpinner() {
        // Only widens access to public; the hide is still posted to the UI thread.
        super.postHideSpinner();
    }

    /**
     * Returns a new empty map on each call, so callers may fill it.
     */
    protected HashMap<String, String> getAdobeExtraVars() {
        return new HashMap<String, String>();
    }
}
