package app.core;

/** A stream capture (a recording or the timeshift buffer) failed. */
public final class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
