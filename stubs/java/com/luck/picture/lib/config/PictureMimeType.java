// Stand-in for PictureSelector (no registry serves the support-library version): the media type
// its callers pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Pick or take images. */
    public static int ofImage() {
        return 1;
    }

    private PictureMimeType() {
    }
}
