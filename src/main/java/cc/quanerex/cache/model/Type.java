package cc.quanerex.cache.model;

/**
 * What a cache file holds: a normal value (stored as JSON) or an image (stored as PNG).
 */
public enum Type {
    /**
     * Anything but IMAGE is read and written as JSON text.
     */
    NORMAL,
    IMAGE
}
