/*
 * Declares a single factory method that builds animators for a given view.
 */
package com.melnovio.cleaner.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorFactory {
  Animator[] createAnimators(View view);
}
