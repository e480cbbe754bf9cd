/*
 * Holds one eagerly created, stateless instance in a static field.
 */
package app.core;

public final class SharedInstance {
    public static final SharedInstance instance = new SharedInstance();
}
