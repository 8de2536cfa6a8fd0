/*
 * Draws a dashed grey ring and spins it in place while something loads. startAnimation makes the
 * view visible and begins an endless one-second turn at constant speed; stopAnimation ends the
 * turn.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/** A ring that turns while something loads. */
public class ProgressSpinner extends AppCompatImageView {

    public ProgressSpinner(Context context) {
        this(context, null);
    }

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        // The stroke is 4 dp wide, with 12 dp dashes and 6 dp gaps, so the rotation of the ring
        // can be seen.
        ring.setStroke(UiUtils.dpToPixels(4), 0xFFBBBBBB, UiUtils.dpToPixels(12), UiUtils.dpToPixels(6));
        setImageDrawable(ring);
    }

    public void startAnimation() {
        // Pivots at 0.5 of the view's own width and height, so the ring turns about its centre.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        setVisibility(VISIBLE);
        startAnimation(rotation);
    }

    public void stopAnimation() {
        // Only ends the rotation; the view stays visible, so callers hide it themselves.
        clearAnimation();
    }
}
