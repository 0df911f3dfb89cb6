package com.lormevio.qq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.k.d.c_2;
import com.bumptech.glide.load.resource.bitmap.r;
import com.bumptech.glide.request.a;
import com.bumptech.glide.request.e_2;
import com.bumptech.glide.request.f;
import com.bumptech.glide.request.j.d_2;
import com.fy.global.R;
import com.lormevio.imageloader.RequestManagers;
import com.lormevio.qq.tools.ViewUtils;

/**
 * Static helpers that each start one image request through RequestManagers and put the result into
 * a view. Every helper passes the application context, never the caller's own context.
 */
public class ImageLoader2 {

    /**
     * CheckResult is suppressed because values returned by option calls such as
     * requestOptions.b(loader) are not used. The loader resource id is passed through unchanged.
     */
    @SuppressLint("CheckResult")
    public static void loadRoundedUri(Context context, Uri uri, int loader, ImageView imageView) {
        a requestOptions = f.c(new r(12));
        requestOptions.b(loader);

        RequestManagers.with(context.getApplicationContext())
                .a_5(uri)
                .a(requestOptions)
                .a(imageView);
    }

    /**
     * Same request as loadRoundedUri, except r is built with 24 instead of 12.
     */
    @SuppressLint("CheckResult")
    public static void loadLargeRoundedUri(Context context, Uri uri, int loader, ImageView imageView) {
        a requestOptions = f.c(new r(24));
        requestOptions.b(loader);

        RequestManagers.with(context.getApplicationContext())
                .a_5(uri)
                .a(requestOptions)
                .a(imageView);

    }



    /**
     * The a_2 setup with 800 and a(true) is repeated in most helpers below, so a change to it must
     * be made in every copy. Here loader is passed to both b and a of the options.
     */
    @SuppressLint("CheckResult")
    public static void loadUriThumbnail(Context context, Uri uri, int loader, ImageView imageView) {
        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        a requestOptions = f.c(new r(12));
        f f = (f) requestOptions.b(loader);
        f.a(loader);

        RequestManagers.with(context.getApplicationContext())
                .a_5(uri)
                .a(requestOptions)
                .a(c_2.b(mVar))
                .a(imageView);
    }

    /**
     * Same request as loadUriThumbnail, with h.d added ahead of the options.
     */
    public static void loadUriDiskCache(Context context, Uri uri, int loader, ImageView imageView) {
        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        a requestOptions = f.c(new r(12));
        f f = (f) requestOptions.b(loader);
        f.a(loader);

        RequestManagers.with(context.getApplicationContext())
                .a_5(uri)
                .a(com.bumptech.glide.load.engine.h.d)
                .a(requestOptions)
                .a(c_2.b(mVar))
                .a(imageView);
    }

    /**
     * Loads into a target instead of an ImageView and sets the image as the left compound
     * drawable, size by size pixels.
     */
    @SuppressLint("CheckResult")
    public static void loadLeftDrawable(Context context, String url, int loader, TextView textView, int size) {
        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        a requestOptions = f.c(new r(12));
        f f = (f) requestOptions.b(loader);
        f.a(loader);

        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(requestOptions)
                .a(c_2.b(mVar))
                .a(new com.bumptech.glide.request.i.f<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable d_2<? super Drawable> transition) {
                        // setCompoundDrawables draws with the bounds already on the drawable. A
                        // fresh drawable has empty bounds, so without this call the icon would not
                        // show.
                        resource.setBounds(0, 0, size, size);
                        textView.setCompoundDrawables(resource, null, null, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void loadRoundedUrl(Context context, String url, int loader, ImageView imageView) {
        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        a requestOptions = f.c(new r(12));
        f f = (f) requestOptions.b(loader);
        f.a(loader);

        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(requestOptions)
                .a(c_2.b(mVar))
                .a(imageView);

    }

    /**
     * Unlike the other url helpers, this one applies no options and no placeholder, only the a_2
     * step.
     */
    @SuppressLint("CheckResult")
    public static void loadUrl(Context context, String url, ImageView imageView) {
        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(c_2.b(mVar))
                .a(imageView);
    }

    @SuppressLint("CheckResult")
    public static void loadLeftDrawableDefault(Context context, String url, int loader, TextView textView) {
        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        a requestOptions = f.c(new r(12));
        f f = (f) requestOptions.b(loader);
        f.a(loader);

        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(requestOptions)
                .a(c_2.b(mVar))
                .a(new com.bumptech.glide.request.i.f<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable d_2<? super Drawable> transition) {
                        // Width and height both come from headImg_hight, so the icon is always
                        // square.
                        resource.setBounds(0, 0, ViewUtils.getDimensionPixels(context, R.dimen.headImg_hight), ViewUtils.getDimensionPixels(context, R.dimen.headImg_hight));
                        textView.setCompoundDrawables(resource, null, null, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void loadTopDrawableWithText(Context context, String url, int loader, TextView textView, String textStr, int size) {

        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        a requestOptions = f.c(new r(12));
        f f = (f) requestOptions.b(loader);
        f.a(loader);

        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(requestOptions)
                .a(c_2.b(mVar))
                .a(new com.bumptech.glide.request.i.f<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable d_2<? super Drawable> transition) {
                        resource.setBounds(0, 0, size, size);
                        textView.setCompoundDrawables(null, resource, null, null);
                        // The text is applied only in this callback. It changes only once the
                        // image has loaded, and if the load never reaches here the TextView keeps
                        // its old text.
                        textView.setText(textStr);
                    }
                });
    }



    /**
     * Takes no loader, so r(12) is applied with no placeholder resource.
     */
    @SuppressLint("CheckResult")
    public static void loadUriSimple(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.request.j.a.a_2 pictureParams = new com.bumptech.glide.request.j.a.a_2(800);
        pictureParams.a(true);
        //自定义了转换模式
        com.bumptech.glide.request.j.a mVar = pictureParams.a();

        f requestOptions = f.c(new r(12));

        RequestManagers.with(context.getApplicationContext())
                .a_5(uri)
                .a(requestOptions)
                .a(c_2.b(mVar))
                .a(imageView);
    }

    /**
     * Plainest load here, with no options and no a_2 step.
     */
    @SuppressLint("CheckResult")
    public static void loadUrlSimple(Context context, String url, ImageView imageView) {
        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(imageView);
    }

    @SuppressLint("CheckResult")
    public static void loadUrlWithPlaceholder(Context context, String url, int loader, ImageView imageView) {
        a requestOptions = f.c(new r(12));
        requestOptions.b(loader);

        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(requestOptions)
                .a(imageView);
    }


    /**
     * No placeholder and no r step. The listener is attached with b before the view target is
     * given.
     */
    public static void loadUrlWithListener(Context context, String url, ImageView imageView, e_2<Drawable> requestListener) {
        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(com.bumptech.glide.load.engine.h.d)
                .b(requestListener)
                .a(imageView);
    }

    /**
     * Uses a bare new f() with no r value, so only b(loader) is set on it. The portrait drawable
     * is passed separately, and width and height are applied after the listener.
     */
    @SuppressLint("CheckResult")
    public static void loadUrlWithListenerSized(Context context, String url, int loader, ImageView imageView, e_2<Drawable> requestListener, int width, int height) {
        a<f> requestOptions = new f();
        requestOptions.b(loader);

        RequestManagers.with(context.getApplicationContext())
                .a(url)
                .a(requestOptions)
                .a(R.drawable.rc_ic_def_coversation_portrait)
                .a(com.bumptech.glide.load.engine.h.e)
                .b(requestListener)
                .a(width, height)
                .a(imageView);
    }
}
