/*
 * Stores values under string keys as cache files: each call hashes the key into a file name under
 * the directory last set, and a CacheStore request then does the read, write or delete. The
 * aliases only forward to setDir, read and write.
 */
package cc.quanerex.cache;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cc.quanerex.cache.model.CacheRequest;
import cc.quanerex.cache.model.CacheStore;
import cc.quanerex.cache.model.Type;

/**
 * Values under string keys, as JSON files in the directory set last. The file name is the MD5 of
 * the key, since keys contain '/' and user paths. Callers name the same operations in several
 * ways, so each has its aliases.
 */
public class CacheLoader implements KeyValueCache {

    private final CacheStore store;
    /**
     * Read on every request; while it is null, new File(null, name) is just the hash, a relative
     * path that CacheStore puts in the app's cache directory.
     */
    private String dir;

    CacheLoader(Context context) {
        store = new CacheStore(context);
    }

    @Override
    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setCacheDir(String dir) {
        setDir(dir);
    }

    public void setDirectory(String dir) {
        setDir(dir);
    }

    @Override
    public <T> T read(String key, Class<T> clazz) {
        return this.<T>request(key).read(clazz);
    }

    public <T> T get(String key, Class<T> clazz) {
        return read(key, clazz);
    }

    public <T> T load(String key, Class<T> clazz) {
        return read(key, clazz);
    }

    @Override
    public void write(String key, Object value) {
        request(key).write(value);
    }

    public void put(String key, Object value) {
        write(key, value);
    }

    public void save(String key, Object value) {
        write(key, value);
    }

    @Override
    public void delete(String key) {
        request(key).delete();
    }

    private <D> CacheRequest<D> request(String key) {
        // Always Type.NORMAL, so values go through JSON, and read returns null for a missing or
        // unparsable file.
        return store.load(new File(dir, fileName(key)).getPath(), Type.NORMAL);
    }

    private static String fileName(String key) {
        try {
            // MD5 gives 16 bytes, so 32 hex characters; b & 0xff turns a byte of -1 into 255,
            // printed "ff". A null key hashes as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
