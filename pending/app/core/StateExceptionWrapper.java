/*
 * DecoderFailedException subtype that passes an IllegalStateException cause and error details
 * unchanged to its parent.
 */
package app.core;

public final class StateExceptionWrapper extends DecoderFailedException {
    public StateExceptionWrapper(IllegalStateException illegalStateException, ErrorDetails errorDetails) {
        super(illegalStateException, errorDetails);
    }
}
