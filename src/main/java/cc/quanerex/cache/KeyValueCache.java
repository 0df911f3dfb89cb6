package cc.quanerex.cache;

/**
 * A cache loader: values under string keys, stored as files in a directory set beforehand.
 */
public interface KeyValueCache {

    /**
     * Sets the directory of this loader.
     */
    void setDir(String dir);

    /**
     * @return the value stored under the key, or null when absent or unreadable
     */
    <T> T read(String key, Class<T> clazz);

    /**
     * Stores the value under the key.
     */
    void write(String key, Object value);

    /**
     * Deletes the value stored under the key.
     */
    void delete(String key);
}
