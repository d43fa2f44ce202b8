/*
 * RelativeLayout that draws a RippleDrawable beneath its children, with an optional
 * rounded-rectangle clip. The constructor reads circle, color and corner radius, then builds the
 * effect from them. Size changes resize the effect and the clip rectangle, down and move events
 * set the ripple hotspot, and drawable states are passed on while the effect is enabled.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentetec.common.R;
import com.melnovio.cleaner.ripple.RippleDrawable;

public class RippleRelativeLayout extends RelativeLayout implements RippleDrawable.RippleCallback {

	public boolean circle;
    public int rippleColor;
    
    public RippleDrawable effect;
    public boolean effectEnabled = true;
    /**
     * Clip corner radius in pixels. Only values above zero clip, so the -1 default leaves drawing
     * unclipped.
     */
    public int roundRadius;
    public RectF bounds;

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // readAttributes has to come first, or initEffect would see default field values.
        readAttributes(context, attrs);
        initEffect();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray effectAttributes = context.obtainStyledAttributes(attrs, R.styleable.RippleEffect);
        circle = effectAttributes.getBoolean(R.styleable.RippleEffect_buttonCircle, false);
        rippleColor = effectAttributes.getColor(R.styleable.RippleEffect_rippleColor, 0x263E5061);
        roundRadius = effectAttributes.getDimensionPixelSize(R.styleable.RippleEffect_rippleRoundRadius, -1);
        
        effectAttributes.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
    	// Applied before the ripple and the children are drawn, so both are cut to the shape.
    	clipToRoundRect(canvas);
        
        if (effect != null && effectEnabled) {
            effect.draw(canvas);
        }
        // Children paint over the ripple.
        super.dispatchDraw(canvas);
    }

    public RippleDrawable getEffect() {
        return effect;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (effect != null) effect.setBounds(0, 0, w, h);
        bounds = new RectF(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = super.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
        // Other actions, such as up, leave the hotspot unchanged.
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
        // The null check matters when the superclass constructor sets a background before
        // initEffect has run.
        if (getBackground() != null && effect != null) {
            effect.setDrawable(getBackground());
        }
    }

    public void setEffectEnabled(boolean enable) {
        effectEnabled = enable;
    }

    /**
     * Loads the drawable from resources and uses it as the ripple's drawable.
     */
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
        effect.setColor(rippleColor);
        
        // Uses a software layer for this view's drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    
    public final void clipToRoundRect(Canvas canvas) {
        // With radius 10 on a 300x100 view, the path is the full rectangle with 10-pixel rounded
        // corners, and canvas.clipPath limits later drawing to it.
        if (roundRadius > 0) {
        	Path path = new Path();
        	path.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
        	canvas.clipPath(path);
        }
    }

	@Override
	public void onInvalidate(RippleDrawable who) {
		invalidate();
	}
}
