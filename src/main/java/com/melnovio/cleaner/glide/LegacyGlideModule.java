package com.melnovio.cleaner.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * Hook that receives the GlideBuilder along with the context.
 */
@Deprecated
public interface LegacyGlideModule {
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
