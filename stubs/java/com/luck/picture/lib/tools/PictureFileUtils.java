// Stand-in for PictureSelector's PictureFileUtils (no registry serves the support-library version).
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PictureFileUtils {

    private static final String CACHE_DIR = "picture_cache";

    /**
     * The picker's own working directory (gallery copies, and camera photos and crops when no
     * directory was given), in the external cache when mounted, else the internal one.
     */
    public static File getCacheDir(Context context) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the files in the picker's working directory. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
