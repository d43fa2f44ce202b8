/*
 * ImageView that paints a RippleDrawable over its image. Attributes choose circular clipping and
 * the ripple color before the effect is built. Afterwards, size changes set the effect bounds,
 * touches place the hotspot, and drawable states are forwarded while the effect is enabled. A
 * background given to the view also becomes the ripple's drawable.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zentetec.common.R;
import com.melnovio.cleaner.ripple.RippleDrawable;

public class RippleImageView extends ImageView implements RippleDrawable.RippleCallback {

    /**
     * Read from the buttonCircle attribute, defaults to false, and is passed to setClipCircle.
     */
    public boolean circle;
    public int rippleColor;
    
    public RippleDrawable effect;
    public boolean effectEnabled = true;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Order matters because initEffect configures the effect from the fields read here.
        readAttributes(context, attrs);
        initEffect();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray effectAttributes = context.obtainStyledAttributes(attrs, R.styleable.RippleEffect);
        circle = effectAttributes.getBoolean(R.styleable.RippleEffect_buttonCircle, false);
        rippleColor = effectAttributes.getColor(R.styleable.RippleEffect_rippleColor, 0x263E5061);
        
        effectAttributes.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (effect != null && effectEnabled) {
            // This runs after ImageView's onDraw in View.draw, so the ripple sits over the image.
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
        // Down and move update the hotspot; up and cancel do not.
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
        // The null check covers a call from the superclass constructor, made before effect is
        // assigned.
        if (getBackground() != null && effect != null) {
            effect.setDrawable(getBackground());
        }
    }
    
    public void setEffectEnabled(boolean enable) {
        // Only gates drawing and state forwarding. invalidate is not called, so a change shows at
        // the next redraw.
        effectEnabled = enable;
    }

    public void setMask(int resId) {
    	effect.setDrawable(getContext().getResources().getDrawable(resId));
    }
    
    /**
     * Replaces the ripple's drawable, including one taken from the background.
     */
    public void setMask(Drawable drawable) {
    	effect.setDrawable(drawable);
    }

    public final void initEffect() {
        effect = new RippleDrawable(getContext());
        effect.setCallback(this);
        effect.setClipCircle(circle);
        effect.setColor(rippleColor);
        
        // Forces software rendering for this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

	@Override
	public void onInvalidate(RippleDrawable who) {
		invalidate();
	}
}
