package com.belravel.nba.mobile.calendar;

import static com.dranotix.purchase.TicketTestSupport.openFromHome;

import android.app.Activity;

import com.belravel.standin.StandInServer;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

class CalendarTestSupport {

    static <T extends Activity> T open(Class<T> screen, String link) {
        StandInServer.start();
        try {   // Picasso.get() needs its context provider, which Robolectric may not start
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
        return Robolectric.buildActivity(screen, openFromHome(link)).setup().get();
    }
}
