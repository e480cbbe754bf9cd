package app.core;

/**
 * How a step the user answers ended: a chosen target (SelectedTarget), a cancelled choice
 * (CancelledOutcome) or an input refused with a message (RefusedResult). Callers also read
 * a background step's result value through the statics here, as Outcome4 holds it.
 */
public interface Outcome {
    /** The failure's exception for a Failure value; null for any other value. */
    static Throwable exceptionOf(Object value) {
        return Outcome4.exceptionOf(value);
    }

    /** The same as exceptionOf, under the name the settings screen uses. */
    static Throwable exceptionOrNull(Object value) {
        return Outcome4.exceptionOrNull(value);
    }
}
