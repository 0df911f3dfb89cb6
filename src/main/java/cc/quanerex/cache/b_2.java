package cc.quanerex.cache;

/**
 * A cache loader: values under string keys, stored as files in a directory set beforehand.
 */
public interface b_2 {

    /**
     * Sets the directory of this loader.
     */
    void a(String dir);

    /**
     * @return the value stored under the key, or null when absent or unreadable
     */
    <T> T a(String key, Class<T> clazz);

    /**
     * Stores the value under the key.
     */
    void a(String key, Object value);

    /**
     * Deletes the value stored under the key.
     */
    void b(String key);
}
