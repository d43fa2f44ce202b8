/*
 * Rounds the corners of an image view by handing a RoundProcessor to ExtendImageView's
 * setImageProcessor. While autoRadius is true, each size change sets the radius to half the new
 * width, and calling either setRadius overload switches that automatic radius off.
 */
package com.zentetec.common.ui.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.melnovio.cleaner.processor.ImageProcessor;
import com.melnovio.cleaner.processor.RoundProcessor;

public class RoundImageView extends ExtendImageView {

    /**
     * Current processor; set to null when the requested radius is zero or less.
     */
    public ImageProcessor processor;

    public boolean autoRadius = true;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
    }

    /**
     * An existing RoundProcessor is reused and only its radius changes. In auto mode a width of
     * 120 gives radius 60, and a width of 1 gives 0, which clears the processor.
     */
    private void setRadiusInner(int radius) {
        if (radius <= 0) {
            processor = null;
        } else {
            if (processor != null && processor instanceof RoundProcessor) {
                ((RoundProcessor) processor).setRadius(radius);
            } else {
                processor = new RoundProcessor(radius);
            }
        }
        setImageProcessor(processor);
    }

    /**
     * Builds a new processor on every call, replacing any earlier one.
     */
    private void setRadiusInner(float[] radius) {
        processor = new RoundProcessor(radius);
        setImageProcessor(processor);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (autoRadius) {
            setRadiusInner(w / 2);
        }
    }

    public void setRadius(int radius) {
        autoRadius = false;
        setRadiusInner(radius);
    }

    public void setRadius(float[] radius) {
        autoRadius = false;
        setRadiusInner(radius);
    }
}
