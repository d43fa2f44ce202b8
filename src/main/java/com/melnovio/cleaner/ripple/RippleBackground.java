package com.melnovio.cleaner.ripple;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

/**
 * The even highlight of a RippleDrawable behind its ripples, shown while the view is pressed or
 * focused. It fades in on enter (faster when focused) and out on exit.
 */
public class RippleBackground {

    private static final int OPACITY_ENTER_DURATION = 600;
    private static final int OPACITY_ENTER_DURATION_FAST = 120;
    private static final int OPACITY_EXIT_DURATION = 480;

    public final RippleDrawable mOwner;
    public final Rect mBounds;

    public float mOuterRadius;
    public float mDensity;
    public boolean mHasMaxRadius;
    public float mOuterOpacity;

    public ObjectAnimator mAnimOuterOpacity;

    public RippleBackground(RippleDrawable owner, Rect bounds) {
        mOwner = owner;
        mBounds = bounds;
    }

    /** A style of -1 sizes the highlight to reach the corners of the bounds. */
    public void setup(int maxRadius, float density) {
        mHasMaxRadius = maxRadius != -1;
        mOuterRadius = mHasMaxRadius ? maxRadius : RippleAnimation.halfDiagonal(mBounds);
        mDensity = density;
    }

    public void onHotspotBoundsChanged() {
        if (!mHasMaxRadius) {
            mOuterRadius = RippleAnimation.halfDiagonal(mBounds);
        }
    }

    public void setOuterOpacity(float value) {
        mOuterOpacity = value;
        mOwner.notifyCallback();
    }

    public boolean isVisible() {
        return mOuterOpacity > 0 && mOuterRadius > 0;
    }

    public boolean isAnimating() {
        return mAnimOuterOpacity != null && mAnimOuterOpacity.isRunning();
    }

    public boolean draw(Canvas c, Paint p) {
        final int paintAlpha = p.getAlpha();
        final int alpha = (int) (paintAlpha * mOuterOpacity + 0.5f);
        if (alpha > 0 && mOuterRadius > 0) {
            p.setAlpha(alpha);
            c.drawCircle(0, 0, mOuterRadius, p);
            p.setAlpha(paintAlpha);
            return true;
        }
        return false;
    }

    /** Bounds relative to the hotspot centre: it paints only inside the hotspot bounds. */
    public void getBounds(Rect bounds) {
        bounds.set(mBounds);
        bounds.offset(-(int) mBounds.exactCenterX(), -(int) mBounds.exactCenterY());
    }

    public void enter(boolean focused) {
        fadeTo(1, focused ? OPACITY_ENTER_DURATION_FAST : OPACITY_ENTER_DURATION);
    }

    public void exit() {
        fadeTo(0, OPACITY_EXIT_DURATION);
    }

    public final void fadeTo(float opacity, int duration) {
        if (mAnimOuterOpacity != null) {
            mAnimOuterOpacity.cancel();
        }
        mAnimOuterOpacity = ObjectAnimator.ofFloat(this, "outerOpacity", mOuterOpacity, opacity);
        mAnimOuterOpacity.setDuration(duration);
        mAnimOuterOpacity.setInterpolator(new LinearInterpolator());
        mAnimOuterOpacity.start();
    }
}
