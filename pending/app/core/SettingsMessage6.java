/*
 * Defines a message with fields zzb, zzf and zze whose runtime support comes from dynamicMethod,
 * which the ProtoMessage machinery calls with an operation number. The static block registers the
 * shared default instance for the class.
 */
package app.core;

public final class SettingsMessage6 extends ProtoMessage {

    private static volatile MessageParser PARSER;
    private static final SettingsMessage6 DEFAULT_INSTANCE = new SettingsMessage6();
    // Field names are looked up reflectively through the message schema.
    private int zzb;
    private long zzf;
    private String zze = "";

    static {
        ProtoMessage.registerDefaultInstance(SettingsMessage6.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The argument is shifted down by one. 1 returns the flag byte 1, 3 the schema, 4 a fresh
        // instance, 5 a CompatHolder, 6 the default instance and 7 the lazily built parser. 2 and
        // any other value reach throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] arr = {"", "", ""};
                return new MessageSchemaInfo(SettingsMessage6.DEFAULT_INSTANCE, "", arr);
            case 3:
                return new SettingsMessage6();
            case 4:
                return new CompatHolder(SettingsMessage6.DEFAULT_INSTANCE);
            case 5:
                return SettingsMessage6.DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = SettingsMessage6.PARSER;
                if (messageParser == null) {
                    synchronized (SettingsMessage6.class) {
                        messageParser = SettingsMessage6.PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultParser(SettingsMessage6.DEFAULT_INSTANCE);
                            SettingsMessage6.PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
