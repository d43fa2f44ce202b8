package com.melnovio.cleaner.image;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows each BaseRequestOptions chain method to return ImageRequestOptions, so chained calls
 * need no casts. Every cast assumes the superclass returns an instance of this runtime class. A
 * plain BaseRequestOptions result would throw ClassCastException.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    public ImageRequestOptions lock() {
        // Returns this directly instead of casting whatever super.lock() returns.
        super.lock();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions autoClone() {
        // The cast holds only while the superclass clones preserve the runtime class.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        // Same runtime-class assumption as autoClone; @CheckResult asks callers to keep the
        // returned object.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean flag) {
        return (ImageRequestOptions) super.skipMemoryCache(flag);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(@DrawableRes int flag) {
        return (ImageRequestOptions) super.placeholder(flag);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float flag) {
        // The annotation limits the factor to the range 0.0 to 1.0 inclusive.
        return (ImageRequestOptions) super.sizeMultiplier(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy flag) {
        return (ImageRequestOptions) super.diskCacheStrategy(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions priority(@NonNull Priority flag) {
        return (ImageRequestOptions) super.priority(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (ImageRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions override(int flag, int flag1) {
        // Both values go to the superclass unchanged, including the Integer.MIN_VALUE pair that
        // ImageLoader passes.
        return (ImageRequestOptions) super.override(flag, flag1);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions signature(@NonNull Key key) {
        return (ImageRequestOptions) super.signature(key);
    }


    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions set(@NonNull Option<Y> flag, @NonNull Y value) {

        // The value's type must match the Option's type parameter Y, which the compiler checks.
        return (ImageRequestOptions) super.set(flag, value);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> flag) {
        return (ImageRequestOptions) super.decode(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions format(@NonNull DecodeFormat flag) {
        return (ImageRequestOptions) super.format(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy flag) {
        return (ImageRequestOptions) super.downsample(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> flag) {
        return (ImageRequestOptions) super.transform(flag);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> flag) {
        return (ImageRequestOptions) super.apply(flag);
    }

    @NonNull
    public ImageRequestOptions finish() {
        // Unlike the chain methods, this has no @CheckResult, matching lock().
        return (ImageRequestOptions) super.lock();
    }

}
