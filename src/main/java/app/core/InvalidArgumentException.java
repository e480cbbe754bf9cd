package app.core;

/**
 * A request field that is missing or does not meet its rule. The message is written for the
 * client and names the field.
 */
public final class InvalidArgumentException extends IllegalArgumentException {
    public final String field;
    public final String message;

    public InvalidArgumentException(String field, String message) {
        super(message);
        this.field = field;
        this.message = message;
    }
}
