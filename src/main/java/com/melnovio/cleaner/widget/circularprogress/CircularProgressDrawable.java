/*
 * Builds the support spinner on the application context that AppContext returns, so callers need
 * only a colour and a stroke width, with no Context of their own.
 */
package com.melnovio.cleaner.widget.circularprogress;

import com.melnovio.cleaner.context.AppContext;

/**
 * Loading spinner: support-v4's CircularProgressDrawable, made from a colour and a ring width.
 */
public class CircularProgressDrawable extends android.support.v4.widget.CircularProgressDrawable {

    public CircularProgressDrawable(int color, float borderWidth) {
        super(AppContext.getContext());
        setColorSchemeColors(color);
        setStrokeWidth(borderWidth);
    }
}
