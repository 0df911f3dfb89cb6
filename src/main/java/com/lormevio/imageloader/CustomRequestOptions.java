/*
 * Glide RequestOptions subclass in which each overridden option method returns
 * CustomRequestOptions, so a chain of option calls keeps this type from end to end. Every override
 * forwards to the superclass; all except lock() downcast the result, while lock() returns this.
 * CustomRequestManager.setRequestOptions uses apply() to copy foreign options into this class, and
 * CustomRequestBuilder.apply() can merge the result into a request.
 */
package com.lormevio.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class CustomRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    public CustomRequestOptions lock() {
        // Returns the same instance after the superclass locks it. Glide then refuses further
        // changes to these options unless auto-clone is enabled.
        super.lock();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions centerCrop() {
        // The downcast holds because the superclass returns this object or a clone() of it, both
        // of this exact class.
        return (CustomRequestOptions) super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions fitCenter() {
        return (CustomRequestOptions) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions centerInside() {
        return (CustomRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public CustomRequestOptions clone() {
        // Object.clone, reached through the superclass, keeps the runtime class, so the copy is a
        // CustomRequestOptions.
        return (CustomRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (CustomRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions placeholder(@DrawableRes int resourceId) {
        return (CustomRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions circleCrop() {
        // Crops the image to a circle; like other transforms set this way, a later transform call
        // replaces it rather than stacking on top of it.
        return (CustomRequestOptions) super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Unlike transform, an optional transform is skipped for resource types it cannot handle
        // instead of failing the load.
        return (CustomRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (CustomRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (CustomRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions priority(@NonNull Priority priority) {
        return (CustomRequestOptions) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions error(@DrawableRes int resourceId) {
        return (CustomRequestOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (CustomRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions override(int width, int height) {
        return (CustomRequestOptions) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions signature(@NonNull Key signature) {
        return (CustomRequestOptions) super.signature(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> CustomRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (CustomRequestOptions) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions decode(@NonNull Class<?> decodeClass) {
        return (CustomRequestOptions) super.decode(decodeClass);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (CustomRequestOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces any transformation set earlier, such as centerCrop, with the given Bitmap
        // transformation.
        return (CustomRequestOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions apply(@NonNull BaseRequestOptions<?> sourceOptions) {
        // Copies every option explicitly set on sourceOptions into this object, with the source's
        // values winning where both are set. CustomRequestManager.setRequestOptions calls it on a
        // fresh instance.
        return (CustomRequestOptions) super.apply(sourceOptions);
    }

    @Override
    @NonNull
    public CustomRequestOptions autoClone() {
        // Like lock(), this has no CheckResult annotation, so an ignored return value is not flagged.
        return (CustomRequestOptions) super.autoClone();
    }
}
