package com.melnovio.cleaner.animation2;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

/**
 * A point animation that is built out of separate x and y keyframe animations.
 */
public class SplitPointAnimation extends SplitDimensionPathKeyframeAnimation {
  public final PointF point = new PointF();
  public final BaseKeyframeAnimation<Float, Float> xAnimation;
  public final BaseKeyframeAnimation<Float, Float> yAnimation;

  /**
   * The value comes from the x and y animations, not from keyframes of its own.
   */
  public SplitPointAnimation(
      BaseKeyframeAnimation<Float, Float> xAnimation, BaseKeyframeAnimation<Float, Float> yAnimation) {
    super(xAnimation, yAnimation);
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
    // Fills point once so getValue is valid before any later progress update.
    setProgress(getProgress());
  }

  /**
   * Both axes get the same progress; listeners are notified here on every call.
   */
  @Override public void setProgress(float progress) {
    // The library constructor calls this before the fields are set; this constructor calls it again.
    if (xAnimation == null) {
      return;
    }
    xAnimation.setProgress(progress);
    yAnimation.setProgress(progress);
    point.set(xAnimation.getValue(), yAnimation.getValue());

    notifyListeners();
  }

  /**
   * Ignores keyframe and progress and always returns the shared point, which setProgress
   * overwrites.
   */
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    return point;
  }

  @Override public PointF getValue() {
    return getValue(null, 0);
  }
}
