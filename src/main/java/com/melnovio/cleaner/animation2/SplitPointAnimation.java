package com.melnovio.cleaner.animation2;

import android.graphics.PointF;

import com.melnovio.cleaner.value.Keyframe;

import java.util.Collections;

/**
 * A point animation that is built out of separate x and y keyframe animations.
 */
public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
  public final PointF point = new PointF();
  public final BaseKeyframeAnimation<Float, Float> xAnimation;
  public final BaseKeyframeAnimation<Float, Float> yAnimation;

  /**
   * Uses an empty keyframe list because the value comes from the x and y animations, not from
   * keyframes of its own.
   */
  public SplitPointAnimation(
      BaseKeyframeAnimation<Float, Float> xAnimation, BaseKeyframeAnimation<Float, Float> yAnimation) {
    super(Collections.<Keyframe<PointF>>emptyList());
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
    // Fills point once so getValue is valid before any later progress update.
    setProgress(getProgress());
  }

  /**
   * Both axes get the same progress; listeners are notified here on every call.
   */
  @Override public void setProgress(float progress) {
    xAnimation.setProgress(progress);
    yAnimation.setProgress(progress);
    point.set(xAnimation.getValue(), yAnimation.getValue());

    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * Ignores keyframe and progress and always returns the shared point, which setProgress
   * overwrites.
   */
  @Override public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    return point;
  }

  @Override public PointF getValue() {
    return getValue(null, 0);
  }
}
