/*
 * Message type with a single boolean setting and a registered shared default instance. dispatch
 * answers requests by number with a marker byte, message info, a new empty instance, a holder, the
 * default instance or a lazily created parser; any other number throws NullPointerException.
 */
package app.core;

public final class SettingsMessage2 extends MessageBase {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    static {
        SettingsMessage2 defaultInstance = new SettingsMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefaultInstance(SettingsMessage2.class, defaultInstance);
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i) {
        // Cases are numbered from i - 1, so i = 1 returns the byte 1 and i = 7 returns the parser,
        // while i = 2 has no case.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsMessage2();
            case 4:
                return new CompatHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    // The parser is created once under the class lock; re-reading the volatile
                    // field inside the lock stops two threads from each creating one.
                    synchronized (SettingsMessage2.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
