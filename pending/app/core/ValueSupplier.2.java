package app.core;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface ValueSupplier {

    /**
     * Returns a value.
     */
    Object get();
}
