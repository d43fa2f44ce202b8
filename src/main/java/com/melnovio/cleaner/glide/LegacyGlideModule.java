package com.melnovio.cleaner.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melnovio.cleaner.imageloader.GlideOptions;

/**
 * Hook that receives the GlideOptions builder along with the context.
 */
@Deprecated
public interface LegacyGlideModule {
    void registerLegacy(@NonNull Context context, @NonNull GlideOptions builder);
}
