/*
 * Makes Glide hand out ImageRequestBuilder instances. as() builds one for any resource class. The
 * casts in asBitmap, asDrawable and loadUrl hold because Glide's RequestManager routes those calls
 * through as(). setRequestOptions wraps plain options so that the stored defaults are
 * ImageRequestOptions.
 */
package com.melnovio.cleaner.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle requestTracker,
                               @NonNull RequestManagerTreeNode targetTracker, @NonNull Context context) {
        super(glide, requestTracker, targetTracker, context);
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadUrl(@Nullable String url) {
        // super.load(String) runs asDrawable().load(url), so the cast holds; a null url is passed
        // on to the builder.
        return (ImageRequestBuilder<Drawable>) super.load(url);
    }


    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions is copied onto a fresh ImageRequestOptions through apply, so
            // the stored options keep the subclass type.
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
        }
    }
}
