package com.melnovio.cleaner.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melnovio.cleaner.glide.GlideComponents;

public final class RequestManagers {

    @NonNull
    public static ImageRequestManager requestManagerFor(@NonNull Context context) {
        // The cast throws ClassCastException unless GlideComponents.with returns an
        // ImageRequestManager for this context.
        return (ImageRequestManager) GlideComponents.with(context);
    }

}
