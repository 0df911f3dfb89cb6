package cc.quanerex.cache;

import android.content.Context;

/**
 * Short entry to the cache loaders.
 */
public class CacheLoaders {

    /**
     * Same as {@link CacheManager#getLoader(Context)}.
     */
    public static KeyValueCache getLoader(Context context) {
        // Returns the interface type, so callers see only its four methods.
        return CacheManager.getLoader(context);
    }
}
