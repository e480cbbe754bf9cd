/*
 * Holds one shared default instance that is created and registered with LK0 when the class loads,
 * and answers the selector method s with a per-selector object built around that instance. The
 * parser it hands out is created lazily, at most once.
 */
package app.core;

import app.core.DQ0;
import app.core.KK0;
import app.core.LK0;
import app.core.pL0;
import app.core.tL0;

public final class ProtoRecord extends LK0 {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private static volatile pL0 PARSER = null;
    private int bitField0_;
    private NestedRecord subMessage_;
    private String label_ = "";
    private String description_ = "";

    static {
        // The default instance must exist before it is registered, because every later selector
        // branch reads DEFAULT_INSTANCE.
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        LK0.o(ProtoRecord.class, protoRecord);
    }

    @Override
    public final Object s(int i) {
        // The selector is shifted by one: s(1) reaches case 0 and returns byte 1, s(3) reaches
        // case 2, and s(7) reaches case 6. s(2) and values outside 1..7 go to default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new tL0(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new DQ0(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once without the lock, then
                // read again under the class lock, so threads that race still share one KK0.
                pL0 messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoRecord.class) {
                        try {
                            messageParser = PARSER;
                            if (messageParser == null) {
                                messageParser = new KK0(DEFAULT_INSTANCE);
                                PARSER = messageParser;
                            }
                        } finally {
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
