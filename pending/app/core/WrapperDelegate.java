/*
 * Passes its ProtoMessageLite straight to MessageBuilder2 and adds no behavior.
 */
package app.core;

public final class WrapperDelegate extends MessageBuilder2 {
    public WrapperDelegate(ProtoMessageLite protoMessageLite) {
        super(protoMessageLite);
    }
}
