/*
 * Draws a touch ripple and a background highlight centered on a hotspot rectangle; it is not
 * itself a Drawable, so a host feeds it bounds, state and hotspot and calls draw with its own
 * canvas. setState turns the pressed, enabled and focused states into setRippleActive and
 * setBackgroundActive calls. A press creates one active RippleAnimation, and a release moves it
 * into mAnimationRipples to play its exit until removeRipple drops it. draw clips to the union of
 * the old and new ripple bounds, optionally to a circle, then paints every ripple with one shared
 * Paint translated to the hotspot center. Invalidation goes through a weakly held RippleCallback.
 */
package com.melnovio.cleaner.ripple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import com.melnovio.cleaner.util2.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class RippleDrawable {

    /**
     * startRipple refuses once this many exiting ripples are stored, which keeps endRipple's index
     * inside the array.
     */
    private static final int MAX_RIPPLES = 10;

    /**
     * Starts as the wildcard state, so the first setState with a non-empty array counts as a
     * change.
     */
    public int mState[] = StateSet.WILD_CARD;

    public interface RippleCallback{
        void onInvalidate(RippleDrawable who);
    }
    public RippleDrawable(Context context) {
        mDensity = DisplayUtils.getDensity(context);
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        // Without bounds yet, setBounds passes them to the drawable later. Otherwise they are
        // applied now, and the mask is rebuilt on the next draw.
        if (null != mBounds) {
            mMaskBuffered = false;
            mDrawable.setBounds(mBounds);
        }
    }

    public Drawable mDrawable;

    public Rect mBounds;

    public boolean mClipCircle = false;


    public void setClipCircle(boolean clipCircle) {
        this.mClipCircle = clipCircle;
    }

    public int mNumRipples = 0;
    public Bitmap mMask;
    public float mDensity;
    public RippleAnimation mRipple;
    public Matrix mMatrix;
    public float mX,mY;

    public RippleBackground mBackground;
    public boolean mHasPendingHotspot;

    /** Canvas that draws into the mask bitmap. */
    public Canvas mMaskCanvas;

    public BitmapShader mMaskShader;

    /**
     * Default ripple color. Its alpha is halved when painting.
     */
    public int mColor = 0x263E5061;

    /**
     * Its center is the origin that ripples and the background are drawn around.
     */
    public final Rect mHotspotBounds = new Rect();
    /**
     * Union of the ripple areas computed in the last getDirtyBounds call.
     */
    public final Rect mRippleBounds = new Rect();
    public final Rect mDirtyBounds = new Rect();

    public int mMaxRadius = -1;
    public RippleAnimation[] mAnimationRipples;

    public boolean mBoundsLocked;

    public PorterDuffColorFilter mMaskColorFilter;

    /**
     * Cleared whenever the bounds, drawable or color change; updateMask rebuilds the mask only
     * while this is false.
     */
    public boolean mMaskBuffered;

    public WeakReference<RippleCallback> mCallback;

    public final Rect mTempRect = new Rect();

    public boolean mBackgroundActive;
	public boolean mRippleActive;

    public void draw(Canvas canvas) {
        prepareDraw();

        // Clip to the dirty bounds.
        final Rect bounds = getDirtyBounds();
        // Saving first lets restoreToCount undo both the rectangle and circle clips.
        final int saveCount = canvas.save();
        canvas.clipRect(bounds);

        clipToCircle(canvas, bounds);
		
		drawBackground(canvas);

		drawRipples(canvas);

        canvas.restoreToCount(saveCount);
    }


    public final boolean isReady() {
        return true;
    }

    public final void prepareDraw(){
    }

    public void setHotspotBounds(Rect bounds) {
        if (!mBoundsLocked) {
            mHotspotBounds.set(bounds);
            resetAll();
        }
       notifyCallback();
    }

    public final Rect getDirtyBounds() {
        if (isReady()) {
            final Rect rippleBounds = mRippleBounds;
            final Rect dirty = mDirtyBounds;

            // Make a copy of the last drawn ripple bounds.
            dirty.set(rippleBounds);

            // Compute the new ripple bounds, assuming that any active ripples
            // will be drawn until at least the next frame. Store the updated
            // bounds in the last ripple bounds.
            rippleBounds.setEmpty();
            // Ripple and background bounds are relative to the hotspot center, so they are shifted
            // by it. A hotspot of (0,0,100,60) has center (50,30), so a ripple box of
            // (-20,-20,20,20) becomes (30,10,70,50).
            final int cX = (int)mHotspotBounds.exactCenterX();
            final int cY = (int)mHotspotBounds.exactCenterY();
            final Rect rippleTempRect = mTempRect;
            final RippleAnimation[] activeRipples = mAnimationRipples;
            final int N = mNumRipples;

            for (int i = 0; i < N; i++){
                activeRipples[i].getBounds(rippleTempRect);
                rippleTempRect.offset(cX,cY);
                rippleBounds.union(rippleTempRect);
            }

            if (mBackground != null)
            {
                mBackground.getBounds(rippleTempRect);
                rippleTempRect.offset(cX,cY);
                rippleBounds.union(rippleTempRect);
            }

            // Always update the drawable bounds with the exited ripple bounds.
            dirty.union(rippleBounds);
            return dirty;
        }else{
            // If the bounds shouldn't be updated yet, return the
            // current drawable bounds.
            return getBounds();
        }


    }

    public final Rect getBounds() {
        // Created on first use so callers always get a non-null rect. setBounds later fills this
        // same object.
        if (mBounds == null) {
            mBounds = new Rect();
        }
        return mBounds;
    }

    public final void drawDrawable(Canvas canvas){
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    public final void drawBackground(Canvas canvas) {
    }

    public final void drawRipples(Canvas canvas){
        final RippleAnimation active = mRipple;
        final RippleBackground background = mBackground;
        final int N = mNumRipples;

        // Draw current ripples.
        if (active != null || N > 0 || (background != null && background.isVisible())){
            final float x = mHotspotBounds.exactCenterX();
            final float y = mHotspotBounds.exactCenterY();
            canvas.translate(x , y );

            updateMask();

            final Matrix rippleMatrix = mMatrix;
            final BitmapShader rippleShader = mMaskShader;

            if (rippleShader != null) {
                // The mask bitmap starts at the bounds' top-left corner while the canvas now sits
                // at the hotspot center, so the shader is shifted by bounds minus center to line
                // them up.
                rippleMatrix.setTranslate(getBounds().left - x, getBounds().top - y);
                rippleShader.setLocalMatrix(rippleMatrix);
            }


            final int color = mColor;
            // Halves the color's alpha and moves it into the top byte. An alpha of 0x80 becomes
            // 0x40, giving 0x40000000.
            final int alpha = (Color.alpha(color) / 2) << 24;
            final Paint p = getPaint();

            // With a mask, the paint color carries only alpha, the shader supplies the mask shape,
            // and the SRC_IN filter supplies the opaque color. Without a mask, the half-alpha
            // color is painted directly.
            if (mMaskColorFilter != null) {
                p.setColor(alpha);
                p.setColorFilter(mMaskColorFilter);
                p.setShader(rippleShader);
            } else {
                final int rgb = color & 0xFFFFFF;
                p.setColor(alpha | rgb);
                p.setColorFilter(null);
                p.setShader(null);
            }

            if (background != null && background.isVisible()) {
                background.draw(canvas,p);
            }

            // Exiting ripples are drawn before the active one, so the current press paints on top.
            if (N > 0) {
                final RippleAnimation[] ripples = mAnimationRipples;
                for (int i = 0; i < N; i++) {
                    ripples[i].draw(canvas,p);
                }
            }

            if (active != null) {
                active.draw(canvas,p);
            }

            canvas.translate(-x , -y );
        }
    }

    public Paint mPaint;
    public final Paint getPaint() {
        if (mPaint == null){
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
        }
        return mPaint;
    }

    public final void updateMask() {
        // The mask is built once per invalidation. The -1 case returns before the flag is set, so
        // the check is repeated on a later draw.
        if (mMaskBuffered) {
            return;
        }
        final int maskType = getMaskType();
        if (maskType == -1) {
            return;
        }
        mMaskBuffered = true;

        final Rect bounds = getBounds();
        if (maskType != 0 && !bounds.isEmpty()) {
            // A bitmap of the same size is reused and cleared. Any other size recycles the old
            // bitmap and creates a new ALPHA_8 bitmap, shader and canvas together, so all three
            // refer to the same bitmap.
            if (mMask != null && mMask.getWidth() == bounds.width() && mMask.getHeight() == bounds.height()) {
                mMask.eraseColor(Color.TRANSPARENT);
            } else {
                if (mMask != null) {
                    mMask.recycle();
                }
                mMask = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8);
                mMaskShader = new BitmapShader(mMask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                mMaskCanvas = new Canvas(mMask);
            }

            if (mMatrix == null) {
                mMatrix = new Matrix();
            } else {
                mMatrix.reset();
            }

            // The mask alpha is applied through the shader, so the filter color is fully opaque.
            final int fullAlphaColor = mColor | 0xFF000000;
            mMaskColorFilter = new PorterDuffColorFilter(fullAlphaColor, PorterDuff.Mode.SRC_IN);

            final int left = bounds.left;
            final int top = bounds.top;
            // Shifts so that content drawn in bounds coordinates lands at the bitmap origin, then
            // shifts back so the mask canvas is untranslated for the next rebuild.
            mMaskCanvas.translate(-left, -top);
            if (maskType == 2) {
                drawDrawable(mMaskCanvas);
            } else if (maskType == 1) {
                drawBackground(mMaskCanvas);
            }
            mMaskCanvas.translate(left, top);
            return;
        }

        // Type 0 or empty bounds drop the bitmap and the filter, so drawRipples takes the
        // plain-color path.
        if (mMask != null) {
            mMask.recycle();
            mMask = null;
            mMaskShader = null;
            mMaskCanvas = null;
        }
        mMatrix = null;
        mMaskColorFilter = null;
    }

    /**
     * Returns the type of mask to create: 0 for none, 1 for the content,
     * 2 for the drawable.
     *
     * @return The type of mask to create or -1 if no mask is needed.
     */
    public final int getMaskType() {
        // Returns -1 when there is no active ripple, no exiting ripple and no animating
        // background. An opaque drawable has no transparent pixels to shape a mask, so it gets
        // type 0.
        if (mRipple == null && mNumRipples <= 0
                && (mBackground == null || !mBackground.isAnimating())) {
            return -1;
        }
        if (mDrawable != null) {
            if (mDrawable.getOpacity() == PixelFormat.OPAQUE) {
                return 0;
            }
            return 2;
        }
        return 0;
    }

    public final void clipToCircle(Canvas canvas, Rect bounds) {
        if (mClipCircle) {
            int height = bounds.bottom - bounds.top;
            int width = bounds.right - bounds.left;
            // The radius is half the shorter side of the dirty bounds; a 120x80 area clips to a
            // circle of radius 40 at its center.
            int r = Math.min(width, height) / 2;
            Path path = new Path();
            path.addCircle(bounds.centerX(), bounds.centerY(), r, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    public final void resetAll(){
        final int count = mNumRipples;
        final RippleAnimation[] ripples = mAnimationRipples;
        for (int i = 0 ; i < count; i++){
            ripples[i].onHotspotBoundsChanged();
        }
        if (null != mRipple){
            mRipple.onHotspotBoundsChanged();
        }
        if (null != mBackground){
            mBackground.onHotspotBoundsChanged();
        }
    }

    public final void cancelBackground(){
        if (null != mBackground){
            mBackground.exit();
        }
    }

    public void setColor(int color) {
        mColor = color;
        mMaskBuffered = false;
    }

    public void setBackgroundActive(boolean active,boolean focused) {
        // Acts only on a change, so a repeated state with the same active value neither restarts
        // nor cancels the background.
        if (mBackgroundActive != active) {
            mBackgroundActive = active;
            if (active) {
                startBackground(focused);
            }else{
                cancelBackground();
            }
        }
    }

    public final void startRipple() {
        if (mNumRipples >= MAX_RIPPLES) {
            return;
        }

        // The active ripple is created once per press. A pending point from setHotspot takes
        // precedence over the bounds center and is consumed here.
        if (mRipple == null) {
            final float x;
            final float y;
            if (mHasPendingHotspot) {
                x = mX;
                y = mY;
                mHasPendingHotspot = false;
            } else {
                x = mHotspotBounds.exactCenterX();
                y = mHotspotBounds.exactCenterY();
            }

            mRipple = new RippleAnimation(this, mHotspotBounds, x, y);
        }

        // Setup and enter run on every call, including when an active ripple already exists.
        mRipple.setup(mMaxRadius,mDensity);
        mRipple.enter();
    }


    public final void startBackground(boolean focused) {
        if (null == mBackground) {
            mBackground = new RippleBackground(this,mHotspotBounds);
        }

        mBackground.setup(mMaxRadius,mDensity);
        mBackground.enter(focused);
    }

    public void setHotspot(float x, float y) {
        // The point is stored whenever either the ripple or the background is missing, so a later
        // startRipple can use it. An existing active ripple is moved at once.
        if (mRipple == null || mBackground == null){
            mX = x;
            mY = y;
            mHasPendingHotspot = true;
        }
        if (null != mRipple) {
            mRipple.move(x, y);
        }

    }

    public final void endRipple() {
        if (mRipple != null) {
            // The array is created on the first release. The cap in startRipple keeps the index
            // below MAX_RIPPLES.
            if (null == mAnimationRipples) {
                mAnimationRipples = new RippleAnimation[MAX_RIPPLES];
            }
            final int index = mNumRipples++;
            mAnimationRipples[index] = mRipple;
            mRipple.exit();
            mRipple = null;
        }
    }

    public void setRippleActive(boolean active) {
        if (mRippleActive != active) {
            mRippleActive = active;

            if (active) {
                startRipple();
            } else {
                endRipple();
            }
        }
    }

    public void removeRipple(RippleAnimation ripple) {
        // Ripple may no longer exist.
        final RippleAnimation[] ripples = mAnimationRipples;
        final int count = mNumRipples;
        // An unknown or already removed ripple gives -1, and nothing changes.
        final int index = indexOfRipple(ripple);
        if (index >= 0) {
            // Shifts later entries down one slot so live ripples stay packed from slot 0. With
            // count 4 and index 1, slots 2 and 3 move to 1 and 2, then slot 3 is cleared.
            System.arraycopy(ripples, index+1 , ripples, index, count - (index + 1));
            ripple.cancel();
            ripples[count-1] = null;
            mNumRipples--;
            notifyCallback();
        }
    }

    public final int indexOfRipple(RippleAnimation ripple){
        final RippleAnimation[] ripples = mAnimationRipples;
        final int count = mNumRipples;
        for (int i = 0 ; i < count ; i++){
            if (ripples[i] == ripple){
                return i;
            }
        }
        return -1;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        Rect bounds = mBounds;
        if (bounds == null) {
            this.mBounds = bounds = new Rect();
        }
        if (bounds.left != left
                || bounds.top != top
                || bounds.right != right
                || bounds.bottom != bottom)
        {
            // The old area is invalidated before the bounds move, unless it was empty. The hotspot
            // bounds then follow the new bounds unless they are locked, and setHotspotBounds
            // notifies for the new area.
            if (!bounds.isEmpty()) {
                notifyCallback();
            }
            bounds.set(left, top, right, bottom);
            mMaskBuffered = false;
            if (null != mDrawable) {
                mDrawable.setBounds(left, top, right, bottom);
            }
            setHotspotBounds(bounds);
        }
    }

    public void setCallback(RippleCallback callback){
        // Held weakly, so this object does not keep the host alive. Once the host is collected,
        // notifyCallback does nothing.
        mCallback = new WeakReference<>(callback);
    }

    public RippleCallback getCallback(){
        if (null != mCallback){
            return mCallback.get();
        }
        return null;
    }

    public void notifyCallback(){
        RippleCallback callback = getCallback();
        if (null != callback){
            callback.onInvalidate(this);
        }
    }


    public boolean updateState(final int[] pStateSet) {
        boolean pressed = false;

        boolean enabled = false;
        boolean focused = false;

        // States are accepted in any order, and unrelated ones are ignored.
        for (int state : pStateSet) {
            if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }

        // The ripple runs only while the view is enabled and pressed, but the background also
        // shows on focus. A focused view that is not pressed gets the background and no ripple.
        setRippleActive(enabled && pressed);
        setBackgroundActive(focused || (enabled && pressed) , focused);

        // Returns true whenever the state array differed, even if neither the ripple nor the
        // background changed.
        return true;

    }

    public boolean setState(int[] stateSet) {
        // Compares contents, so a new array holding the same states does nothing and returns
        // false. The new array is kept by reference, not copied.
        if (!Arrays.equals(mState, stateSet)) {
            mState = stateSet;
            return updateState(stateSet);
        }
        return false;
    }

}
