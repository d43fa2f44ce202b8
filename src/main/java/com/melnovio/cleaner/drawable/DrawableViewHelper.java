/*
 * Lets a View draw one Drawable it holds. setDrawable swaps drawables through applyDrawable, which
 * moves the Drawable callback and state from the old drawable to the new one and records the new
 * intrinsic size. setDrawable then asks the view for layout only if that size changed, and always
 * asks for a redraw. draw sizes the drawable to the view, inset by its padding when applyPadding
 * is set, only while boundsDirty is true, and then paints it. hostView must be non-null before
 * setDrawable or draw run.
 */
package com.melnovio.cleaner.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableViewHelper {
    public Drawable drawable;
    public View hostView;

    /**
     * Intrinsic size of the current drawable, or -1 for each when it is null; both start at 0
     * before any drawable is applied.
     */
    public int intrinsicWidth;
    public int intrinsicHeight;
    /**
     * Set by setDrawable and markBoundsDirty and cleared by draw; calling applyDrawable alone
     * leaves it unchanged, so bounds are not recomputed for that swap.
     */
    public boolean boundsDirty = false;
    public boolean applyPadding = true;

    public DrawableViewHelper(View view, Drawable drawable) {
        this(view);
        setDrawable(drawable);
    }

    public DrawableViewHelper(View view) {
        this.hostView = view;
    }

    public void setDrawable(Drawable drawable) {
        // Passing the current drawable again does nothing, so it causes no layout and no redraw.
        if (this.drawable != drawable) {
            View view = hostView;
            int oldw = intrinsicWidth;
            int oldh = intrinsicHeight;
            applyDrawable(drawable);
            boundsDirty = true;
            // Layout is requested only when the intrinsic size changed, e.g. 24x24 to 48x48, or to
            // -1x-1 when the new drawable is null.
            if (oldw != intrinsicWidth || oldh != intrinsicHeight) {
                view.requestLayout();
            }
            view.invalidate();
        }
    }

    public void refreshDrawableState() {
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(hostView.getDrawableState());
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public final void applyDrawable(Drawable drawable) {
        View view = hostView;
        if (this.drawable != null) {
            // Detaching the old drawable stops its invalidate and scheduling callbacks from
            // reaching the host view.
            this.drawable.setCallback(null);
            view.unscheduleDrawable(this.drawable);
        }
        this.drawable = drawable;
        if (drawable != null) {
            // The state is synced at once so the drawable matches the view before the next
            // refreshDrawableState call.
            drawable.setCallback(view);

            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        } else {
            // -1 is also what a Drawable reports when it has no intrinsic size, so setDrawable
            // cannot tell a null drawable from a sizeless one by size alone.
            intrinsicWidth = -1;
            intrinsicHeight = -1;
        }
    }

    public void markBoundsDirty() {
        boundsDirty = true;
    }

    public void draw(Canvas canvas) {
        final Drawable dr = drawable;
        if (dr != null) {
            final View view = hostView;

            // Bounds are recomputed only after setDrawable or markBoundsDirty.
            if (boundsDirty) {
                int top = 0;
                boundsDirty = false;
                int left = 0;
                final int w = view.getWidth();
                final int h = view.getHeight();
                // Padding is subtracted from the right and bottom edges, so a 100x50 view with
                // padding 10 on every side gives bounds (10, 10, 90, 40).
                if (applyPadding) {
                    left = view.getPaddingLeft();
                    top = view.getPaddingTop();
                    dr.setBounds(left, top, w - view.getPaddingRight(), h - view.getPaddingBottom());
                } else {
                    dr.setBounds(left, top, w, h);
                }
            }

            dr.draw(canvas);
        }
    }
}
