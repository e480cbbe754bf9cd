package app.core;

/**
 * A refusal that carries its cause; the message is the cause's error code.
 */
public final class ErrorException extends IllegalStateException {
    public final KeyedItem2 kind;

    public ErrorException(KeyedItem2 kind) {
        super(kind == null ? null : kind.getKey());
        this.kind = kind;
    }
}
