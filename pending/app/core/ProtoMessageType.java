/*
 * Lite message type with five int fields that start at preset values, plus a bit field. A static
 * block builds one shared default instance and registers it, and dynamicMethod answers the message
 * runtime's requests by token.
 */
package app.core;

public final class ProtoMessageType extends LiteMessage {
    private static final ProtoMessageType DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int fieldFive_ = 11;
    private int fieldFour_ = 13;
    private int fieldOne_ = 14;
    private int fieldThree_ = 60;
    private int fieldTwo_ = 11;

    // The runtime asks by token for: initialization state, message info, a new instance, a builder, the default instance or the parser.
    @Override
    public final Object dynamicMethod(int i) {
        // Tokens are one-based, so token 1 lands on case 0 and returns a byte of 1, and token 7
        // lands on case 6.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessageType();
            case 4:
                return new CompatHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER creates the parser at most once,
                // even when several threads ask at the same time.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageType.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    static {
        ProtoMessageType defaultInstance = new ProtoMessageType();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessageType.class, defaultInstance);
    }
}
