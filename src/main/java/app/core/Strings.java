package app.core;

/**
 * Checks shared by the app's string splitting.
 */
public final class Strings {

    private Strings() {
    }

    /** A split limit must not be negative; 0 means no limit. */
    public static void requireNonNegativeLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
