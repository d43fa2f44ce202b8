/*
 * A keyframe animation whose value comes only from its LottieValueCallback: getValue ignores
 * keyframes and asks the callback with zero frames, null start and end values, and the current
 * progress for all three progress arguments.
 */
package com.melnovio.cleaner.animation2;

import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

public class ValueCallbackAnimation<K, A> extends ValueCallbackKeyframeAnimation<K, A>  {

  public ValueCallbackAnimation(LottieValueCallback<A> valueCallback) {
    super(valueCallback);
    setValueCallback(valueCallback);
  }

  public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }

  /**
   * Listeners are not told of changes while no callback is set, since getValue reads valueCallback
   * directly.
   */
  @Override public void notifyListeners() {
    if (valueCallback == null) {
      return;
    }
    super.notifyListeners();
  }

  @Override public A getValue() {
    return valueCallback.getValueInternal(0f, 0f, null, null, getProgress(), getProgress(), getProgress());
  }

  public float getEndProgress() {
    return 1f;
  }
}
