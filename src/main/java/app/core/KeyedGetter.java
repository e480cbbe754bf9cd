/*
 * Combines ReadableSource and Converter with a lookup that returns a value for a key.
 */
package app.core;

public interface KeyedGetter extends ReadableSource, Converter {
    Object get(Object key);
}
