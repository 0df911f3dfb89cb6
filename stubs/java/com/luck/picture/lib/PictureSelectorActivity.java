// Stand-in for PictureSelector (no registry serves the support-library version): its picker screen,
// here a proxy without a view of its own that hands the pick to the system gallery or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.VoiceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system gallery (ACTION_GET_CONTENT, images) or camera (ACTION_IMAGE_CAPTURE into a file
 * shared by the app's FileProvider, authority package name + ".FileProvider"), then copies the
 * picked image into a file, centre-crops it to the aspect ratio when asked, compresses it to a
 * JPEG unless it is below the threshold, and returns RESULT_OK with one LocalMedia under
 * PictureConfig.EXTRA_RESULT_SELECTION. A cancelled or failed pick returns RESULT_CANCELED
 * without data.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_CONFIG = "picture_selection_config";
    private static final String STATE_CAMERA_PATH = "camera_path";
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    /** The longest side of a compressed image, in px. */
    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 80;

    private PictureSelectionConfig config;
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = (PictureSelectionConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new PictureSelectionConfig();
        }
        if (config.themeStyleId != 0) {
            setTheme(config.themeStyleId);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The system screen is still open; its result comes to onActivityResult.
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
            return;
        }
        try {
            if (config.camera) {
                startCamera();
            } else {
                startGallery();
            }
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (!config.isGif) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES,
                    new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void startCamera() {
        File file = new File(directory(config.outputCameraPath),
                "IMG_" + System.currentTimeMillis() + (TextUtils.isEmpty(config.suffixType) ? ".jpg" : config.suffixType));
        cameraPath = file.getAbsolutePath();
        // The app's FileProvider shares its cache and files directories.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (config.openClickSound) {
            VoiceUtils.playVoice(this, true);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        final File camera = requestCode == REQUEST_CAMERA && cameraPath != null ? new File(cameraPath) : null;
        final Uri picked = requestCode == REQUEST_GALLERY && data != null ? data.getData() : null;
        if ((camera == null || camera.length() == 0) && picked == null) {
            cancel();
            return;
        }
        if (config.synOrAsy) {
            deliver(process(camera, picked));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final LocalMedia media = process(camera, picked);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deliver(media);
                        }
                    });
                }
            }).start();
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void deliver(LocalMedia media) {
        if (media == null) {
            cancel();
            return;
        }
        // The result list holds exactly one item here. The library's own picker can return several
        // images, up to maxSelectNum, in multiple selection mode.
        ArrayList<LocalMedia> result = new ArrayList<>(1);
        result.add(media);
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The given directory (made if needed), or the picker's cache directory when none. */
    private File directory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            dir.mkdirs();
            if (dir.isDirectory()) {
                return dir;
            }
        }
        return PictureFileUtils.getCacheDir(this);
    }

    /** Null when the image cannot be read or written. */
    private LocalMedia process(File camera, Uri picked) {
        try {
            File original;
            String type;
            if (camera != null) {
                original = camera;
                type = mimeOf(original);
            } else {
                type = getContentResolver().getType(picked);
                // A gallery pick is copied into the cache directory, so the path recorded below is
                // this copy. The library's own album grid gives the media's own file path instead.
                original = new File(PictureFileUtils.getCacheDir(this),
                        "IMG_" + System.currentTimeMillis() + extensionOf(type));
                copy(picked, original);
                if (type == null) {
                    type = mimeOf(original);
                }
            }
            if (type == null) {
                // Not a picture.
                return null;
            }
            boolean gif = "image/gif".equals(type);

            LocalMedia media = new LocalMedia();
            media.setPath(original.getAbsolutePath());
            media.setPictureType(type);
            File result = original;
            // Here the image is cropped automatically to the centred part with the aspect ratio,
            // and no screen is shown. The library instead opens its interactive uCrop screen,
            // where the user moves and scales the crop frame.
            if (config.enableCrop && !gif) {
                File cut = new File(directory(config.compressSavePath), "CROP_" + System.currentTimeMillis() + ".jpg");
                crop(original, cut);
                media.setCut(true);
                result = cut;
            }
            media.setCutPath(result.getAbsolutePath());
            if (config.isCompress && !gif && result.length() >= config.minimumCompressSize * 1024L) {
                File compressed = new File(directory(config.compressSavePath), "COMPRESS_" + System.currentTimeMillis() + ".jpg");
                compress(result, compressed);
                media.setCompressed(true);
                media.setCompressPath(compressed.getAbsolutePath());
                result = compressed;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(result, bounds);
            media.setWidth(bounds.outWidth);
            media.setHeight(bounds.outHeight);
            return media;
        } catch (IOException e) {
            return null;
        }
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("Cannot open " + from);
        }
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static String mimeOf(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(file, bounds);
        return bounds.outMimeType;
    }

    /** Decodes from a stream of the file (the bounds only when the options ask for that). */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static int rotationOf(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new ExifInterface(in).getRotationDegrees();
        } finally {
            in.close();
        }
    }

    private static String extensionOf(String type) {
        if ("image/png".equals(type)) {
            return ".png";
        } else if ("image/gif".equals(type)) {
            return ".gif";
        } else if ("image/webp".equals(type)) {
            return ".webp";
        }
        return ".jpg";
    }

    /** The image, sampled down to about the longest side and turned upright by its EXIF data. */
    private static Bitmap decodeUpright(File file, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(file, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        int degrees = rotationOf(file);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private static void writeJpeg(Bitmap bitmap, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }

    /**
     * The largest centred part of the image with the aspect ratio, scaled down to the crop width and
     * height when larger.
     */
    private void crop(File from, File to) throws IOException {
        Bitmap source = decodeUpright(from, MAX_SIDE);
        int width = source.getWidth();
        int height = source.getHeight();
        if (config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            if ((long) width * config.aspectRatioY > (long) height * config.aspectRatioX) {
                width = (int) ((long) height * config.aspectRatioX / config.aspectRatioY);
            } else {
                height = (int) ((long) width * config.aspectRatioY / config.aspectRatioX);
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, Math.max(width, 1), Math.max(height, 1));
        if (config.cropWidth > 0 && config.cropHeight > 0 && cut.getWidth() > config.cropWidth) {
            Bitmap scaled = Bitmap.createScaledBitmap(cut, config.cropWidth, config.cropHeight, true);
            if (scaled != cut) {
                cut.recycle();
            }
            cut = scaled;
        }
        if (cut != source) {
            source.recycle();
        }
        writeJpeg(cut, to);
    }

    private static void compress(File from, File to) throws IOException {
        writeJpeg(decodeUpright(from, MAX_SIDE), to);
    }
}
