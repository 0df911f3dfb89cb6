// Stand-in for PictureSelector (no registry serves the support-library version): shares the file a
// camera app writes its photo to, as a content: Uri granted for that one file.
package com.luck.picture.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files under the app's cache and files directories; the Uri's path is the file's path.
 * Its authority is the package name plus ".picture.provider".
 */
public class PictureFileProvider extends ContentProvider {

    static String authority(Context context) {
        return context.getPackageName() + ".picture.provider";
    }

    static Uri uriFor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(authority(context))
                .path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        Context context = getContext();
        File file;
        try {
            file = new File(uri.getPath()).getCanonicalFile();
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
        File[] roots = {context.getCacheDir(), context.getExternalCacheDir(),
                context.getFilesDir(), context.getExternalFilesDir(null)};
        for (File root : roots) {
            if (root == null) {
                continue;
            }
            try {
                if (file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return file;
                }
            } catch (IOException ignored) {
                // An unreadable root serves nothing.
            }
        }
        throw new FileNotFoundException("not shared: " + uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "application/octet-stream";
    }

    /** The display name and size, as openable content is asked for. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No updates");
    }
}
