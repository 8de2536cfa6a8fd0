/*
 * Builds the settings screen in code as a single padded text view that shows the build's version
 * name through the settings_version string.
 */
package com.belravel.nba.mobile.settings.application;

import android.os.Bundle;
import android.widget.TextView;

import com.oneup.raptors.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobileapp.BuildConfig;

/**
 * The app's settings screen, showing the app's version.
 */
public class ApplicationSettingsActivity extends YinzMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        TextView version = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.settings_padding);
        version.setPadding(padding, padding, padding, padding);
        version.setText(getString(R.string.settings_version, BuildConfig.VERSION_NAME));
        // The text view replaces the whole content view, so no layout resource is inflated.
        setContentView(version);
    }
}
