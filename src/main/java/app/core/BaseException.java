package app.core;

/**
 * A checked failure of a decode or load step, with an optional cause; its subclasses name the
 * step (DecoderFailedException, LoadException).
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
