/*
 * Builder that only passes its instance to GeneratedMessageBuilder.
 */
package app.core;

public final class PassthroughWrapper
extends GeneratedMessageBuilder {
    public PassthroughWrapper(MessageInstance instance) {
        super(instance);
    }
}
