// Stand-in for the VR (Cardboard) player screen, a device-bound player that is not rebuilt: shows the
// title, disclaimer and video URL that the app's Config set, in its colours.
package com.belravel.vrplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belravel.vrplayer.config.Config;

public class VrPlayerActivity extends Activity {
    public static final String EXTRA_URL = "vr_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Config.activityTitle);
        TextView text = new TextView(this);
        text.setTextColor(getColor(Config.primaryColor));
        text.setBackgroundColor(android.graphics.Color.WHITE);
        text.setText(getString(Config.disclaimerString) + "\n" + getIntent().getStringExtra(EXTRA_URL));
        setContentView(text);
    }
}
