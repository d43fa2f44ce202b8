package com.melnovio.cleaner.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melnovio.cleaner.imageloader.GlideOptions;

/**
 * Base for modules that use both hooks; the legacy builder hook does nothing here.
 */
public abstract class BaseGlideModule extends RegistryGlideModule implements LegacyGlideModule {


    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerLegacy(@NonNull Context context, @NonNull GlideOptions builder) {
        // Do nothing.
    }
}
