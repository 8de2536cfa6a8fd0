/*
 * Robolectric tests of the media activity's video player: a preroll ad from the link's ad tag
 * plays before the content, an unreachable ad or a link without ad parameters goes straight to
 * content, a missing file shows an error dialog, and the options sheet closes the player and does
 * not survive recreation. Each test opens the VIDEO feature link through openFromHome and builds
 * the activity from the intent it returns. The playing helper reports the URI of the ExoPlayer's
 * current item, which the tests poll.
 */
package com.belravel.nba.mobile.media;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belravel.nba.mobile.video.ima.ImaVideoView;
import com.belravel.nba.mobile.video.ima.VideoPlayerFragment;
import com.belravel.nba.mobile.video.ima.VideoPlayerInterface;
import com.belravel.standin.StandInServer;
import com.google.android.exoplayer2.MediaItem;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Base URL for both content and ad files; the tests append file names to it.
     */
    private static final String MEDIA = "http://localhost:8765/config/media/";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * The query is appended after the content URL, so extra link parameters such as the ad
     * settings follow it.
     */
    private MediaActivity open(String query) {
        Intent intent = openFromHome("yc://feature/VIDEO?id=v1&title=Clip&url=" + MEDIA + "highlights.wav" + query);
        return Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
    }

    /**
     * Gives an empty string until the player exists and has a current item, so endsWith checks can
     * be polled from the start.
     */
    private static String playing(ImaVideoView view) {
        MediaItem item = view.getExoPlayer() == null ? null : view.getExoPlayer().getCurrentMediaItem();
        return item == null ? "" : item.localConfiguration.uri.toString();
    }

    @Test
    public void prerollPlaysThenTheContent() throws Exception {
        MediaActivity activity = open("&ad_channel=highlights&ad_tag_url=" + MEDIA + "preroll_ad.wav");
        // The player fragment is taken as the first fragment in the activity's manager.
        VideoPlayerFragment player = (VideoPlayerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ImaVideoView view = activity.findViewById(R.id.video_player_video);
        await(() -> playing(view).endsWith("preroll_ad.wav"));
        assertTrue(player.isAdPlaying());

        // Reads the view's private callbacks list; looping over a copy keeps the loop valid if a
        // callback changes the list when told the ad completed.
        List<VideoPlayerInterface.PlayerCallback> callbacks = ReflectionHelpers.getField(view, "callbacks");
        for (VideoPlayerInterface.PlayerCallback callback : new ArrayList<>(callbacks)) {
            callback.onCompleted();
        }
        await(() -> playing(view).endsWith("highlights.wav"));
        assertFalse(player.isAdPlaying());
        // Content starts with playWhenReady set, and the fragment's pause and resume below turn it
        // off and back on.
        assertTrue(view.getExoPlayer().getPlayWhenReady());

        player.onPause();
        assertFalse(view.getExoPlayer().getPlayWhenReady());
        player.onResume();
        assertTrue(view.getExoPlayer().getPlayWhenReady());
    }

    @Test
    public void anUnreachableAdGivesWayToTheContent() throws Exception {
        // The ad is requested from localhost port 1, so its load fails and the player falls back
        // to the content.
        MediaActivity activity = open("&ad_channel=highlights&ad_tag_url=http://localhost:1/preroll_ad.wav");
        VideoPlayerFragment player = (VideoPlayerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ImaVideoView view = activity.findViewById(R.id.video_player_video);
        await(() -> playing(view).endsWith("highlights.wav"));
        assertFalse(player.isAdPlaying());
    }

    @Test
    public void aMissingVideoShowsAnError() throws Exception {
        Intent intent = openFromHome("yc://feature/VIDEO?id=v2&title=Gone&url=" + MEDIA + "missing.wav");
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        // The error dialog appears only after the failed load, so it is awaited; by then the
        // spinner frame is hidden.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Something went wrong! Please try again later.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.video_activity_spinner_frame).getVisibility());
    }

    @Test
    public void noPrerollWhenTheChannelHasNoInterval() throws Exception {
        MediaActivity activity = open("");
        VideoPlayerFragment player = (VideoPlayerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ImaVideoView view = activity.findViewById(R.id.video_player_video);
        await(() -> playing(view).endsWith("highlights.wav"));
        assertFalse(player.isAdPlaying());
    }

    @Test
    public void optionsSheetClosesThePlayer() {
        MediaActivity activity = open("");
        activity.findViewById(R.id.media_activity_options).performClick();
        // Pending fragment transactions and main-looper work are flushed so that the sheet exists
        // before it is looked up by tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MediaActivity options");
        ViewGroup rows = (ViewGroup) sheet.getView();
        // The sheet's root holds two rows, and the second is the close option.
        assertEquals(2, rows.getChildCount());
        View close = rows.getChildAt(1);
        assertEquals(activity.getString(R.string.media_option_close), ((TextView) close.findViewById(R.id.text)).getText().toString());
        close.performClick();
        // Clicking close finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsSheetClosesWhenTheScreenIsRecreated() {
        ActivityController<MediaActivity> screen = Robolectric.buildActivity(MediaActivity.class,
                openFromHome("yc://feature/VIDEO?id=v1&title=Clip&url=" + MEDIA + "highlights.wav")).setup();
        screen.get().findViewById(R.id.media_activity_options).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // recreate destroys and rebuilds the activity; the sheet must not come back in the new
        // fragment manager.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("MediaActivity options"));
    }
}
