package com.melnovio.cleaner.animation2;

import com.melnovio.cleaner.model.TextDocument;
import com.melnovio.cleaner.value.Keyframe;

import java.util.List;

public class TextKeyframeAnimation extends ValueKeyframeAnimation<TextDocument> {
  public TextKeyframeAnimation(List<Keyframe<TextDocument>> keyframes) {
    super(keyframes);
  }

  /**
   * Text is not interpolated: progress is ignored and the keyframe's start value is returned.
   */
  @Override
  public TextDocument getValue(Keyframe<TextDocument> keyframe, float keyframeProgress) {
    return keyframe.startValue;
  }
}
