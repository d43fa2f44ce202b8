/*
 * Narrows Glide's RequestOptions so that every chained option call returns ImageRequestOptions.
 * Each override delegates to the superclass and adds no state. ImageRequestManager stores its
 * default options as this type and wraps plain RequestOptions before passing them on. lock and
 * finish both lock the options: lock returns this, while finish casts what the superclass returns.
 */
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
 * Being final, the class has no subclasses, so every clone the superclass makes is exactly this
 * class.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    public ImageRequestOptions lock() {
        // Once locked, any mutator throws unless autoClone is on, in which case the change goes to
        // a copy.
        super.lock();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions autoClone() {
        // autoClone also locks, so each later mutator returns a new copy and this instance stays
        // unchanged.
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
        // centerCrop scales the image to fill the target and crops the overflow.
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fitCenter() {
        // fitCenter scales the image so all of it fits, keeping the aspect ratio.
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerInside() {
        // Like fitCenter, but images smaller than the target are never enlarged.
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        // The clone has its lock cleared, so it can be changed even when this instance is locked.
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
    public ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterCrop() {
        // The optional variant applies centerCrop only where a bitmap transformation is possible
        // and does not fail for other resource types.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // Values outside 0 to 1 make the superclass throw IllegalArgumentException.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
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
    public ImageRequestOptions override(int width, int height) {
        // These pixels replace the size the target would report for the decode.
        return (ImageRequestOptions) super.override(width, height);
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
    public <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {

        return (ImageRequestOptions) super.set(option, value);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        // Sets the class the decoded resource must be, such as Bitmap.class.
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions format(@NonNull DecodeFormat format) {
        // PREFER_RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, at the cost of alpha.
        return (ImageRequestOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // The strategy decides how the decoded size is reduced toward the requested size.
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Options set in the argument override those here; options left unset there keep their
        // current values.
        return (ImageRequestOptions) super.apply(options);
    }

    @NonNull
    public ImageRequestOptions finish() {
        // Has the same effect as lock; use clone to derive changed options from the result.
        return (ImageRequestOptions) super.lock();
    }

}
