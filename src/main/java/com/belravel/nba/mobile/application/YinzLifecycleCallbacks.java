package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Screen events an application wants to see. Activities forward them when their application
 * implements this interface.
 */
public interface YinzLifecycleCallbacks {

    void onCreate(Activity activity, Bundle savedInstanceState);

    /** @return true when the application handled the back press, so the screen must not close. */
    boolean onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
