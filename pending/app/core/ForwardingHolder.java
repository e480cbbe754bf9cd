/*
 * Thin MessageBuilder2 subclass that passes its ProtoMessageLite straight to the superclass
 * constructor.
 */
package app.core;

public final class ForwardingHolder extends MessageBuilder2 {
    public ForwardingHolder(ProtoMessageLite message) {
        super(message);
    }
}
