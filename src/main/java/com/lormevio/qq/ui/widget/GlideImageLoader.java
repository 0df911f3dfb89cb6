/*
 * A Banner image loader that creates a plain ImageView for each page and fills it through Glide,
 * then also sets the path on the view as an image URI.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {


    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path).into(imageView);
        // path must be a String here; any other type makes the cast throw.
        imageView.setImageURI(Uri.parse((String) path));
    }
}
