/*
 * Declares one method, getValue, returning a primitive long.
 */
package app.core;

public interface ValueSource {
    long getValue();
}
