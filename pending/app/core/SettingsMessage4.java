/*
 * A generated lite message that holds a map of entries looked up by string key. The message
 * runtime asks dynamicMethod for its parts: an initialization flag, schema info, new instances, a
 * builder, the shared default instance and a parser.
 */
package app.core;

public final class SettingsMessage4 extends GeneratedMessageLite {
    private static final SettingsMessage4 DEFAULT_INSTANCE;
    /**
     * Created lazily on first request, and volatile so that the double-checked lock below
     * publishes it fully to other threads.
     */
    private static volatile MessageParser defaultInstanceParser;
    private FieldMap unknownFields;

    static {
        SettingsMessage4 message = new SettingsMessage4();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage4.class, message);
    }

    public SettingsMessage4() {
        this.unknownFields = FieldMap.EMPTY;
    }

    public static SettingsMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Maps each method number to a result: 1 gives byte 1, 3 schema info, 4 a new empty
        // message, 5 a builder copied from the default, 6 the default instance and 7 the parser. A
        // value of 2, or any other number, throws a NullPointerException.
        int methodIndex = method - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex != 5) {
                            if (methodIndex != 6) {
                                throw null;
                            }
                            MessageParser parser = defaultInstanceParser;
                            if (parser == null) {
                                // The second read inside the lock stops two threads from each
                                // creating a parser.
                                synchronized (SettingsMessage4.class) {
                                    parser = defaultInstanceParser;
                                    if (parser == null) {
                                        parser = new InstanceParser(DEFAULT_INSTANCE);
                                        defaultInstanceParser = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageCopier(DEFAULT_INSTANCE);
                }
                return new SettingsMessage4();
            }
            Object[] objects = {"", SchemaHolder.DEFAULT_CONFIG};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }

    public final ProtoMessage3 findEntry(String key, ProtoMessage3 defaultEntry) {
        // A null key throws here rather than inside the map lookup.
        key.getClass();
        ProtoMessage3 entry = (ProtoMessage3) unknownFields.get(key);
        // A missing key yields defaultEntry, which may itself be null.
        return entry != null ? entry : defaultEntry;
    }

    public final FieldMap ensureImmutableFields() {
        FieldMap fields = this.unknownFields;
        // A map not flagged immutable is replaced by a copy before it is returned, while an
        // immutable map is returned as it is.
        if (!fields.immutable) {
            this.unknownFields = fields.copy();
        }
        return this.unknownFields;
    }
}
