package app.core;

/** A function that supplies an optional integer value. */
public interface NullableIntSupplier {
    /**
     * Returns null when there is no value, so callers must check before unboxing.
     */
    Integer get();
}
