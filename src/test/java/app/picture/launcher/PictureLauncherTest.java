/*
 * Drives the whole avatar pick under Robolectric, one activity at a time. The launcher's request
 * is answered by building the picker from it, and the picker's own gallery request is answered
 * with a generated PNG. The picker's result is then read back as media and checked for crop, size,
 * colour and location. Each step starts from the intent the previous activity started. Native
 * graphics mode gives real bitmap encoding and decoding for the size and colour checks.
 */
package app.picture.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/** The avatar pick from the gallery: the launcher's request comes back as a 1:1 crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureLauncherTest {

    @Test
    public void galleryPickComesBackCroppedSquareUnderChooseRequest() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PictureLauncher().openGalleryWithCrop(host);

        ShadowActivity.IntentForResult toPicker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, toPicker.requestCode);
        // Pins the constant's value as well as its name, so a change to it in the library shows
        // here.
        assertEquals(188, toPicker.requestCode);

        // Built from the launcher's intent, as the system would start it.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, toPicker.intent)
                .setup().get();
        // The picker in turn asks for any image through a content pick; the test plays the
        // gallery.
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.intent.getAction());
        assertEquals("image/*", toGallery.intent.getType());

        // A 400×300 picture "picked" in the gallery.
        File picked = new File(host.getCacheDir(), "picked.png");
        // A solid fill makes every pixel blue, so the colour check holds wherever the centre crop
        // falls.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The gallery's answer is a file URI to the generated PNG, delivered to the picker's
        // pending request.
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked media come back as a list inside the result intent, and one pick gives one
        // entry.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent());
        assertEquals(1, result.size());
        LocalMedia media = result.get(0);
        // Below the launcher's 50 KB threshold, so not compressed: the crop is the file to use.
        assertFalse(media.isCompressed());
        File cut = new File(media.getCutPath());
        assertTrue(cut.isFile());
        // Cropped 1:1 (300×300 from the centre), then down to the launcher's 150×150.
        assertEquals(150, media.getWidth());
        assertEquals(150, media.getHeight());
        FileInputStream in = new FileInputStream(cut);
        Bitmap decoded = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(150, decoded.getWidth());
        assertEquals(150, decoded.getHeight());
        // JPEG keeps the colour to within rounding.
        int pixel = decoded.getPixel(75, 75);
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);
        // Written next to the launcher's compress output directory.
        assertTrue(cut.getParentFile().getName().equals("photo"));
    }
}
