/*
 * A protobuf-style message with one shared default instance and a lazily built parser. s(i)
 * answers requests keyed by i, returning a marker byte, schema info naming ProtoItem, a fresh
 * instance, a CompatHolder, the default instance or the parser.
 */
package app.core;

public final class ProtoMessage4 extends LK0 {

    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    // The following fields are resolved by name through the message schema
    private int zzb;
    private boolean zzg;
    private String zze = "";
    private ProtoList zzf = ProtoArrayList.EMPTY;

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        DEFAULT_INSTANCE = protoMessage4;
        LK0.o(ProtoMessage4.class, protoMessage4);
    }

    public final String getValue() {
        return zze;
    }

    @Override
    public final Object s(int i) {
        // Cases are keyed on i - 1, so i = 7 reaches the parser branch. Any unlisted value,
        // including i = 2, throws NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoItem.class, ""});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new CompatHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so the second read inside the lock
                // sees a parser another thread has already published, and only one DefaultParser
                // gets created.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoMessage4.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultParser(DEFAULT_INSTANCE);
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
