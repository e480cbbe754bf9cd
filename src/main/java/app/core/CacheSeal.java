package app.core;

/**
 * Seals a value before it is stored under a key, and opens it again on reading. A value moved to
 * another key, or changed after sealing, does not open.
 */
public interface CacheSeal {
    String seal(String key, String value);

    /** Returns the value sealed under key, or null when the stored text does not open. */
    String open(String key, String sealed);
}
