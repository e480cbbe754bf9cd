/*
 * Builder over a ProtoMessageLite whose behaviour all comes from MessageBuilder2.
 */
package app.core;

public final class ProtoBuilder extends MessageBuilder2 {
    public ProtoBuilder(ProtoMessageLite protoMessageLite) {
        super(protoMessageLite);
    }
}
