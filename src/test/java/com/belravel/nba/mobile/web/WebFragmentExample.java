package com.belravel.nba.mobile.web;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belravel.standin.StandInServer;

/**
 * Example (README): a WebFragment hosting the page that this screen's extras, WebActivity's, give;
 * without them, the stand-in's FAQ page.
 */
public class WebFragmentExample extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No extras gives an empty Bundle, so the puts below have somewhere to go.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The FAQ title is only added with the FAQ URL; a caller's URL without a title leaves the
        // title null.
        if (!extras.containsKey("YinzMenuActivity url param")) {
            extras.putString("YinzMenuActivity url param", StandInServer.baseUrl() + "/web/faq.html");
            extras.putString("YinzMenuActivity title param", "FAQ");
        }
        setTitle(extras.getString("YinzMenuActivity title param"));
        // After recreation the fragment manager restores the fragment, so adding again would stack
        // a second one.
        if (savedInstanceState == null) {
            WebFragment fragment = new WebFragment();
            fragment.setArguments(extras);
            // commitNow makes the fragment's views exist when onCreate returns, so tests can find
            // the WebView right after setup.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }
}
