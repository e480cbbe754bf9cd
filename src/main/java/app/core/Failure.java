/*
 * Wraps a Throwable as a serializable value; two Failures are equal when their exceptions are
 * equal by Objects.equals.
 */
package app.core;

import java.io.Serializable;
import java.util.Objects;

public final class Failure implements Serializable {

    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Failure)
                && Objects.equals(exception, ((Failure) obj).exception);
    }

    public final int hashCode() {
        return exception.hashCode();
    }

    /**
     * Prints as Failure(...) around the exception's own toString.
     */
    public final String toString() {
        return "Failure(" + exception + ")";
    }
}
