/*
 * Protocol-buffer lite message with an int value and a long timestamp. Each field is optional and
 * tracked by a presence bit in bitField. The setters raise that bit along with the field, so
 * hasValue and hasTimestamp report whether a setter ran, even when the value stored is zero. s
 * dispatches method codes, and newBuilder obtains its builder through the default instance.
 */
package app.core;

public final class TimedEvent extends GeneratedMessageLite {
    private static volatile MessageParser PARSER;
    private static final TimedEvent DEFAULT_INSTANCE = new TimedEvent();
    /**
     * Bit 0x1 marks value and 0x2 marks timestamp; after setTimestamp(0) alone, bitField is 2,
     * hasTimestamp is true and hasValue is false.
     */
    private int bitField;
    private int value;
    private long timestamp;

    static {
        GeneratedMessageLite.registerDefaultInstance(TimedEvent.class, DEFAULT_INSTANCE);
    }

    public static TimedEventBuilder newBuilder() {
        return (TimedEventBuilder) DEFAULT_INSTANCE.j();
    }

    @Override
    public final Object s(int method) {
        // Code 1 gives the initialized flag, 3 the schema info, 4 a new message, 5 a builder, 6
        // the default instance and 7 the shared parser; any other code throws.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[] {
                        "",
                        "",
                        ""
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new TimedEvent();
            case 4:
                return new TimedEventBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // The volatile PARSER is checked again under the class lock, so only one
                // ReflectionParser is ever stored.
                if (parser == null) {
                    synchronized (TimedEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = (MessageParser) parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw null;
    }

    /**
     * A field that was never set reads as zero, and only this bit tells it apart from an explicit
     * zero.
     */
    public final boolean hasValue() {
        return (bitField & 0x1) != 0;
    }

    public final int getValue() {
        return value;
    }

    public final boolean hasTimestamp() {
        return (bitField & 0x2) != 0;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setValue(int value) {
        bitField |= 0x1;
        this.value = value;
    }

    public final void setTimestamp(long timestamp) {
        bitField |= 0x2;
        this.timestamp = timestamp;
    }
}
