/*
 * Drives the fight song screen, opened through a home link, with the media player shadowed. Tests
 * cover play, pause, seeking and audio focus on a loaded song, and giving up focus when the screen
 * stops. They also cover a song source that cannot load and lyrics that fall back to the bundled
 * text. Setup runs before every test and makes each source report a 200000 ms duration with no
 * preparation delay, unless a test replaces the provider.
 */
package com.belravel.nba.mobile.audio;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.belravel.nba.mobile.AppTestSupport;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FightSongTest {

    @Before
    public void setUp() {
        StandInServer.start();
        AppTestSupport.enableButterKnifeClicks();
        // MediaInfo takes the duration and the preparation delay in milliseconds: 200000 ms is
        // 3:20 of audio that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
    }

    private FightSongActivity open(String link) {
        return Robolectric.buildActivity(FightSongActivity.class, openFromHome(link)).setup().get();
    }

    @Test
    public void playsPausesSeeksAndPausesOnFocusLoss() {
        FightSongActivity song = open("yc://feature/FIGHT_SONG");
        // The player is a private field, read by reflection so its state can be checked directly.
        MediaPlayer player = ReflectionHelpers.getField(song, "mediaPlayer");
        assertEquals(song.getString(R.string.fight_song), ((TextView) song.findViewById(R.id.fight_song_text)).getText().toString());

        // The first click starts playback, and the button's content description changes to Pause.
        song.findViewById(R.id.fight_song_button).performClick();
        assertTrue(player.isPlaying());
        assertEquals("Pause", song.findViewById(R.id.fight_song_button).getContentDescription());

        // Seek bar progress 5000 is expected to land at 100000 ms, half of the 200000 ms duration.
        // Elapsed therefore reads 01:40 and remaining reads -01:40 (200000 - 100000 = 100000 ms).
        song.onProgressChanged(song.seekBar, 5000, true);
        song.onStopTrackingTouch(song.seekBar);
        // Runs the work the seek posted to the main looper before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:40", song.timeElapsed.getText().toString());
        assertEquals("-01:40", song.timeRemaining.getText().toString());
        // the player keeps playing after the seek, so its clock may have moved on a little
        assertTrue(Math.abs(player.getCurrentPosition() - 100000) < 1000);

        // A transient focus loss is expected to pause playback.
        song.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
    }

    @Test
    public void leavingTheScreenGivesUpAudioFocus() {
        ActivityController<FightSongActivity> screen = Robolectric.buildActivity(FightSongActivity.class, openFromHome("yc://feature/FIGHT_SONG")).setup();
        FightSongActivity song = screen.get();
        song.findViewById(R.id.fight_song_button).performClick();
        // After pause and stop, the screen itself must be the listener whose audio focus was last
        // abandoned.
        screen.pause().stop();
        assertEquals(song, shadowOf(song.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aSongThatCannotLoadSurvivesFocusChangesAndDrags() {
        String unreachable = "http://localhost:1/song.mp3";
        // Returns null media info only for the unreachable source, so that source gets no media
        // info; the test then expects the screen to hold no player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(unreachable)) ? null : new ShadowMediaPlayer.MediaInfo(200000, 0));
        FightSongActivity song = open("yc://feature/FIGHT_SONG?song_url=" + unreachable);
        assertNull(ReflectionHelpers.getField(song, "mediaPlayer"));
        // Every kind of focus change and a full seek-bar drag must pass without a player, and the
        // screen must not finish.
        song.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        song.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        song.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        song.onProgressChanged(song.seekBar, 5000, true);
        song.onStopTrackingTouch(song.seekBar);
        assertFalse(song.isFinishing());
    }

    @Test
    public void unreachableLyricsFallBackToTheBundledText() throws Exception {
        // The lyrics URL points at port 1 on localhost, which the test treats as unreachable.
        FightSongActivity song = open("yc://feature/FIGHT_SONG?lyrics_url=http://localhost:1/lyrics");
        TextView lyrics = song.findViewById(R.id.fight_song_text);
        // Waits for any text to appear, then expects it to equal the bundled fight_song string.
        await(() -> lyrics.getText().length() != 0);
        assertEquals(song.getString(R.string.fight_song), lyrics.getText().toString());
    }
}
