package cc.quanerex.cache;

import android.content.Context;

/**
 * Short entry to the cache loaders.
 */
public class a {

    /**
     * Same as {@link CacheManager#getLoader(Context)}.
     */
    public static b_2 b(Context context) {
        return CacheManager.getLoader(context);
    }
}
