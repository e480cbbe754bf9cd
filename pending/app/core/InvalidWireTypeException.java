/*
 * Protocol-buffer parse error for a tag whose wire type is invalid.
 */
package app.core;

public final class InvalidWireTypeException extends ProtoException {

    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
