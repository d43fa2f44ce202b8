package com.melnovio.cleaner.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Subclasses override only what they need; by default no components are added to the Registry.
 */
public abstract class RegistryGlideModule implements ComponentRegistrar {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        // Default implementation does nothing.
    }
}
