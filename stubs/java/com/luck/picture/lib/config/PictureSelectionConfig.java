// Stand-in for PictureSelector (no registry serves the support-library version): the options the
// picker screen acts on, carried to it in its Intent.
package com.luck.picture.lib.config;

import java.io.Serializable;

public class PictureSelectionConfig implements Serializable {

    /** Take a photo with the camera instead of picking one from the gallery. */
    public boolean camera;
    public int mimeType;
    public int themeStyleId;
    public boolean isGif;
    /** The directory of camera photos; the picker's cache directory when empty. */
    public String outputCameraPath;
    /** The file name suffix of camera photos. */
    public String suffixType = ".jpg";
    public boolean enableCrop;
    public int aspectRatioX;
    public int aspectRatioY;
    public int cropWidth;
    public int cropHeight;
    public boolean isCompress;
    /** The directory of cropped and compressed images; the picker's cache directory when empty. */
    public String compressSavePath;
    /** Images smaller than this many KB are not compressed. */
    public int minimumCompressSize;
    /** Crop and compress on the main thread (true) or a worker thread (false). */
    public boolean synOrAsy = true;
    public boolean openClickSound;
}
