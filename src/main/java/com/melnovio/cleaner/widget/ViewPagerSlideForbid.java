/*
 * When slide is false, both touch hooks return false, so dragging never changes pages but
 * setCurrentItem still does.
 */
package com.melnovio.cleaner.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; pages can still be set from code.
 */
public class ViewPagerSlideForbid extends ViewPager {

    public boolean slide = true;

    public ViewPagerSlideForbid(Context context) {
        super(context);
    }

    public ViewPagerSlideForbid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while slide is false the pager never intercepts and child
        // views keep every touch.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also keeps the superclass from starting a drag it did not intercept.
        return slide && super.onTouchEvent(ev);
    }
}
