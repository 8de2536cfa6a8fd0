package com.belravel.nba.mobile.settings.application;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** The hidden settings screen (testers only). Preview mode makes content come from preview sources. */
public class HiddenSettingsActivity extends YinzMenuActivity {

    public static boolean isInPreviewMode = false;
}
