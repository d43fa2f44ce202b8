/*
 * Checks three keyframe pieces against values Lottie itself computes: a point split into
 * separately animated x and y parts, a path built from shape keyframes, and a transform whose
 * position is driven by a value callback.
 */
package com.melnovio.cleaner.animation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LottieKeyframePiecesTest {

    @Test
    public void keyframePiecesComputeTheirValuesOnLottie() {
        // Each axis is a constant value callback, so the point is (3, 4) at any progress.
        SplitPointAnimation point = new SplitPointAnimation(
                new ValueCallbackAnimation<Float, Float>(new LottieValueCallback<>(3f)),
                new ValueCallbackAnimation<Float, Float>(new LottieValueCallback<>(4f)));
        int[] changes = {0};
        point.addUpdateListener(() -> changes[0]++);
        point.setProgress(0.5f);
        assertEquals(new PointF(3, 4), point.getValue());
        // One setProgress call gives exactly one listener notification.
        assertEquals(1, changes[0]);

        // A single cubic from (0, 0) whose control points both sit at its end (10, 5), making a
        // straight line whose bounds are exactly 0 to 10 across and 0 to 5 down.
        ShapeData line = new ShapeData(new PointF(0, 0), false, Collections.singletonList(
                new CubicCurveData(new PointF(0, 0), new PointF(10, 5), new PointF(10, 5))));
        RectF bounds = new RectF();
        new PathKeyframeAnimation(Collections.singletonList(new Keyframe<>(line))).getValue().computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 10, 5), bounds);

        // An empty AnimatableTransform; the position callback alone moves it, so its matrix maps
        // the origin to (10, 20).
        TransformKeyframeAnimation transform = new TransformKeyframeAnimation(new AnimatableTransform());
        // true means the transform accepted the callback for that property.
        assertTrue(transform.applyValueCallback(LottieProperty.TRANSFORM_POSITION, new LottieValueCallback<>(new PointF(10, 20))));
        float[] origin = {0, 0};
        transform.getMatrix().mapPoints(origin);
        assertEquals(10f, origin[0], 0f);
        assertEquals(20f, origin[1], 0f);
    }
}
