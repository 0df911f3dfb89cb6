package cc.quanerex.cache.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One cache file: reads, writes and deletes the data it contains.
 *
 * @param <D> the type of the data that file contains
 */
public class CacheRequest<D> {

    private final File file;
    private final Type type;

    CacheRequest(File file, Type type) {
        this.file = file;
        this.type = type;
    }

    /**
     * @param dataType the type to read a normal value as
     * @return the data, or null when the file is absent or unreadable
     */
    @SuppressWarnings("unchecked")
    public D read(java.lang.reflect.Type dataType) {
        // A missing path or a directory reads as null, the same as a failed parse.
        if (!file.isFile()) {
            return null;
        }
        try {
            if (type == Type.IMAGE) {
                // decodeFile gives null for data it cannot decode. The unchecked cast assumes D is
                // Bitmap.
                return (D) BitmapFactory.decodeFile(file.getPath());
            }
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // dataType decides the result, not D, so a mismatch only shows at the caller's use of
            // the value.
            return JSON.parseObject(json, dataType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the data to a temporary file first, which then replaces the cache file, so a reader
     * never sees half a file.
     *
     * @return whether the data was stored
     */
    public boolean write(D data) {
        // Made absolute first, because a bare relative name has no parent file.
        File dir = file.getAbsoluteFile().getParentFile();
        File temp = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            // The temp file sits in the target's directory, so the rename stays on one filesystem.
            temp = File.createTempFile(file.getName(), ".tmp", dir);
            try (OutputStream out = new FileOutputStream(temp)) {
                if (type == Type.IMAGE) {
                    ((Bitmap) data).compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    out.write(JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
                }
            }
            // renameTo may not replace an existing file, so the old one is removed first. In
            // between, a reader finds no file and gets null.
            if (file.exists() && !file.delete()) {
                return false;
            }
            return temp.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Also runs after a successful rename, when the temp no longer exists, so only a
            // failed write leaves anything to remove.
            if (temp != null && temp.exists()) {
                temp.delete();
            }
        }
    }

    /**
     * @return whether the file is gone
     */
    public boolean delete() {
        // A file that is already absent counts as deleted.
        return !file.exists() || file.delete();
    }
}
