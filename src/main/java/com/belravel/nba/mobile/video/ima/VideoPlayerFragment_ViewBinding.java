/*
 * Looks up each of VideoPlayerFragment's views in the inflated layout and stores it in the
 * fragment's matching field, then clears those same fields on unbind. The constructor keeps the
 * fragment so that unbind knows whose fields to null. Nulling that kept reference is what limits
 * each binding to a single unbind.
 */
package com.belravel.nba.mobile.video.ima;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.ProgressSpinner;
import com.oneup.raptors.R;

/**
 * Binds VideoPlayerFragment's views for ButterKnife.bind(fragment, view).
 */
public class VideoPlayerFragment_ViewBinding implements Unbinder {
    private VideoPlayerFragment target;

    public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the view, so every bound field is
        // non-null after construction.
        target.adContainer = Utils.findRequiredViewAsType(source, com.freewheel.ads.R.id.ad_container, "field 'adContainer'", ViewGroup.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_player_video, "field 'videoView'", ImaVideoView.class);
        target.videoViewContainer = Utils.findRequiredViewAsType(source, R.id.video_player_video_container, "field 'videoViewContainer'", ViewGroup.class);
        // upNextContainer and spinnerFrame are fetched as plain Views, with no cast to a narrower
        // type.
        target.upNextContainer = Utils.findRequiredView(source, R.id.up_next_layout_container, "field 'upNextContainer'");
        target.playingNextLabel = Utils.findRequiredViewAsType(source, R.id.playing_next_label, "field 'playingNextLabel'", TextView.class);
        // The field is timeRemaining, but the view id it reads is playing_next_value.
        target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.playing_next_value, "field 'timeRemaining'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", Button.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
        target.secondaryText = Utils.findRequiredViewAsType(source, R.id.secondary_text, "field 'secondaryText'", TextView.class);
        target.spinnerFrame = Utils.findRequiredView(source, R.id.video_activity_spinner_frame, "field 'spinnerFrame'");
        target.spinner = Utils.findRequiredViewAsType(source, R.id.video_activity_spinner, "field 'spinner'", ProgressSpinner.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the binding can be marked cleared before the fragment's fields are
        // released.
        VideoPlayerFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment no longer holds the old view tree. It must be bound
        // again before any of these fields are used.
        target.adContainer = null;
        target.videoView = null;
        target.videoViewContainer = null;
        target.upNextContainer = null;
        target.playingNextLabel = null;
        target.timeRemaining = null;
        target.cancelButton = null;
        target.playIcon = null;
        target.secondaryText = null;
        target.spinnerFrame = null;
        target.spinner = null;
    }
}
