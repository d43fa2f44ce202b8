/*
 * One method; an implementation such as RoundProcessor changes canvas state, for example its clip.
 */
package com.melnovio.cleaner.processor;

import android.graphics.Canvas;

/**
 * Shapes how an ExtendImageView draws its image: called with the view's canvas and size before the
 * image is drawn.
 */
public interface ImageProcessor {

    void process(Canvas canvas, int width, int height);
}
