/*
 * Protocol-buffer lite message that holds a repeated list of ItemMessage entries and an optional
 * ListMessage settings field. The s method dispatches on a method code and returns the initialized
 * flag, the raw schema info, a new instance, a builder, the default instance or a lazily created
 * parser. getSettings falls back to the default ListMessage when none is set.
 */
package app.core;

import java.util.List;

public final class ItemListMessage extends GeneratedMessageLite {
    private static volatile MessageParser PARSER;
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    private ListMessage settings;
    private int bitField;
    /**
     * items starts as the shared empty list, so getItems never returns null before parsing.
     */
    private ProtoList items = ProtoLists.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object s(int method) {
        // Codes are shifted down by one, so code 1 becomes case 0; code 2, code 0 and any code
        // above 7 reach the throw below.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[] {
                        "",
                        "",
                        ItemMessage.class,
                        ""
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new ItemListMessage();
            case 4:
                return new CompatHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Double-checked locking: the volatile PARSER is read again inside the lock, so
                // concurrent first calls store a single ReflectionParser.
                if (parser == null) {
                    synchronized (ItemListMessage.class) {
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
        // throw null raises a NullPointerException for unsupported codes.
        throw null;
    }

    public final List getItems() {
        return items;
    }

    public final ListMessage getSettings() {
        ListMessage s = settings;
        return s != null ? s : ListMessage.getDefaultInstance();
    }
}
