/*
 * Binds FightSongActivity's views and button click, and clears them again, for ButterKnife.bind on
 * that activity. The constructor looks up each view by id under the given root, failing when one
 * is missing or of the wrong type, and stores it in the activity's fields. It wraps the button
 * click in a debouncing listener that calls onClickButton. unbind nulls those fields and the
 * listener, and may run only once.
 */
package com.belravel.nba.mobile.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oneup.raptors.R;

public class FightSongActivity_ViewBinding implements Unbinder {
    private FightSongActivity target;

    private View fightSongButtonView;

    public FightSongActivity_ViewBinding(FightSongActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view, which
        // holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public FightSongActivity_ViewBinding(final FightSongActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fight_song_button, "field 'button' and method 'onClickButton'");
        target.button = Utils.castView(view, R.id.fight_song_button, "field 'button'", ImageView.class);
        fightSongButtonView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not toggle
        // playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickButton();
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.fight_song_seek_bar, "field 'seekBar'", SeekBar.class);
        target.timeElapsed = Utils.findRequiredViewAsType(source, R.id.time_elapsed, "field 'timeElapsed'", TextView.class);
        target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.time_remaining, "field 'timeRemaining'", TextView.class);
        target.fightSongText = Utils.findRequiredViewAsType(source, R.id.fight_song_text, "field 'fightSongText'", TextView.class);
        target.fightSongTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'fightSongTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FightSongActivity target = this.target;
        // A second unbind throws; clearing target first marks the bindings as gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.seekBar = null;
        target.timeElapsed = null;
        target.timeRemaining = null;
        target.fightSongText = null;
        target.fightSongTitle = null;

        // Removing the listener drops the callback that still refers to the activity.
        fightSongButtonView.setOnClickListener(null);
        fightSongButtonView = null;
    }
}
