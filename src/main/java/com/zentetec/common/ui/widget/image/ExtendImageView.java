/*
 * Draws its image through an optional ImageProcessor. Setting one triggers a redraw. In onDraw the
 * processor gets the canvas and the view size before the normal image drawing, and the canvas
 * state is restored afterwards.
 */
package com.zentetec.common.ui.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melnovio.cleaner.processor.ImageProcessor;

/**
 * Image view whose image is drawn through an ImageProcessor, when one is set.
 */
public class ExtendImageView extends ImageView {

    public ImageProcessor imageProcessor;

    public ExtendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageProcessor(ImageProcessor processor) {
        imageProcessor = processor;
        // Forces a redraw so the new processor, or its removal with null, shows at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (imageProcessor == null) {
            super.onDraw(canvas);
            return;
        }
        // Saving here means whatever the processor sets on the canvas applies only to this image
        // draw and is undone before the rest of the view tree draws.
        int saveCount = canvas.save();
        // The processor runs before super.onDraw, so it shapes how the image itself is drawn.
        imageProcessor.process(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
