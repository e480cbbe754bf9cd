/*
 * Lite protocol message with a single string value. Its static initializer registers
 * DEFAULT_INSTANCE so the message runtime can look it up by class. dynamicMethod then answers that
 * runtime's requests by number.
 */
package app.core;

public final class StringMessage extends ProtoMessageLite {
    private static final StringMessage DEFAULT_INSTANCE;
    private int bitField;
    private String value = "";

    static {
        StringMessage stringMessage = new StringMessage();
        DEFAULT_INSTANCE = stringMessage;
        ProtoMessageLite.registerDefaultInstance(StringMessage.class, stringMessage);
    }

    @Override // app.core.ProtoMessageLite
    public final Object dynamicMethod(int i) {
        // Requests are numbered from 1. After the shift, 0 yields the byte 1, 2 yields the message
        // info, 3 a new message, 4 a builder and 5 the default instance. Any other number throws.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {"", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        if (i2 == 3) {
            return new StringMessage();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
        return new MessageBuilder(DEFAULT_INSTANCE);
    }
}
