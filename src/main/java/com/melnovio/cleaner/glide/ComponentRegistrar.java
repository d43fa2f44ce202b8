package com.melnovio.cleaner.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Implementers receive the Registry and may add their own components to it.
 */
@Deprecated
public interface ComponentRegistrar {
  void registerComponents(
          @NonNull Context context,
          @NonNull Glide glide,
          @NonNull Registry registry);
}
