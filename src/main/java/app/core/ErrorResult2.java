/*
 * Abstract result type whose subclasses return the Throwable they hold through getError.
 */
package app.core;

public abstract class ErrorResult2 {

    public abstract Throwable getError();
}
