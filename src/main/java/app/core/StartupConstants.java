/*
 * Exposes a zero constant; its static initializer reads the clock once and discards the value.
 */
package app.core;

public abstract class StartupConstants {
    public static final int BASE_VALUE = 0;

    static {
        System.currentTimeMillis();
    }
}
