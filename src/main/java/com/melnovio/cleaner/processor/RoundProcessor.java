/*
 * Builds a rounded-rectangle path the size of the view on every call and clips the canvas to it.
 */
package com.melnovio.cleaner.processor;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Arrays;

/**
 * Clips the image to a rounded rectangle: one radius for every corner, or eight values (x and y of
 * the top-left, top-right, bottom-right and bottom-left corners).
 */
public class RoundProcessor implements ImageProcessor {

    /**
     * Eight floats, as Path.addRoundRect expects. The array given to the float[] constructor is
     * kept as is, not copied, so later changes by the caller show in the next draw.
     */
    public float[] radii;

    public RoundProcessor(int radius) {
        setRadius(radius);
    }

    public RoundProcessor(float[] radii) {
        this.radii = radii;
    }

    public void setRadius(int radius) {
        // setRadius(12) fills all eight slots with 12f, giving equal circular corners.
        radii = new float[8];
        Arrays.fill(radii, radius);
    }

    @Override
    public void process(Canvas canvas, int width, int height) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
