/*
 * An exception with a message and an integer code, both passed unchanged to FormattedException.
 */
package app.core;

public final class RequestException extends FormattedException {
    public RequestException(String message, int code) {
        super(message, code);
    }
}
