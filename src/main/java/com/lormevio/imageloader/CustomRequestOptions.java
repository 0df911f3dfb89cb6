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

/**
 * Narrows each chained option method to return CustomRequestOptions, so calls keep the subtype.
 * Each override only delegates to the superclass.
 */
public final class CustomRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    public CustomRequestOptions E() {
        super.E();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions F() {
        // This cast and the ones below succeed only while the superclass hands back a
        // CustomRequestOptions; a plain RequestOptions would throw ClassCastException.
        return (CustomRequestOptions) super.F();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions G() {
        return (CustomRequestOptions) super.G();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions H() {
        return (CustomRequestOptions) super.H();
    }

    @Override
    @CheckResult
    public CustomRequestOptions clone() {
        return (CustomRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions b(boolean skipMemoryCache) {
        return (CustomRequestOptions) super.b(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions b(@DrawableRes int resourceId) {
        return (CustomRequestOptions) super.b(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions b() {
        return (CustomRequestOptions) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions b(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestOptions) super.b(transformation);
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
    public CustomRequestOptions a(@DrawableRes int resourceId) {
        return (CustomRequestOptions) super.a(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions a(boolean onlyRetrieveFromCache) {
        return (CustomRequestOptions) super.a(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions override(int width, int height) {
        // Width and height pass through unchanged; this class does no range check.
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
    public CustomRequestOptions a(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestOptions) super.a(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestOptions apply(@NonNull BaseRequestOptions<?> sourceOptions) {
        // Merges sourceOptions into this instance. CustomRequestManager.setRequestOptions uses
        // this to turn plain options into this subtype.
        return (CustomRequestOptions) super.apply(sourceOptions);
    }

    @Override
    @NonNull
    public CustomRequestOptions a() {
        // Like E(), this has no CheckResult annotation, so an ignored return value is not flagged.
        return (CustomRequestOptions) super.a();
    }
}
