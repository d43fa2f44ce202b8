/*
 * Computes and draws a single animated circle for a RippleDrawable. setup fixes the outer radius
 * and clamps the start point. enter and exit start ObjectAnimators that drive the radius, x and y
 * tweens towards 1 and the opacity towards 0 through the reflective setters, each of which calls
 * notifyCallback so the owner redraws. draw reads the lerped position and radius on each frame, in
 * coordinates relative to the bounds centre. setup must run before enter, because the durations
 * and the clamping depend on mOuterRadius and mDensity.
 */
package com.melnovio.cleaner.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

/**
 * One touch ripple of a RippleDrawable, drawn relative to the hotspot centre. It grows from the
 * finger towards the centre while pressed and fades out after exit; when the fade ends it removes
 * itself from its owner.
 */
public class RippleAnimation {

    private static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final float WAVE_TOUCH_DOWN_ACCELERATION = 1024.0f;
    private static final float WAVE_TOUCH_UP_ACCELERATION = 3400.0f;
    private static final float WAVE_OPACITY_DECAY_VELOCITY = 3.0f;
    private static final long RIPPLE_ENTER_DELAY = 80;

    public final RippleDrawable mOwner;
    public final Rect mBounds;

    public float mOuterRadius;
    public float mDensity;
    public boolean mHasMaxRadius;

    public float mStartingX;
    public float mStartingY;
    public float mClampedStartingX;
    public float mClampedStartingY;

    /** 0 at the finger, 1 at full radius and at the centre. */
    public float mTweenRadius;
    public float mTweenX;
    public float mTweenY;
    public float mOpacity = 1;

    public ObjectAnimator mAnimRadius;
    public ObjectAnimator mAnimOpacity;
    public ObjectAnimator mAnimX;
    public ObjectAnimator mAnimY;

    public boolean mCanceled;

    public RippleAnimation(RippleDrawable owner, Rect bounds, float startingX, float startingY) {
        mOwner = owner;
        mBounds = bounds;
        mStartingX = startingX;
        mStartingY = startingY;
    }

    /** A max radius of -1 sizes the ripple to reach the corners of the bounds. */
    public void setup(int maxRadius, float density) {
        // -1 is the only sentinel. Any other value, 0 included, is used as a fixed radius and is
        // not refreshed by onHotspotBoundsChanged.
        mHasMaxRadius = maxRadius != -1;
        mOuterRadius = mHasMaxRadius ? maxRadius : halfDiagonal(mBounds);
        mDensity = density;
        clampStartingPosition();
    }

    /**
     * Only ripples sized from their bounds follow a bounds change; mBounds is the Rect passed to
     * the constructor, read here as it now stands.
     */
    public void onHotspotBoundsChanged() {
        if (!mHasMaxRadius) {
            mOuterRadius = halfDiagonal(mBounds);
            clampStartingPosition();
        }
    }

    public void setRadiusGravity(float value) {
        mTweenRadius = value;
        mOwner.notifyCallback();
    }

    public void setXGravity(float value) {
        mTweenX = value;
        mOwner.notifyCallback();
    }

    public void setYGravity(float value) {
        mTweenY = value;
        mOwner.notifyCallback();
    }

    public void setOpacity(float value) {
        mOpacity = value;
        mOwner.notifyCallback();
    }

    public float getCurrentX() {
        // Starts at the clamped touch offset from the centre and slides to 0 as mTweenX reaches 1:
        // with the touch 40 px right of centre, x is 40 at tween 0, 20 at 0.5 and 0 at 1.
        return lerp(mClampedStartingX - mBounds.exactCenterX(), 0, mTweenX);
    }

    public float getCurrentY() {
        return lerp(mClampedStartingY - mBounds.exactCenterY(), 0, mTweenY);
    }

    public float getCurrentRadius() {
        return lerp(0, mOuterRadius, mTweenRadius);
    }

    public boolean draw(Canvas c, Paint p) {
        final int paintAlpha = p.getAlpha();
        // Scales the paint's alpha by mOpacity, rounded to the nearest integer: alpha 255 at
        // opacity 0.5 gives (int) 128.0 = 128. The alpha is put back afterwards so the caller's
        // paint is unchanged by this call.
        final int alpha = (int) (paintAlpha * mOpacity + 0.5f);
        final float radius = getCurrentRadius();
        if (alpha > 0 && radius > 0) {
            p.setAlpha(alpha);
            c.drawCircle(getCurrentX(), getCurrentY(), radius, p);
            p.setAlpha(paintAlpha);
            return true;
        }
        // false tells the caller that nothing was drawn, either because the ripple has faded out
        // or because its radius is zero.
        return false;
    }

    /** Bounds relative to the hotspot centre: it paints only inside the hotspot bounds. */
    public void getBounds(Rect bounds) {
        bounds.set(mBounds);
        // Offsets by the centre truncated to whole pixels: bounds 0,0,101,101 have centre 50.5 and
        // become -50,-50,51,51.
        bounds.offset(-(int) mBounds.exactCenterX(), -(int) mBounds.exactCenterY());
    }

    /** Moves the point the ripple grows from, e.g. while the finger moves. */
    public void move(float x, float y) {
        mStartingX = x;
        mStartingY = y;
        clampStartingPosition();
    }

    public void enter() {
        // Cancels first so the old animators stop writing the tweens. The new ones start from the
        // current tween values, so entering again continues the motion instead of restarting it.
        cancel();
        // The duration is 1000·sqrt(radius / 1024 · density) ms. With mOuterRadius 300 and density
        // 3, sqrt(0.8789) ≈ 0.9375, which gives 938 ms; bigger ripples and denser screens grow
        // more slowly.
        final int duration = (int) (1000 * Math.sqrt(mOuterRadius / WAVE_TOUCH_DOWN_ACCELERATION * mDensity) + 0.5);
        mAnimRadius = start("radiusGravity", mTweenRadius, 1, duration, RIPPLE_ENTER_DELAY, LINEAR_INTERPOLATOR);
        mAnimX = start("xGravity", mTweenX, 1, duration, RIPPLE_ENTER_DELAY, LINEAR_INTERPOLATOR);
        mAnimY = start("yGravity", mTweenY, 1, duration, RIPPLE_ENTER_DELAY, LINEAR_INTERPOLATOR);
    }

    public void exit() {
        // While enter is still running, only the radius left to cover counts; otherwise the whole
        // outer radius is used, even if the tween has already reached 1.
        final float remaining = mAnimRadius != null && mAnimRadius.isRunning()
                ? mOuterRadius - getCurrentRadius() : mOuterRadius;
        cancel();
        // Divides by the sum of both accelerations, so exit is faster than enter: radius 300 and
        // density 3 give sqrt(300/4424·3) ≈ 0.451, which is 451 ms.
        final int radiusDuration = (int) (1000 * Math.sqrt(remaining
                / (WAVE_TOUCH_UP_ACCELERATION + WAVE_TOUCH_DOWN_ACCELERATION) * mDensity) + 0.5);
        // The fade time scales with the current opacity: full opacity gives 1000/3 + 0.5, or 333
        // ms, and half opacity gives 167 ms.
        final int opacityDuration = (int) (1000 * mOpacity / WAVE_OPACITY_DECAY_VELOCITY + 0.5f);
        final TimeInterpolator decelerate = new DecelerateLog();
        mAnimRadius = start("radiusGravity", mTweenRadius, 1, radiusDuration, 0, decelerate);
        mAnimX = start("xGravity", mTweenX, 1, radiusDuration, 0, decelerate);
        mAnimY = start("yGravity", mTweenY, 1, radiusDuration, 0, decelerate);
        mAnimOpacity = ObjectAnimator.ofFloat(this, "opacity", mOpacity, 0);
        mAnimOpacity.setDuration(opacityDuration);
        mAnimOpacity.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimOpacity.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled fade leaves the ripple to whoever cancelled it.
                if (!mCanceled) {
                    // The owner keeps drawing the ripple until the fade finishes, and removal
                    // happens here at its natural end.
                    mOwner.removeRipple(RippleAnimation.this);
                }
            }
        });
        mAnimOpacity.start();
    }

    /** Stops every running animation without removing the ripple from its owner. */
    public void cancel() {
        // mCanceled is true only while these cancel calls run. Cancelling fires onAnimationEnd
        // synchronously, so the exit listener sees the flag and skips the removal. The flag is
        // reset afterwards so that a later natural end still removes the ripple.
        mCanceled = true;
        // mAnimOpacity is included even though enter never sets it, so entering again during a
        // fade stops that fade.
        for (ObjectAnimator animator : new ObjectAnimator[]{mAnimRadius, mAnimOpacity, mAnimX, mAnimY}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        mCanceled = false;
    }

    public final ObjectAnimator start(String property, float from, float to, int duration, long delay,
                                      TimeInterpolator interpolator) {
        // ObjectAnimator finds the setter from the property name by reflection, so the name must
        // match setRadiusGravity, setXGravity, setYGravity or setOpacity; renaming one of those
        // silently cuts off its animation.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, property, from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(delay);
        animator.start();
        return animator;
    }

    /** Keeps the starting point inside the circle of the outer radius around the centre. */
    public final void clampStartingPosition() {
        final float cX = mBounds.exactCenterX();
        final float cY = mBounds.exactCenterY();
        final float dX = mStartingX - cX;
        final float dY = mStartingY - cY;
        final float r = mOuterRadius;
        // Compares squared distances to avoid a square root. A point outside the circle is moved
        // onto it along the same angle: with centre (0,0) and r 100, a touch at (200,0) becomes
        // (100,0).
        if (dX * dX + dY * dY > r * r) {
            final double angle = Math.atan2(dY, dX);
            mClampedStartingX = cX + (float) (Math.cos(angle) * r);
            mClampedStartingY = cY + (float) (Math.sin(angle) * r);
        } else {
            mClampedStartingX = mStartingX;
            mClampedStartingY = mStartingY;
        }
    }

    public static float halfDiagonal(Rect bounds) {
        final float halfWidth = bounds.width() / 2.0f;
        final float halfHeight = bounds.height() / 2.0f;
        // The distance from the centre to a corner: a 300×400 rect gives sqrt(150² + 200²) = 250.
        return (float) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
    }

    public static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    /** Fast start, slow end: the exit speed of the ripple. */
    public static final class DecelerateLog implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            // Computes 1 − 400^(−1.4·t), which is 0 at t = 0 and about 0.9998 at t = 1, so the
            // curve ends just short of 1.
            return 1 - (float) Math.pow(400, -input * 1.4);
        }
    }
}
