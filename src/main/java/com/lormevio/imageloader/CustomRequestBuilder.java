/*
 * Wraps Glide's RequestBuilder so each option call shown returns this subclass type, letting a
 * chain such as load(url).centerCrop().override(w, h) keep the custom type without casts at the
 * call site. Most overrides forward to the superclass and downcast its result. transition,
 * addListener and the Object, String, Uri and File loads instead call the superclass and return
 * this instance. CustomRequestManager.as creates builders through the package-private constructor,
 * handing each one the Glide instance, its owning request manager, the transcode class and the
 * context.
 */
package com.lormevio.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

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

import java.io.File;

public class CustomRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so code outside com.lormevio.imageloader gets builders from a request
     * manager rather than constructing them; all four arguments go straight to RequestBuilder.
     */
    CustomRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> centerCrop() {
        // The downcast holds because the superclass returns either this object or a clone() of it,
        // and both have this runtime class; the same reasoning covers every cast in this class.
        return (CustomRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> fitCenter() {
        return (CustomRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> centerInside() {
        return (CustomRequestBuilder<TranscodeType>) super.centerInside();
    }

    /**
     * Object.clone, reached through the superclass chain, keeps the runtime class, so the copy is
     * itself a CustomRequestBuilder and the cast holds.
     */
    @Override
    @CheckResult
    public CustomRequestBuilder<TranscodeType> clone() {
        return (CustomRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (CustomRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (CustomRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * The annotation limits the multiplier to 0.0 through 1.0. For example, 0.5 on a 200 by 100
     * target asks Glide to load at 100 by 50.
     */
    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (CustomRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (CustomRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (CustomRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the load size in pixels instead of using the measured target size; for example,
        // override(300, 200) loads at 300 by 200.
        return (CustomRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (CustomRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Generic in the value type Y, so the compiler makes the value match the Option; for example,
     * an Option<Integer> needs an Integer value.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> CustomRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (CustomRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (CustomRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (CustomRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges options built elsewhere, such as a CustomRequestOptions, into this builder's own
        // options.
        return (CustomRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The superclass result is not used; the chain continues on this same instance.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> targetListener) {
        // Unlike listener(), which replaces any earlier listeners, this adds one more to those
        // already set.
        super.addListener(targetListener);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Accepts any model the registered loaders understand, such as a URL String, Uri, File or
        // resource id, and returns this instance the same way transition does.
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> load(@Nullable String string) {
        super.load(string);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        super.load(uri);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> load(@Nullable File file) {
        super.load(file);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Unlike the other load overloads, this one downcasts the superclass value instead of
        // returning this.
        return (CustomRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
