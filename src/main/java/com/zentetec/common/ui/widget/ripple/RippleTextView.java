/*
 * TextView that draws a RippleDrawable over its text. Only the circle attribute is read, so the
 * ripple color stays at whatever RippleDrawable sets by default. Size, touch, state and background
 * changes are passed to the effect, and redraws are requested through onInvalidate.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zentetec.common.R;
import com.melnovio.cleaner.ripple.RippleDrawable;

public class RippleTextView extends TextView implements RippleDrawable.RippleCallback {

    /**
     * Read from buttonCircle, defaults to false, and selects circular clipping for the effect.
     */
    public boolean circle;
    
    public RippleDrawable effect;
    public boolean effectEnabled = true;

    public RippleTextView(Context context) {
        // Delegates with a null attribute set, so views created in code get the same effect setup.
        this(context, null);
    }
    
    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must come before initEffect, which reads circle.
        readAttributes(context, attrs);
        initEffect();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray effectAttributes = context.obtainStyledAttributes(attrs, R.styleable.RippleEffect);
        circle = effectAttributes.getBoolean(R.styleable.RippleEffect_buttonCircle, false);
        
        effectAttributes.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (effect != null && effectEnabled) {
            // Drawn after onDraw in View.draw, so the ripple lies over the text.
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
        // Press and move set the hotspot.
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

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        // Guards the call from the superclass constructor, made before effect exists. Later
        // backgrounds become the ripple's drawable.
        if (getBackground() != null && effect != null) {
            effect.setDrawable(getBackground());
        }
    }

    public void setEffectEnabled(boolean enable) {
        // No invalidate here, so the ripple disappears or returns on the next draw.
        effectEnabled = enable;
    }

    public void setMask(int resId) {
    	effect.setDrawable(getContext().getResources().getDrawable(resId));
    }
    
    public void setMask(Drawable drawable) {
    	effect.setDrawable(drawable);
    }

    public final void initEffect() {
        effect = new RippleDrawable(getContext());
        effect.setCallback(this);
        effect.setClipCircle(circle);
        
        // Uses a software layer for this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

	@Override
	public void onInvalidate(RippleDrawable who) {
		invalidate();
	}
}
