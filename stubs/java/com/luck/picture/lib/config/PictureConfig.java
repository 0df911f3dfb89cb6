// Stand-in for PictureSelector (no registry serves the support-library version): the constants its
// callers use.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** The request code the picker's result comes back with. */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection modes. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** The result Intent's extra holding the picked media. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
