package com.melnovio.cleaner.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.melnovio.cleaner.imageloader.GlideComponents;

/**
 * Subclasses override only what they need; by default no components are added to the Registry.
 */
public abstract class RegistryGlideModule implements ComponentRegistrar {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull GlideComponents glide,
            @NonNull Registry registry) {
        // Default implementation does nothing.
    }
}
