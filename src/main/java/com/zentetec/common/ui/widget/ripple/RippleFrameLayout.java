/*
 * FrameLayout that draws a RippleDrawable behind its children. It reads no attributes, so the
 * effect keeps RippleDrawable's own color and clipping. Bounds follow size changes, touch down and
 * move set the hotspot, and drawable states are forwarded while the effect is enabled.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melnovio.cleaner.ripple.RippleDrawable;

public class RippleFrameLayout extends FrameLayout implements RippleDrawable.RippleCallback {
	
    public RippleDrawable effect;
    public boolean effectEnabled = true;

    public RippleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initEffect();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing before super.dispatchDraw puts the ripple under the child views.
        if (effect != null && effectEnabled) {
            effect.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    public RippleDrawable getEffect() {
        return effect;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (effect != null) effect.setBounds(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = super.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
        // Only press and drag positions move the hotspot.
        case MotionEvent.ACTION_MOVE:
            if (effect != null && effectEnabled) {
                effect.setHotspot(motionEvent.getX(), motionEvent.getY());
            }
            break;
        }
        return handled;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (effect != null && effectEnabled) {
            effect.setState(getDrawableState());
        }
    }
    
    public void setEffectEnabled(boolean enable) {
        effectEnabled = enable;
    }

    /**
     * There is no setBackgroundDrawable override here, so a mask is set only through this method.
     */
    public void setMask(int resId) {
    	effect.setDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * effect is non-null from construction on, and setMask relies on that.
     */
    public final void initEffect() {
        effect = new RippleDrawable(getContext());
        effect.setCallback(this);
    }

	@Override
	public void onInvalidate(RippleDrawable who) {
		invalidate();
	}
}
