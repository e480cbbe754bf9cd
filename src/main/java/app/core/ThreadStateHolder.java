/*
 * Exposes a static default value that the static initializer fixes at zero.
 */
package app.core;

public abstract class ThreadStateHolder {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new ThreadLocal();
    }
}
