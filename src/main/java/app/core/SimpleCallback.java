/*
 * A callback with no arguments and no result, used to signal that something has happened.
 */
package app.core;

public interface SimpleCallback {
    void invoke();
}
