/*
 * ProcessingException subtype whose single constructor takes only a message string.
 */
package app.core;

public final class ServiceException extends ProcessingException {
    public ServiceException(String message) {
        super(message);
    }
}
