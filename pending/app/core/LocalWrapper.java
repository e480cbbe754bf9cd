/*
 * Passes a TimestampAdjustedSeeker message to BaseArgHandler and adds nothing else.
 */
package app.core;

public final class LocalWrapper extends BaseArgHandler {
    public LocalWrapper(TimestampAdjustedSeeker message) {
        super(message);
    }
}
