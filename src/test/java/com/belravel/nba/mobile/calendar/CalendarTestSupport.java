package com.belravel.nba.mobile.calendar;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;

import android.app.Activity;

import com.belravel.nba.mobile.application.AppLauncher;
import com.belravel.standin.StandInServer;

import org.robolectric.Robolectric;

class CalendarTestSupport {

    static <T extends Activity> T open(Class<T> screen, String link) throws Exception {
        StandInServer.start();
        AppLauncher.createProviders();
        return Robolectric.buildActivity(screen, openFromHome(link)).setup().get();
    }
}
