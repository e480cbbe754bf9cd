/*
 * Provides one shared instance of a stateless class through the static field instance.
 */
package app.core;

public final class EmptySingleton {
    public static final EmptySingleton instance = new EmptySingleton();
}
