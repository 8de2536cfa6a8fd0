/*
 * Plays a single media item, passed as a serialized intent extra, in a VideoPlayerFragment. It
 * also records the item in the read-items store that IsItemReadTask checks. The player fragment is
 * added only on first creation, and the options sheet either shares the item's URL as plain text
 * or closes the screen. As the player's host, the activity reports that there is no following item
 * and finishes when a next video is requested.
 */
package com.belravel.nba.mobile.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.recycler.IsItemReadTask;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;
import com.belravel.nba.mobile.video.ima.BottomSheetDialog;
import com.belravel.nba.mobile.video.ima.VideoPlayerFragment;
import com.oneup.raptors.R;

import java.util.Arrays;

/**
 * Plays one media item full screen in a VideoPlayerFragment. The options button opens a sheet to
 * share the item or close the player.
 */
public class MediaActivity extends YinzMenuActivity implements VideoPlayerHostInterface {

    public static final String EXTRA_MEDIA_ITEM = "MediaActivity media item";
    private static final String PLAYER_TAG = "MediaActivity player";

    private MediaItem mediaItem;

    public static void playMediaItem(Activity activity, MediaItem mediaItem, String analyticsMajor) {
        playMediaItem(activity, mediaItem, analyticsMajor, null);
    }

    /**
     * analyticsMinor may be null. Starting an activity from a context that is not an activity,
     * such as the application, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
     * case.
     */
    public static void playMediaItem(Context context, MediaItem mediaItem, String analyticsMajor, String analyticsMinor) {
        Intent intent = new Intent(context, MediaActivity.class)
                .putExtra(EXTRA_MEDIA_ITEM, mediaItem)
                .putExtra(EXTRA_MAJOR_RES, analyticsMajor)
                .putExtra(EXTRA_MINOR_RES, analyticsMinor)
                .putExtra(EXTRA_TITLE, mediaItem.title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra gives null and the screen finishes at once. An extra of another type
        // makes the cast throw.
        mediaItem = (MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM);
        super.onCreate(savedInstanceState);
        if (mediaItem == null) {
            finish();
            return;
        }
        // Played items show the home cards' read overlay (IsItemReadTask).
        String readKey = TextUtils.isEmpty(mediaItem.id) ? mediaItem.groupId : mediaItem.id;
        // The key is the item id, or the group id when the id is empty. When both are empty
        // nothing is recorded. IsItemReadTask only checks whether the key exists, so the stored
        // true value itself is never read there.
        if (!TextUtils.isEmpty(readKey)) {
            getSharedPreferences(IsItemReadTask.PREFS_READ_ITEMS, MODE_PRIVATE).edit().putBoolean(readKey, true).apply();
        }
        // After a recreation the fragment manager restores the player under PLAYER_TAG, so adding
        // it again would stack a second player. commitNow adds it synchronously, and a null major
        // analytics value is passed as an empty string.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.media_activity_player_frame, VideoPlayerFragment.newInstance(
                            analyticsMajorRes == null ? "" : analyticsMajorRes, analyticsMinorRes, mediaItem, false, true), PLAYER_TAG)
                    .commitNow();
        }
        findViewById(R.id.media_activity_options).setOnClickListener(v -> showOptions());
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.media_activity);
    }

    private void showOptions() {
        BottomSheetDialog.Companion.build(this, Arrays.asList(
                new BottomSheetDialog.ListItem(this, R.drawable.media_option_share, R.string.media_option_share, 0, v -> share()),
                new BottomSheetDialog.ListItem(this, R.drawable.media_option_close, R.string.media_option_close, 0, v -> finish())
        )).show(getSupportFragmentManager(), "MediaActivity options");
    }

    /**
     * The chooser lets the user pick the app, with the item's title as the subject and its URL as
     * the text.
     */
    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mediaItem.title)
                .putExtra(Intent.EXTRA_TEXT, mediaItem.url);
        startActivity(Intent.createChooser(send, getString(R.string.media_option_share)));
    }

    /** A single item has no next one. */
    @Override
    public boolean onMediaCompleted() {
        return false;
    }

    /**
     * With only one item there is nothing to advance to, so a request for the next video closes
     * the player.
     */
    @Override
    public void onNextVideoRequested() {
        finish();
    }
}
