/*
 * Reuses RippleAnimation's drawing with every tween held at 1, so draw paints a circle of
 * mOuterRadius on the centre and only the opacity animates. fadeTo cancels any running fade and
 * starts a linear one from the current opacity, so a quick enter followed by an exit reverses
 * smoothly instead of jumping.
 */
package com.melnovio.cleaner.ripple;

import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

/**
 * The even highlight of a RippleDrawable behind its ripples, shown while the view is pressed or
 * focused: a ripple that stands at full radius on the centre. It fades in on enter (faster when
 * focused) and out on exit.
 */
public class RippleBackground extends RippleAnimation {

    private static final int OPACITY_ENTER_DURATION = 600;
    private static final int OPACITY_ENTER_DURATION_FAST = 120;
    private static final int OPACITY_EXIT_DURATION = 480;

    public RippleBackground(RippleDrawable owner, Rect bounds) {
        super(owner, bounds, bounds.exactCenterX(), bounds.exactCenterY());
        // Opacity starts at 0 so that draw returns false until the first enter.
        mTweenRadius = mTweenX = mTweenY = 1;
        mOpacity = 0;
    }

    public boolean isVisible() {
        // mOuterRadius stays 0 until setup runs, so a background that has not been sized counts as
        // invisible.
        return mOpacity > 0 && mOuterRadius > 0;
    }

    public boolean isAnimating() {
        return mAnimOpacity != null && mAnimOpacity.isRunning();
    }

    public void enter(boolean focused) {
        fadeTo(1, focused ? OPACITY_ENTER_DURATION_FAST : OPACITY_ENTER_DURATION);
    }

    @Override
    public void exit() {
        fadeTo(0, OPACITY_EXIT_DURATION);
    }

    public final void fadeTo(float opacity, int duration) {
        cancel();
        // The duration does not depend on distance: fading from 0.9 to 1 takes the same 600 ms as
        // fading from 0.
        mAnimOpacity = start("opacity", mOpacity, opacity, duration, 0, new LinearInterpolator());
    }
}
