/*
 * Narrows Glide's RequestBuilder so that chained calls keep the ImageRequestBuilder type. Each
 * override calls the superclass method, then either casts its result or returns this. That lets
 * callers such as ImageLoader chain override, priority, placeholder and listener and still finish
 * with into(). Instances come from ImageRequestManager.as, and this class adds no state of its
 * own.
 */
package com.melnovio.cleaner.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    public ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> autoClone() {
        // Each cast here succeeds only while the superclass returns this builder or a clone of it;
        // any other RequestBuilder instance would throw ClassCastException.
        return (ImageRequestBuilder) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> dontAnimate() {
        // dontAnimate turns off the transition played when the resource is shown.
        return (ImageRequestBuilder) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> dontTransform() {
        // dontTransform removes any transformation, including ones set earlier in the chain.
        return (ImageRequestBuilder) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> centerInside() {
        // centerInside scales the image down to fit inside the target without cropping.
        return (ImageRequestBuilder) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        // With flag true the result is neither read from nor written to the memory cache; the disk
        // cache still applies.
        return (ImageRequestBuilder) super.skipMemoryCache(flag);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // ImageLoader routes its placeholder id here, -1 for the url-only overload.
        return (ImageRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is still an ImageRequestBuilder and
        // the cast holds.
        return (ImageRequestBuilder) super.clone();
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Forwards null unchanged, as the @Nullable parameter allows.
        return (ImageRequestBuilder) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The resource is loaded at this fraction of the target size: 0.5 on a 200x200 view
        // requests 100x100.
        return (ImageRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        // ImageLoader passes Priority.LOW here unless its caller picks another priority.
        return (ImageRequestBuilder) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // With flag true the request never goes to the source and fails if the image is not
        // already cached.
        return (ImageRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        // Sizes are in pixels; ImageLoader's shorter overloads pass Integer.MIN_VALUE for both.
        return (ImageRequestBuilder) super.override(width, height);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        // The key becomes part of the cache key, so a new key makes the same URL load again
        // instead of hitting the cache.
        return (ImageRequestBuilder) super.signature(key);
    }


    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {

        // Y ties the value's type to the option's type at compile time.
        return (ImageRequestBuilder) super.set(option, value);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder) super.downsample(strategy);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Options set in the argument take precedence over those already on this builder.
        return (ImageRequestBuilder) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transition(@Nullable TransitionOptions<?, ? super TranscodeType> options) {
        super.transition(options);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Any model type Glide has a loader for is accepted, and null is allowed.
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable String model) {
        // ImageRequestManager.loadUrl reaches this overload through RequestManager.load(String).
        super.load(model);
        return this;
    }


}
