// Stand-in for PictureSelector (no registry serves the support-library version): the builder of
// one pick.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;

/**
 * The options of one pick. The system gallery and camera stand in for the library's own grid,
 * preview and crop screens, so the options of those screens (span count, previews, zoom
 * animation, crop frame and grid, video limits, …) have nothing to act on and are accepted as
 * they are; source, theme, GIFs, output directories, crop ratio and size, compression and its
 * threshold are honoured.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    /**
     * The mime type is stored but never read, so only images are picked, where the library's
     * ofVideo and ofAll list videos too.
     */
    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        config.mimeType = mimeType;
        config.camera = camera;
    }

    /** The theme of the picker screen. */
    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    /** One image is picked at a time here. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * MULTIPLE is accepted but still yields one image; in the library it lets several be chosen.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** The file name suffix of camera photos, e.g. ".png". */
    public PictureSelectionModel imageFormat(String suffixType) {
        config.suffixType = suffixType;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    /** The directory camera photos are written to. */
    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        config.outputCameraPath = outputCameraPath;
        return this;
    }

    /** Crop the image to the aspect ratio (centre). */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    /** Compress the image to a JPEG. */
    public PictureSelectionModel compress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        config.aspectRatioX = aspectRatioX;
        config.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    /** Whether GIFs may be picked. */
    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    /** The directory cropped and compressed images are written to. */
    public PictureSelectionModel compressSavePath(String path) {
        config.compressSavePath = path;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    /** A click sound when the camera is opened. */
    public PictureSelectionModel openClickSound(boolean openClickSound) {
        config.openClickSound = openClickSound;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    /** Images below this size in KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        config.minimumCompressSize = size;
        return this;
    }

    /** Crop and compress at once on the main thread (true) or on a worker thread (false). */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        config.synOrAsy = synOrAsy;
        return this;
    }

    /** The largest size of a cropped image in px. */
    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        config.cropWidth = cropWidth;
        config.cropHeight = cropHeight;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    /**
     * Starts the picker screen for a result on the fragment, or else the activity; the result
     * (RESULT_OK with one LocalMedia, or RESULT_CANCELED without data) arrives in its
     * onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CONFIG, config);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
