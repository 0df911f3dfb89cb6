package cc.quanerex.cache.util;

/**
 * Argument checks of the cache package.
 */
public final class Preconditions {

    /**
     * Private, so the class only carries static checks.
     */
    private Preconditions() {
    }

    /**
     * @return the reference, when it isn't null
     * @throws NullPointerException with the message, when it is
     */
    public static <T> T checkNotNull(T reference, String message) {
        // Returning the argument lets the check sit inside an assignment.
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
