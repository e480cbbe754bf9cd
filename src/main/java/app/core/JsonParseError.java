package app.core;

/**
 * Unchecked failure to read or write JSON: malformed text, or a value of the wrong kind.
 */
public final class JsonParseError extends RuntimeException {
    public JsonParseError(String message) {
        super(message);
    }

    public JsonParseError(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonParseError(Throwable cause) {
        super(cause);
    }
}
