/*
 * Binder that, when constructed, looks up a required LottieAnimationView in the source view and
 * stores it in the activity's lottieGuide field; unbind clears that field and drops the target
 * reference.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;

public class FloatGuideActivity_ViewBinding
  implements Unbinder
{
  public FloatGuideActivity target;
  
  @UiThread
  public FloatGuideActivity_ViewBinding(FloatGuideActivity target, View source)
  {
    this.target = target;
    target.lottieGuide = Utils.findRequiredViewAsType(source, 2131296693, "field 'lottieGuide'", LottieAnimationView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    FloatGuideActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.lottieGuide = null;
  }
}
