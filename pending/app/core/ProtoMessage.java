/*
 * Lite-protobuf-style message with a timestamp and a label, whose one shared default instance is
 * registered with LiteMessage during class initialization. All generic message operations go
 * through dispatch, which picks what to return by an integer code. Those results include a new
 * instance, a builder-like CompatHolder, the default instance, and a lazily created parser that is
 * shared across threads.
 */
package app.core;

public final class ProtoMessage extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField0_;
    private long timestamp_;
    private String label_ = "";

    static {
        LiteMessage.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i) {
        // The code is shifted down by one: 1 returns byte 1, 3 to 7 map to cases 2 to 6, and 2 or
        // any other value reaches throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new CompatHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once without locking, then
                // re-read under the class lock, so only one LiteParser is ever stored even under
                // concurrent first calls.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final String getLabel() {
        return this.label_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }
}
