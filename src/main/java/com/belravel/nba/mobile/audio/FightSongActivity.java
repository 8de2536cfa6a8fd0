/*
 * Plays one fight song, from a URL extra or else from a raw resource picked by the club id, with a
 * play/pause button, a seek bar and elapsed/remaining times. It also shows lyrics fetched from a
 * URL or read from string resources. The MediaPlayer is the shared state: it is created in
 * onCreate, on resume or on a tap, released in onStop or on permanent focus loss, and code that
 * touches it checks for null first. While playing, a ProgressUpdateThread posts seek bar updates
 * every half second; it stops on pause or focus loss. Seek bar positions run from 0 to 10000 and
 * map linearly onto the song's duration.
 */
package com.belravel.nba.mobile.audio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.Formatter;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Class FightSongActivity
 *          The screen for playing/pausing/seeking the fight song
 **/

public class FightSongActivity extends YinzMenuActivity
        implements AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * Null until initMediaPlayer succeeds, and null again after onStop or a permanent focus loss.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.fight_song_button) ImageView button;
    @BindView(R.id.fight_song_seek_bar) SeekBar seekBar;
    @BindView(R.id.time_elapsed) TextView timeElapsed;
    @BindView(R.id.time_remaining) TextView timeRemaining;
    @BindView(R.id.fight_song_text) TextView fightSongText;
    @BindView(R.id.song_title) TextView fightSongTitle;

    private Unbinder unbinder;

    /**
     * userSeeking blocks thread updates while a finger is on the bar, targetProgress holds the
     * last dragged position for onStopTrackingTouch, and canSeek turns true once initMediaPlayer
     * has set up the bar.
     */
    private boolean userSeeking;
    private int targetProgress;
    private boolean canSeek;

    /**
     * Seek bar scale: progress 5000 is the middle of the song, whatever its length.
     */
    private static final double PROGRESS_MAX = 10000.0;

    private ProgressUpdateThread updateThread;

    public String songId = "";
    public String songUrl = null;
    public String lyricsUrl = null;
    /**
     * The default of a single space trims to empty, so populateTitlebar falls back to mTitle
     * unless the intent supplies a title.
     */
    public String pageTitle = " ";
    public String songTitle = null;

    public static final String EXTRA_SONG_URL = "fight song activity song url extra";
    public static final String EXTRA_LYRICS_URL = "fight song activity lyrics url extra";
    public static final String EXTRA_PAGE_TITLE = "fight song activity page title extra";
    public static final String EXTRA_SONG_TITLE = "fight song activity song title extra";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        userSeeking = false;
        canSeek = false;
        // clubId is inherited; it selects the per-club resources named fight_song_ plus that id.
        songId = clubId;

        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_SONG_URL))
        {
            this.songUrl = intent.getStringExtra(EXTRA_SONG_URL);
        }
        if(intent.hasExtra(EXTRA_LYRICS_URL))
        {
            this.lyricsUrl = intent.getStringExtra(EXTRA_LYRICS_URL);
        }
        if(intent.hasExtra(EXTRA_PAGE_TITLE))
        {
            this.pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
        }
        if(intent.hasExtra(EXTRA_SONG_TITLE))
        {
            this.songTitle = intent.getStringExtra(EXTRA_SONG_TITLE);
        }

        FS.log_d("FightSongActivity", "club id " + songId);

        // Binding has to follow setContentView, and the three loaders run after it because they
        // use the bound views.
        setContentView(R.layout.fight_song_activity);
        unbinder = ButterKnife.bind(this);
        populateTitlebar();
        loadFightSongText();
        initMediaPlayer();
    }

    private void loadFightSongText()
    {
        if(this.songTitle != null)
        {
            fightSongTitle.setVisibility(View.VISIBLE);
            fightSongTitle.setText(songTitle);
        }

        if ( fightSongText == null )
        {
            return;
        }

        // Without a lyrics URL, or after a failed fetch, lyrics come from the per-club string
        // resource; getIdentifier returns 0 when it is absent, getString(0) then throws, and the
        // generic fight_song string is shown instead.
        if (TextUtils.isEmpty(lyricsUrl))
        {
            String strResourceName = "fight_song_" + songId;
            String val = "";

            try
            {
                val = getResources().getString(getResources().getIdentifier(strResourceName, "string", getApplicationContext().getApplicationInfo().packageName));
            }
            catch(Resources.NotFoundException e)
            {
                val = getString(R.string.fight_song);
            }
            fightSongText.setText(val);
            return;
        }

        // The fetch uses the shared cached client on the io scheduler and delivers on the main
        // thread.
        Observable.fromCallable(new Callable<String>() {
            public String call() throws Exception {
                Request request = new Request.Builder().url(lyricsUrl).build();
                Response response = OkConnectionFactory.getCachedClient().newCall(request).execute();
                // The client's CachingInterceptor answers an unreachable server with an error reply
                // (status 800) instead of throwing; only a successful reply holds lyrics.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("Lyrics request failed: " + response.code());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Clearing the URL sends the retry down the local resource branch,
                                // so this recursion happens at most once.
                                lyricsUrl = null;
                                loadFightSongText();
                            }

                            @Override
                            public void onNext(String lyrics) {
                                // The view is null once onDestroy has unbound the views.
                                if (fightSongText != null) {
                                    fightSongText.setText(lyrics);
                                }
                            }
                        }
                );
    }

    @Override
    protected void onResume()
    {
        // After onStop released the player it is rebuilt here but not started; after a pause
        // without stop, a playing song only needs its progress thread back.
        if(mediaPlayer == null)
        {
            initMediaPlayer();
        }
        else if(mediaPlayer.isPlaying())
        {
            startUpdateThread();
        }
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // Playback continues through a pause; only the progress ticker stops.
        stopUpdateThread();
        super.onPause();
    }

    private void initMediaPlayer()
    {
        // Source order is the song URL, then the per-club raw resource, then the generic one; with
        // none of them the activity closes.
        if (TextUtils.isEmpty(songUrl))
        {
            int fightSongResourceId = 0;
            try
            {
                String resName = "fight_song_"+ songId;
                fightSongResourceId = getResources().getIdentifier(resName, "raw", getApplicationInfo().packageName);
            }
            catch(Resources.NotFoundException ignored){}

            // fall back to the generic fight song only when no song-specific one exists
            if ( fightSongResourceId == 0 )
            {
                try
                {
                    fightSongResourceId = getResources().getIdentifier("fight_song", "raw", getApplicationInfo().packageName);
                }
                catch(Resources.NotFoundException ignored){}
            }

            if ( fightSongResourceId == 0 )
            {
                this.finish();
                return;
            }

            mediaPlayer = MediaPlayer.create(this, fightSongResourceId);
        }
        else
        {
            mediaPlayer = MediaPlayer.create(this, Uri.parse(songUrl));
        }

        // The listener, scale and tint are applied on every creation of the player; canSeek stays
        // true from here on.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax((int) PROGRESS_MAX);
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);
        canSeek = true;
    }

    private void startPlaying()
    {
        AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Playback starts only when focus is granted; otherwise nothing plays.
        int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            mediaPlayer.start();
            startUpdateThread();
        }
    }

    @Override
    public void onStop()
    {
        // The player is released on stop, not pause, so audio keeps playing while the screen is
        // only partly covered. Audio focus goes with it; play requests it again.
        if(mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ((AudioManager)getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);

        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.fight_song_button) void onClickButton()
    {
        // Without a player a tap only recreates it, and a second tap starts playback.
        if(mediaPlayer != null)
        {
            if(mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                FS.Resources_setImageResource(button, R.drawable.fightsong_play);
                button.setContentDescription("Play");
            }
            else
            {
                startPlaying();
                FS.Resources_setImageResource(button, R.drawable.fightsong_pause);
                button.setContentDescription("Pause");

            }
        }
        else
        {
            initMediaPlayer();
        }


    }

    @Override
    public void onAudioFocusChange(int focus)
    {
        switch (focus)
        {
            // play at full volume
            case AudioManager.AUDIOFOCUS_GAIN:
                // On regained focus a missing player is rebuilt without starting, a paused one
                // resumes with its ticker, and the volume returns from a duck.
                if(mediaPlayer == null) initMediaPlayer();
                else if(!mediaPlayer.isPlaying())
                {
                    mediaPlayer.start();
                    startUpdateThread();
                }
                // initMediaPlayer leaves it null when the song cannot be loaded
                if(mediaPlayer != null) mediaPlayer.setVolume(1.0f, 1.0f);
                break;

            // lose focus, stop playback
            case AudioManager.AUDIOFOCUS_LOSS:
                if(mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    stopUpdateThread();
                }
                mediaPlayer = null;
                break;

            // lose focus temporarily, stop playback and resume when possible
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if(mediaPlayer != null && mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                    stopUpdateThread();
                }
                break;

            // lose focus temporarily, but duck instead of stop
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if(mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.setVolume(0.1f, 0.1f);
                break;
        }
    }


    // region SeekBar
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // No player after a permanent loss of audio focus, or when the song could not be loaded.
        if(mediaPlayer == null) return;
        // Drags only record the target; the player seeks once, in onStopTrackingTouch. Without
        // canSeek the bar snaps back to the current play position.
        if(fromUser)
        {
            if(canSeek)
            {
                targetProgress = progress;
            }
            else
            {
                seekBar.setProgress((int)((double)mediaPlayer.getCurrentPosition() / (double)mediaPlayer.getDuration() * PROGRESS_MAX));
            }


        }

        // Times are whole seconds: a 180000 ms song at progress 5000 gives elapsed 90 s and remain
        // 180 - 90 = 90 s, both shown as 01:30.
        final int elapsed = (int)(((double)progress / PROGRESS_MAX) * (double)mediaPlayer.getDuration()) / 1000;
        final int remain = mediaPlayer.getDuration() / 1000 - elapsed;
        final int elapsedFine = elapsed * 1000;
        final int remainFine = remain * 1000;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeElapsed.setText(timeText(elapsedFine));
                timeRemaining.setText("-" + timeText(remainFine));
            }
        });

    }

    /**
     * Formats milliseconds as zero-padded mm:ss; 90000 gives "01:30", and minutes are not capped
     * at 59, so 3600000 gives "60:00".
     */
    private static String timeText(int milliseconds)
    {
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);

        int minutes = milliseconds / (60 * 1000);
        int seconds = (milliseconds - (minutes * (60 * 1000))) / 1000;
        formatter.format("%02d:%02d", minutes, seconds);

        return sb.toString();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        userSeeking = false;
        if(mediaPlayer == null) return;
        // Converts the stored bar position to milliseconds: progress 2500 on a 200000 ms song
        // seeks to 50000 ms.
        double progress = (double)targetProgress / PROGRESS_MAX;
        double targetMs = progress * (double)mediaPlayer.getDuration();
        mediaPlayer.seekTo((int)targetMs);
    }

    private void startUpdateThread()
    {
        // Stopping the old thread first makes it exit at its next sleep instead of ticking beside
        // the new one.
        if(updateThread != null)
        {
            stopUpdateThread();
        }

        updateThread = new ProgressUpdateThread();
        updateThread.start();
    }

    private void stopUpdateThread()
    {
        if(updateThread != null)
        {
            // The interrupt wakes the thread from sleep, and the InterruptedException ends its
            // loop.
            updateThread.interrupt();
            updateThread = null;
        }
    }

    private class ProgressUpdateThread extends Thread
    {
        static final long updatePeriodMillis = 500;

        @Override
        public void run()
        {
            // Ticks every 500 ms off the UI thread and posts the seek bar update to it. The player is
            // read on the UI thread, which releases it in onStop, and only while it is still there.
            while (mediaPlayer != null)
            {
                try
                {
                    sleep(updatePeriodMillis);
                }
                catch (InterruptedException ignored)
                {
                    return;
                }

                // Checked again after the sleep, since the UI thread may have released the player
                // meanwhile.
                if(mediaPlayer == null) return;

                FightSongActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onStop may have released the player, and onDestroy unbound the views.
                        if (mediaPlayer == null || seekBar == null) return;
                        final double percent = (double)mediaPlayer.getCurrentPosition() / (double)mediaPlayer.getDuration();
                        final int progress = (int)(PROGRESS_MAX * percent);
                        if (!userSeeking && canSeek && seekBar != null)
                        {
                            seekBar.setProgress(progress);
                        }

                        // At 99% the song counts as finished: for a 120000 ms song that is from
                        // 118800 ms on. The song is then rewound and paused, and the button shows
                        // play again, while the ticker keeps running until stopped.
                        if (percent >= 0.99)
                        {
                            FS.Resources_setImageResource(button, R.drawable.fightsong_play);
                            seekBar.setProgress(0);
                            mediaPlayer.seekTo(0);
                            mediaPlayer.pause();
                        }
                    }
                });
            }
        }
    }
    // endregion SeekBar

    @Override
    protected void populateTitlebar()
    {
        // A title made only of spaces counts as empty; the inherited mTitle is then used when set.
        if(!this.pageTitle.trim().isEmpty())
        {
            this.setTitle(this.pageTitle);
        }
        else
        {
            if (mTitle != null) setTitle(mTitle);
        }
        return;
    }

    @Override
    public String getAnalyticsMajorString()
    {
        return getString(R.string.analytics_res_major_fight_song);
    }

    @Override
    public String getAnalyticsMinorString()
    {
        // Reports the club id taken in onCreate as the minor analytics value.
        return this.songId;
    }

}
