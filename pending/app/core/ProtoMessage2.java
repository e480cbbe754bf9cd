/*
 * Defines a lite protobuf message whose only instance field is an items list, which starts empty.
 * A default instance is registered when the class loads, parseFrom decodes bytes against that
 * default, and s answers the message runtime's numbered requests, including lazily creating one
 * shared parser.
 */
package app.core;

import java.util.List;

public final class ProtoMessage2 extends GeneratedMessageLite {
    private static volatile MessageParser PARSER = null;
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private ProtoList items = ProtoLists.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    /**
     * Delegates to the generic parser with the default instance as template; malformed bytes
     * surface as InvalidProtocolBufferException.
     */
    public static ProtoMessage2 parseFrom(byte[] bArr, InstanceProvider instanceProvider) throws InvalidProtocolBufferException {
        return (ProtoMessage2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, instanceProvider);
    }

    // Answers the generated-message operation requests, selected by index.
    @Override // app.core.GeneratedMessageLite
    public final Object s(int i) {
        // Requests are shifted down by one: 1 gives byte 1, 3 the message info, 4 a new empty
        // message, 5 a CompatHolder, 6 the default instance and 7 the parser.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
        }
        if (i2 != 3) {
            if (i2 == 4) {
                return new CompatHolder(DEFAULT_INSTANCE);
            }
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            if (i2 != 6) {
                // Any other request, such as 2 or 8, reaches throw null, which throws a
                // NullPointerException.
                throw null;
            }
            // PARSER is volatile, so the unlocked read sees a fully built parser, and the second
            // read inside the lock stops two threads from each creating and publishing one.
            MessageParser messageParser = PARSER;
            if (messageParser == null) {
                synchronized (ProtoMessage2.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new ReflectionParser(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
            }
            return messageParser;
        }
        return new ProtoMessage2();
    }

    public final List getItems() {
        return this.items;
    }
}
