/*
 * Starts image loads through RequestManagers with the application context, sending a Uri or String
 * URL into an ImageView or, through a SimpleTarget, into a compound drawable of a TextView. Most
 * helpers build RequestOptions with a RoundedCorners transform of 12 or 24 pixels plus a
 * placeholder, and some add an error drawable, a disk cache strategy or a listener. Many also add
 * an 800 millisecond crossfade. No state is shared between calls: each helper builds its own
 * options, and the image arrives asynchronously after the method has returned.
 */
package com.lormevio.qq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.fy.global.R;
import com.lormevio.imageloader.RequestManagers;
import com.lormevio.qq.tools.ViewUtils;

public class ImageLoaderUtils {

    /**
     * CheckResult is suppressed because values returned by option calls such as
     * requestOptions.placeholder(loader) are not used. The loader resource id is passed through unchanged.
     */
    @SuppressLint("CheckResult")
    public static void loadRoundedUri(Context context, Uri uri, int loader, ImageView imageView) {
        // The radius is in pixels of the decoded bitmap, not of the view, so a large source shrunk
        // into a small view shows corners smaller than 12 screen pixels.
        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        // The options are not locked, so placeholder changes requestOptions itself and the loader
        // is still there when the options are applied below.
        requestOptions.placeholder(loader);

        // The application context outlives any Activity, so a pending request holds no reference
        // that keeps a closed screen alive.
        RequestManagers.with(context.getApplicationContext())
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Same request as loadRoundedUri, except RoundedCorners is built with 24 instead of 12.
     */
    @SuppressLint("CheckResult")
    public static void loadLargeRoundedUri(Context context, Uri uri, int loader, ImageView imageView) {
        // With a 48 by 48 pixel bitmap, a radius of 24 meets in the middle of each edge and the
        // image becomes a circle, while 12 leaves straight edges between the corners.
        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(24));
        requestOptions.placeholder(loader);

        RequestManagers.with(context.getApplicationContext())
                .load(uri)
                .apply(requestOptions)
                .into(imageView);

    }



    /**
     * The crossfade builder setup with 800 and setCrossFadeEnabled(true) is repeated in most
     * helpers below, so a change to it must be made in every copy. Here loader is passed to both placeholder and error of the options.
     */
    @SuppressLint("CheckResult")
    public static void loadUriThumbnail(Context context, Uri uri, int loader, ImageView imageView) {
        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        // With crossfade enabled the placeholder fades out as the image fades in; otherwise the
        // placeholder stays drawn underneath and shows through transparent parts of the image.
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        // The cast holds because bitmapTransform creates a RequestOptions and placeholder returns
        // that same unlocked object, so error set through f lands on requestOptions.
        RequestOptions f = (RequestOptions) requestOptions.placeholder(loader);
        // Using one drawable for both means a failed load looks the same as one still in progress.
        f.error(loader);

        // transition only shapes how the finished drawable replaces the placeholder; the rounding
        // and the placeholder still come from apply.
        RequestManagers.with(context.getApplicationContext())
                .load(uri)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(imageView);
    }

    /**
     * Same request as loadUriThumbnail, with DiskCacheStrategy.RESOURCE added ahead of the options.
     */
    public static void loadUriDiskCache(Context context, Uri uri, int loader, ImageView imageView) {
        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        RequestOptions f = (RequestOptions) requestOptions.placeholder(loader);
        f.error(loader);

        // apply only copies the settings that requestOptions sets, and it sets no disk strategy,
        // so RESOURCE survives. RESOURCE stores the decoded, rounded result, so a repeat load of
        // the same uri skips decoding and rounding.
        RequestManagers.with(context.getApplicationContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(imageView);
    }

    /**
     * Loads into a SimpleTarget instead of a view, so the TextView changes only when the image is
     * ready. The placeholder and error drawables go to target callbacks this target does not
     * override.
     */
    @SuppressLint("CheckResult")
    public static void loadLeftDrawable(Context context, String url, int loader, TextView textView, int size) {
        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        RequestOptions f = (RequestOptions) requestOptions.placeholder(loader);
        f.error(loader);

        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // setCompoundDrawables draws at the drawable's own bounds rather than its
                        // intrinsic size, so this pins it to a size by size pixel square. For
                        // example, size 48 gives 48 by 48 whatever the source resolution.
                        resource.setBounds(0, 0, size, size);
                        // setCompoundDrawables replaces all four slots, so the nulls clear any
                        // top, right or bottom drawable set earlier.
                        textView.setCompoundDrawables(resource, null, null, null);
                    }
                });
    }

    /**
     * Same request as loadUriThumbnail, taking a String URL instead of a Uri.
     */
    @SuppressLint("CheckResult")
    public static void loadRoundedUrl(Context context, String url, int loader, ImageView imageView) {
        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        RequestOptions f = (RequestOptions) requestOptions.placeholder(loader);
        f.error(loader);

        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(imageView);

    }

    /**
     * Unlike the other url helpers, this one applies no options and no placeholder, only the crossfade
     * step.
     */
    @SuppressLint("CheckResult")
    public static void loadUrl(Context context, String url, ImageView imageView) {
        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        // With no placeholder the crossfade starts from an empty view, and no error drawable is
        // set for a failed load.
        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(imageView);
    }

    /**
     * Like loadLeftDrawable, except the square side comes from the headImg_hight dimension
     * resource rather than from a size argument.
     */
    @SuppressLint("CheckResult")
    public static void loadLeftDrawableDefault(Context context, String url, int loader, TextView textView) {
        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        RequestOptions f = (RequestOptions) requestOptions.placeholder(loader);
        f.error(loader);

        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The same resource is read for both sides, so the icon is always square.
                        // It is read only when a load succeeds, using the caller's context rather
                        // than the application one.
                        resource.setBounds(0, 0, ViewUtils.getDimensionPixels(context, R.dimen.headImg_hight), ViewUtils.getDimensionPixels(context, R.dimen.headImg_hight));
                        textView.setCompoundDrawables(resource, null, null, null);
                    }
                });
    }

    /**
     * Puts the image above the text of the TextView and sets textStr in the same callback.
     */
    @SuppressLint("CheckResult")
    public static void loadTopDrawableWithText(Context context, String url, int loader, TextView textView, String textStr, int size) {

        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        RequestOptions f = (RequestOptions) requestOptions.placeholder(loader);
        f.error(loader);

        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, size, size);
                        // The second argument is the top slot, which places the image above the
                        // text and clears left, right and bottom.
                        textView.setCompoundDrawables(null, resource, null, null);
                        // The text is set only after a successful load, so a failed one leaves
                        // whatever text the view already had.
                        textView.setText(textStr);
                    }
                });
    }



    /**
     * Takes no loader, so RoundedCorners(12) is applied with no placeholder resource.
     */
    @SuppressLint("CheckResult")
    public static void loadUriSimple(Context context, Uri uri, ImageView imageView) {
        DrawableCrossFadeFactory.Builder pictureParams = new DrawableCrossFadeFactory.Builder(800);
        pictureParams.setCrossFadeEnabled(true);
        //自定义了转换模式
        DrawableCrossFadeFactory mVar = pictureParams.build();

        // The result is kept as RequestOptions directly because no further option call is chained
        // onto it.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));

        RequestManagers.with(context.getApplicationContext())
                .load(uri)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(mVar))
                .into(imageView);
    }

    /**
     * Plainest load here, with no options and no crossfade step.
     */
    @SuppressLint("CheckResult")
    public static void loadUrlSimple(Context context, String url, ImageView imageView) {
        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Same options as loadRoundedUri but for a String URL: 12 pixel corners and a placeholder,
     * with no error drawable and no crossfade.
     */
    @SuppressLint("CheckResult")
    public static void loadUrlWithPlaceholder(Context context, String url, int loader, ImageView imageView) {
        BaseRequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
        requestOptions.placeholder(loader);

        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * No placeholder and no RoundedCorners step. The listener is attached with listener before
     * the view target is given.
     */
    public static void loadUrlWithListener(Context context, String url, ImageView imageView, RequestListener<Drawable> requestListener) {
        // The listener learns of success or failure before the ImageView is updated, and under
        // RequestListener's contract a listener that returns true keeps the result from reaching
        // the view. RESOURCE stores the decoded result on disk.
        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * Uses a bare new RequestOptions() with no RoundedCorners value, so only placeholder(loader) is
     * set on it. The portrait drawable is passed separately, and width and height are applied after
     * the listener.
     */
    @SuppressLint("CheckResult")
    public static void loadUrlWithListenerSized(Context context, String url, int loader, ImageView imageView, RequestListener<Drawable> requestListener, int width, int height) {
        // No transform is set, so unlike the other placeholder helpers this image is not rounded.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.placeholder(loader);

        // AUTOMATIC lets the cache pick a strategy by data source. override fixes the target size,
        // so with width and height 100 the image is decoded for a 100 by 100 pixel target instead
        // of the view's measured size.
        RequestManagers.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .error(R.drawable.rc_ic_def_coversation_portrait)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(requestListener)
                .override(width, height)
                .into(imageView);
    }
}
