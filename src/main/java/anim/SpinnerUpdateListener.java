/*
 * On each animator frame, copies the animated Float into the spinner's angle field and invalidates
 * the view, so the spinner redraws with the new arc.
 */
package anim;

import android.animation.ValueAnimator;

import app.player.controls.LoadingSpinnerView;

/**
 * Turns the spinner's arc to the animator's current angle.
 */
public final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final LoadingSpinnerView spinner;

    public SpinnerUpdateListener(int index, LoadingSpinnerView spinner) {
        this.index = index;
        this.spinner = spinner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator that produces Float values; any other value type throws
        // ClassCastException.
        this.spinner.angle = (Float) animator.getAnimatedValue();
        this.spinner.invalidate();
    }
}
