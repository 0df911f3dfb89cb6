package com.lormevio.qq.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A local picture goes through the app's own Glide path (ImageLoaderUtils, RequestManagers, the
 * GlideRequests that Glide's compiler generates for the app's module) into an ImageView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderUtilsTest {

    @Test
    public void localFileEndsUpRoundedInTheImageView() throws Exception {
        // NATIVE graphics makes getPixel return real decoded pixels, which the colour checks rely
        // on.
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "avatar.png");
        // 96×96 matches the ImageView's layout size, so the shown width is expected to stay 96.
        Bitmap picture = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(context);
        // Glide waits for a target size. Fixed layout params give one without a layout pass.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(96, 96));

        ImageLoaderUtils.loadUriSimple(context, Uri.fromFile(file), imageView);

        // Glide decodes on its own threads and sets the result through the main looper.
        long deadline = System.currentTimeMillis() + 15000;
        // Polls every 20 ms for up to 15 seconds, idling the main looper each time so Glide's
        // result can be set.
        while (shownBitmap(imageView) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bitmap shown = shownBitmap(imageView);
        assertNotNull("no picture was set on the ImageView", shown);
        assertEquals(96, shown.getWidth());
        // The centre, 48 pixels from each edge, is beyond the rounding, so it keeps the source
        // red.
        assertEquals(Color.RED, shown.getPixel(48, 48));
        // RoundedCorners(12) leaves the corner itself transparent.
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
    }

    /** The cross-fade puts a TransitionDrawable whose last layer is the loaded picture. */
    private static Bitmap shownBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable transition = (TransitionDrawable) drawable;
            // A cross-fade's last layer is the new image, and the earlier layers are what it fades
            // from.
            drawable = transition.getDrawable(transition.getNumberOfLayers() - 1);
        }
        // Null while nothing or only a non-bitmap drawable is set, which keeps the wait loop
        // going.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
