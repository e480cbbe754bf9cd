/*
 * Abstract base whose subclasses each supply one Throwable through getThrowable.
 */
package app.core;

public abstract class ThrowableHolder {
    public abstract Throwable getThrowable();
}
