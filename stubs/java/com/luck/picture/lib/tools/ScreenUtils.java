// Stand-in for PictureSelector's ScreenUtils (no registry serves the support-library version).
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {

    /** The width of the screen in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
