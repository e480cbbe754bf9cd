/*
 * A protobuf-lite message holding two enum-coded settings, type and mode. Each is stored as a
 * zero-based int, with a presence bit in bitField0_. The static block registers DEFAULT_INSTANCE,
 * from which newBuilder, the schema and the parser all start. The setters take a one-based case
 * number and store it minus one, and the getters map stored values back to case numbers.
 */
package app.core;

public final class ProtoSettingsMessage extends GeneratedMessageLite {
    private static volatile MessageParser PARSER;
    private static final ProtoSettingsMessage DEFAULT_INSTANCE = new ProtoSettingsMessage();
    private int typeValue_;
    private int modeValue_;
    private int bitField0_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoSettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsWrapper newBuilder() {
        SettingsWrapper settingsWrapper;
        settingsWrapper = (SettingsWrapper) DEFAULT_INSTANCE.createBuilder();
        return settingsWrapper;
    }

    @Override // app.core.GeneratedMessageLite
    public final Object dynamicMethod(int i) {
        // Works on i - 1: 0 gives the initialized flag, 2 the schema with its two enum verifiers,
        // 3 a new message, 4 a builder, 5 the default instance and 6 the shared parser. Case 1 and
        // any other value reach throw null, which raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.TYPE_VERIFIER, "", EnumVerifiers.MODE_VERIFIER});
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new SettingsWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // Double-checked locking: once PARSER is set, the volatile read skips the lock.
                // The second read inside the lock keeps two threads from each creating a parser.
                if (messageParser == null) {
                    synchronized (ProtoSettingsMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new InstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final int getModeCase() {
        int i;
        i = this.modeValue_;
        // Round trip with setMode: setMode(3) stores 2, which maps back to 3 here.
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i != 2) {
            // unknown values fall back to the first case
            return 1;
        }
        return 3;
    }

    public final int getTypeCase() {
        int i;
        i = this.typeValue_;
        // Stored values 0 to 4 map to cases 1 to 5. For example, setType(5) stores 4, and this
        // returns 5.
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i != 3) {
            return i != 4 ? 1 : 5;
        }
        return 4;
    }

    public final void setMode(int i) {
        this.modeValue_ = i - 1;
        // Bit 2 of bitField0_ marks mode as set, and setType uses bit 1.
        this.bitField0_ |= 2;
    }

    public final void setType(int i) {
        this.typeValue_ = i - 1;
        this.bitField0_ |= 1;
    }
}
