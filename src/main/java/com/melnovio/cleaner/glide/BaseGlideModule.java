package com.melnovio.cleaner.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * Base for modules that use both hooks; the legacy builder hook does nothing here.
 */
public abstract class BaseGlideModule extends RegistryGlideModule implements LegacyGlideModule {


    public boolean isEnabled() {
        return true;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Do nothing.
    }
}
