package com.belravel.nba.mobile.home;

import android.app.Activity;

/** Told when the home's splash screen is gone and which home fragment shows. */
public interface OnSplashGoneInterface {

    void onSplashGone(Activity activity, int fragToDisplay);
}
