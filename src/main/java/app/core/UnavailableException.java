package app.core;

/**
 * The TV cannot serve the request now (its code for agents is "unavailable").
 */
public final class UnavailableException extends RuntimeException {
    public UnavailableException(String message) {
        super(message);
    }
}
