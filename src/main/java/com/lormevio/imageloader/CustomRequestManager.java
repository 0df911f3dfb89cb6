/*
 * Glide RequestManager whose builders are CustomRequestBuilder instances, so calls like load(url)
 * or asBitmap() chain on the custom builder type. as() is where builders are constructed, each
 * bound to this manager, the Glide instance and the context. The other as- and load methods call
 * the superclass and downcast. setRequestOptions turns any default options it receives into
 * CustomRequestOptions before handing them on.
 */
package com.lormevio.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class CustomRequestManager extends RequestManager {

    public CustomRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> asDrawable() {
        // The cast holds only while the superclass gets its builders through as(), which this
        // class overrides to return CustomRequestBuilder.
        return (CustomRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<GifDrawable> asGif() {
        return (CustomRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    public  <ResourceType>  CustomRequestBuilder<ResourceType> as( @NonNull  Class<ResourceType> resourceClass) {
        // Each call returns a new builder tied to this manager through the inherited glide and
        // context fields; for example, as(Bitmap.class) yields CustomRequestBuilder<Bitmap>.
        return new CustomRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Bitmap> asBitmap() {
        return (CustomRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> load(@Nullable String string) {
        return (CustomRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        // Not an override but a separately named entry point; it forwards to the superclass
        // load(Uri) and downcasts the resulting Drawable builder.
        return (CustomRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (CustomRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (CustomRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> load(@Nullable Object model) {
        return (CustomRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options that are already CustomRequestOptions pass through unchanged. Any other
        // RequestOptions is copied into a fresh CustomRequestOptions with apply, so what reaches
        // the superclass here is always the custom type. For example, a plain RequestOptions with
        // centerCrop() becomes a CustomRequestOptions carrying centerCrop.
        if (requestOptions instanceof CustomRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new CustomRequestOptions().apply(requestOptions));
        }
    }
}
