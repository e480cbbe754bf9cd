/*
 * Lite message with two string fields that start empty. Its shared DEFAULT_INSTANCE is registered
 * with GeneratedMessageLite when the class loads. dynamicMethod returns the per-operation objects
 * that the base class asks for by number.
 */
package app.core;

public final class ProtoMessage8 extends GeneratedMessageLite {
    private static final ProtoMessage8 DEFAULT_INSTANCE = new ProtoMessage8();
    private static volatile MessageParser PARSER = null;
    private int bitField0;
    private String primaryText_ = "";
    private String secondaryText_ = "";

    @Override
    public final Object dynamicMethod(int method) {
        // Shifts the number down by one: method 1 gives case 0, and method 7 gives case 6, the
        // parser. Method 2 and any value outside 1 to 7 reach default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                // Returns a fresh instance whose fields are still the empty defaults.
                return new ProtoMessage8();
            case 4:
                return new CompatHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking on the volatile field, so concurrent callers all get the
                // single parser that was published.
                if (parser == null) {
                    synchronized (ProtoMessage8.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectiveParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // throw null raises a NullPointerException.
                throw null;
        }
    }

    public final String getPrimaryText() {
        return this.primaryText_;
    }

    public final String getSecondaryText() {
        return this.secondaryText_;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage8.class, DEFAULT_INSTANCE);
    }
}
