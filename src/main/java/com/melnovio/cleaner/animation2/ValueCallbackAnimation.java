package com.melnovio.cleaner.animation2;

import java.util.Collections;

import com.melnovio.cleaner.value.EmptyValueCallback;
import com.melnovio.cleaner.value.Keyframe;
import com.melnovio.cleaner.value.ValueCallback;

/**
 * Its value comes only from the callback, since the keyframe list is empty.
 */
public class ValueCallbackAnimation<K, A> extends BaseKeyframeAnimation<K, A>  {

  public ValueCallbackAnimation(ValueCallback<A> valueCallback) {
    super(Collections.<Keyframe<K>>emptyList());
    new EmptyValueCallback<>();
    setValueCallback(valueCallback);
  }

  @Override public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }

  /**
   * No listener notifications while no callback is set.
   */
  @Override public void notifyListeners() {
    if (valueCallback == null) {
      return;
    }
    super.notifyListeners();
  }

  /**
   * Current progress is passed for all three progress arguments, with zero frame bounds and null
   * values.
   */
  @Override public A getValue() {
    return valueCallback.getValue(0f, 0f, null, null, getProgress(), getProgress(), getProgress());
  }

  /**
   * Fixed at 1 because there are no keyframes to bound it.
   */
  @Override public float getEndProgress() {
    return 1f;
  }
}
