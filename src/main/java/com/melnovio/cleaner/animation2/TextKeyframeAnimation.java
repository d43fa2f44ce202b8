/*
 * Supplies text document values without blending: getValue returns the keyframe's start document
 * whatever the progress, so one value holds for its whole keyframe.
 */
package com.melnovio.cleaner.animation2;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class TextKeyframeAnimation extends com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation {
  public TextKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
    super(keyframes);
  }

  public DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
    return keyframe.startValue;
  }
}
