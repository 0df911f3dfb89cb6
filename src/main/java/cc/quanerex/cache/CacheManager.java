package cc.quanerex.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cc.quanerex.cache.model.CacheRequest;
import cc.quanerex.cache.model.CacheStore;
import cc.quanerex.cache.model.Type;
import cc.quanerex.cache.util.Preconditions;

/**
 * Singleton to help performing a cache operation
 *
 * 管理缓存在CacheStore中
 *
 */

public class CacheManager {

    /**
     * volatile is required for the double-checked locking below, so no thread sees a partly built
     * instance.
     */
    private static volatile CacheManager sInstance;

    /**
     * the store which performs the cache operations
     */
    private final CacheStore store;

    /**
     * Public, so instances with their own store can exist alongside the singleton.
     */
    public CacheManager(Context context) {
        store = new CacheStore(context);
        new Handler(Looper.getMainLooper());
    }

    /**
     * The context matters only on the first call; later calls ignore it. The application context
     * is kept so no activity is held statically.
     */
    public static CacheManager getInstance(Context context) {
        if (sInstance == null)
            synchronized (CacheManager.class) {
                if (sInstance == null)
                    // avoid static leaks
                    sInstance = new CacheManager(context.getApplicationContext());
            }
        return sInstance;
    }


    /**
     * Goes through LoaderFactory, not the singleton's store.
     */
    public static CacheLoader getLoader(Context context) {
        return LoaderFactory.get().create(context);
    }


    /**
     * To perform a normal cache operation
     * @param path the path of the cache file
     * @param context the android context
     * @param <D> the type of the data that file contains
     * @return CacheRequest
     */
    public static <D> CacheRequest<D> loadNormal(String path, Context context) {
        return load(path, context, Type.NORMAL);
    }

    /**
     * To perform a bitmap cache operation
     * @param path the path of the cache file
     * @param context the android context
     * @param <D> the type of the data that file contains
     * @return CacheRequest
     */
    public static <D> CacheRequest<D> loadImage(String path, Context context) {
        return load(path, context, Type.IMAGE);
    }

    /**
     * Requests the CacheStore to load the given path with the given type.
     *
     * @param path   the path of the cache file
     * @param context the android context
     * @return CacheRequest that can be used for the cache operation
     */
    public static <D> CacheRequest<D> load(String path, Context context, Type type) {
        // path must not be null
        Preconditions.checkNotNull(path, "path can't be null");

        // A null path fails before getInstance, so no singleton is created for it.
        return getInstance(context).getStore().load(path, type);
    }

    // return the CacheStore for internal cache operation
    public CacheStore getStore() {
        return store;
    }
}
