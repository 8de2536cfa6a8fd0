// Stand-in for the Unity player host (the Unity engine build that runs the app's AR scenes, not
// rebuilt here). A plain screen that names the scene it was asked to play and the fan the app handed
// to Unity through its player preferences (written by FetchUserProfileForUnity).
package com.unity3d.player;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

    public static final String EXTRA_SCENE_ID = "unity scene id";
    public static final String EXTRA_USER_DID_SUBMIT = "unity user did submit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences playerPrefs = getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
        String sceneId = getIntent().getStringExtra(EXTRA_SCENE_ID);
        String user = playerPrefs.getString("user_email", "guest");

        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Unity scene " + sceneId + "\nplayer: " + user
                + "\nsubmitted: " + getIntent().getStringExtra(EXTRA_USER_DID_SUBMIT));
        setContentView(text);
    }
}
