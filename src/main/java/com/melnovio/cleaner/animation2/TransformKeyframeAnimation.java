/*
 * Combines the keyframe animations of one layer transform into a Matrix. The constructor builds an
 * animation for each property from the AnimatableTransform, with start and end opacity only when
 * the transform has them. addAnimationsToLayer, setProgress and addListener then act on that same
 * set and skip the absent ones. getMatrix and getMatrixAt read the current values and rebuild one
 * shared matrix field, and applyValueCallback routes a property callback to the matching
 * animation.
 */
package com.melnovio.cleaner.animation2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

/**
 * Animation controller for transforms. It creates the animations for anchor point, position,
 * scale, rotation and opacity and combines them into a matrix.
 */
public class TransformKeyframeAnimation {

  /**
   * getMatrix and getMatrixAt reset and rebuild this field, and both return this same object, so
   * the next call overwrites the result of the previous one.
   */
  public final Matrix matrix = new Matrix();

  public final BaseKeyframeAnimation<PointF, PointF> anchorPoint;
  public final BaseKeyframeAnimation<?, PointF> positionAnimation;
  public final BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation;
  public final BaseKeyframeAnimation<Float, Float> rotationAnimation;
  public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  /**
   * Null when the transform has no start opacity (likewise for end opacity below); every loop in
   * this class then skips it, and getStartOpacity may return null.
   */
  @Nullable public final BaseKeyframeAnimation<?, Float> startOpacityAnimation;
  @Nullable public final BaseKeyframeAnimation<?, Float> endOpacityAnimation;

  public TransformKeyframeAnimation(AnimatableTransform transform) {
    anchorPoint = transform.getAnchorPoint().createAnimation();
    positionAnimation = transform.getPosition().createAnimation();
    scaleAnimation = transform.getScale().createAnimation();
    rotationAnimation = transform.getRotation().createAnimation();
    opacityAnimation = transform.getOpacity().createAnimation();

    if (transform.getStartOpacity() != null) {
      startOpacityAnimation = transform.getStartOpacity().createAnimation();
    } else {
      startOpacityAnimation = null;
    }

    if (transform.getEndOpacity() != null) {
      endOpacityAnimation = transform.getEndOpacity().createAnimation();
    } else {
      endOpacityAnimation = null;
    }
  }

  public void addAnimationsToLayer(BaseLayer layer) {
    layer.addAnimation(anchorPoint);
    layer.addAnimation(positionAnimation);
    layer.addAnimation(scaleAnimation);
    layer.addAnimation(rotationAnimation);
    layer.addAnimation(opacityAnimation);
    if (startOpacityAnimation != null) {
      layer.addAnimation(startOpacityAnimation);
    }

    if (endOpacityAnimation != null) {
      layer.addAnimation(endOpacityAnimation);
    }
  }

  /**
   * Passes progress to each property animation; the matrix is not rebuilt here, only on the next
   * getMatrix call.
   */
  public void setProgress(float progress) {
    anchorPoint.setProgress(progress);
    positionAnimation.setProgress(progress);
    scaleAnimation.setProgress(progress);
    rotationAnimation.setProgress(progress);
    opacityAnimation.setProgress(progress);
    if (startOpacityAnimation != null) {
      startOpacityAnimation.setProgress(progress);
    }

    if (endOpacityAnimation != null) {
      endOpacityAnimation.setProgress(progress);
    }
  }

  public BaseKeyframeAnimation<?, Integer> getOpacity() {
    return opacityAnimation;
  }

  @Nullable public BaseKeyframeAnimation<?, Float> getStartOpacity() {
    return startOpacityAnimation;
  }

  @Nullable public BaseKeyframeAnimation<?, Float> getEndOpacity() {
    return endOpacityAnimation;
  }

  public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    anchorPoint.addUpdateListener(listener);
    positionAnimation.addUpdateListener(listener);
    scaleAnimation.addUpdateListener(listener);
    rotationAnimation.addUpdateListener(listener);
    opacityAnimation.addUpdateListener(listener);
    if (startOpacityAnimation != null) {
      startOpacityAnimation.addUpdateListener(listener);
    }

    if (endOpacityAnimation != null) {
      endOpacityAnimation.addUpdateListener(listener);
    }
  }

  /**
   * Every step is a pre-operation, so points go through the steps in reverse order: the anchor
   * offset is removed first, then scale, then rotation, then position. Example: with anchor
   * (10,10), position (50,50), scale 2 and no rotation, the point (11,10) becomes (1,0), then
   * (2,0), then (52,50).
   */
  public Matrix getMatrix() {
    matrix.reset();
    PointF position = positionAnimation.getValue();
    // Steps with identity values (zero offset, zero rotation, scale of one) are skipped; the
    // resulting matrix is the same either way.
    if (position.x != 0 || position.y != 0) {
      matrix.preTranslate(position.x, position.y);
    }
    float rotation = rotationAnimation.getValue();
    if (rotation != 0f) {
      matrix.preRotate(rotation);
    }
    ScaleXY scale = scaleAnimation.getValue();
    if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
      matrix.preScale(scale.getScaleX(), scale.getScaleY());
    }
    PointF anchorPoint = this.anchorPoint.getValue();
    if (anchorPoint.x != 0 || anchorPoint.y != 0) {
      matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
    }
    return matrix;
  }

  /**
   * Builds a partial transform for a fraction of parent progress. Position and rotation scale
   * linearly with the fraction, scale is raised to the power of the fraction, and the rotation is
   * taken about the anchor point. Example: at 0.5, position (100,0) gives (50,0), scale 4 gives 2
   * and rotation 90 gives 45. At 0 every part is identity.
   */
  public Matrix getMatrixAt(float parentProgress) {
    PointF position = positionAnimation.getValue();
    PointF anchorPoint = this.anchorPoint.getValue();
    ScaleXY scale = scaleAnimation.getValue();
    float rotation = rotationAnimation.getValue();

    matrix.reset();
    matrix.preTranslate(position.x * parentProgress, position.y * parentProgress);
    matrix.preScale((float) Math.pow(scale.getScaleX(), parentProgress),
        (float) Math.pow(scale.getScaleY(), parentProgress));
    matrix.preRotate(rotation * parentProgress, anchorPoint.x, anchorPoint.y);
    return matrix;
  }

  /**
   * Matches the property by reference against the LottieProperty constants and casts the callback
   * to the animation's value type without a check. Returns false when no constant matches, or when
   * start or end opacity is asked for but that animation is absent. Returns true once the
   * callback, which may be null, is set.
   */
  public <T> boolean applyValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      scaleAnimation.setValueCallback((LottieValueCallback<ScaleXY>) callback);
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      rotationAnimation.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacityAnimation != null) {
      startOpacityAnimation.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacityAnimation != null) {
      endOpacityAnimation.setValueCallback((LottieValueCallback<Float>) callback);
    } else {
      return false;
    }
    return true;
  }
}
