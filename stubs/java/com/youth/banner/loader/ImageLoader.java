// Stand-in for the Banner library's image loader (no registry serves that version): the one class
// its callers use.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Makes the image view of one banner page and shows an image (a path or URL) in it.
 */
public abstract class ImageLoader implements Serializable {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
