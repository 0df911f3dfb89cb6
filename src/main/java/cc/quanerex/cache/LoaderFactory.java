package cc.quanerex.cache;

import android.content.Context;

/**
 * Makes the cache loaders. Every loader is new and keeps its own directory, so callers on
 * different threads don't share one.
 */
public class LoaderFactory {

    /**
     * Built eagerly, so get() returns this one factory without locking.
     */
    private static final LoaderFactory INSTANCE = new LoaderFactory();

    public static LoaderFactory get() {
        return INSTANCE;
    }

    public CacheLoader create(Context context) {
        // the application context, so a loader holds no activity
        return new CacheLoader(context.getApplicationContext());
    }
}
