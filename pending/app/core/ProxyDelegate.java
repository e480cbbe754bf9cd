/*
 * Passes its ProtoMessageLite straight to MessageBuilder2 and adds no behavior.
 */
package app.core;

public final class ProxyDelegate extends MessageBuilder2 {
    public ProxyDelegate(ProtoMessageLite protoMessageLite) {
        super(protoMessageLite);
    }
}
