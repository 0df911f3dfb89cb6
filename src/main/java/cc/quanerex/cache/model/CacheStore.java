package cc.quanerex.cache.model;

import android.content.Context;

import java.io.File;

/**
 * Hands out the cache files. A relative path is taken inside the app's cache directory.
 */
public class CacheStore {

    private final Context context;

    public CacheStore(Context context) {
        this.context = context;
    }

    /**
     * @param path the path of the cache file
     * @param type what the file holds
     * @param <D>  the type of the data that file contains
     */
    public <D> CacheRequest<D> load(String path, Type type) {
        File file = new File(path);
        // Absolute paths are used as given. CacheLoader's paths are absolute only when its
        // directory is.
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), path);
        }
        return new CacheRequest<>(file, type);
    }
}
