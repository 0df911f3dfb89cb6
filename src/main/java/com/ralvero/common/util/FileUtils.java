package com.ralvero.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cache and files sub-directories (external storage when mounted, else internal), cache clearing
 * and saving bitmaps.
 */
public class FileUtils {

    /**
     * The named sub-directory of the cache directory, created if missing.
     */
    public static File getCacheSubDir(Context context, String name) {
        File root = null;
        // External storage is used only when mounted. getExternalCacheDir can still be null, so
        // the internal cache is the fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        // The File is returned even when mkdirs fails.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The named sub-directory of the files directory, created if missing.
     */
    public static File getFilesSubDir(Context context, String name) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir already names the sub-directory. The internal fallback below
            // adds it by hand.
            dir = context.getExternalFilesDir(name);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the contents of the internal and external cache directories. Does nothing for a
     * null context (the screen that asked may be gone).
     */
    public static void clearAppCache(Context context) {
        if (context == null) {
            return;
        }
        // The internal cache is always cleared. The external one is cleared only while mounted.
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Writes the bitmap as a PNG with a new name under the "image" cache directory and returns its
     * absolute path, or null if writing failed.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = getCacheSubDir(context, "image");
        // Millis plus nanoTime keep two saves in the same millisecond from sharing a name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            // The failure is only logged, so callers must handle a null path.
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Removes everything under dir but leaves dir itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A sub-directory is emptied first because File.delete does not remove a non-empty
            // directory.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
