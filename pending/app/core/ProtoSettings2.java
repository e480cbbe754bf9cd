/*
 * A protobuf-lite style message with one shared default instance. Every operation the runtime asks
 * for goes through s(int), which returns the initialized flag, the message layout, a new instance,
 * a builder, the default instance, or a parser that is created lazily and then reused.
 */
package app.core;

import app.core.MK0;
import app.core.RK0;
import app.core.WK0;
import app.core.mK0;
import app.core.sL0;
import app.core.xK0;

public final class ProtoSettings2 extends GeneratedMessageLite {
    private static volatile Parser PARSER;
    /**
     * Declared above the static block, so the instance already exists when the static block
     * registers it.
     */
    private static final ProtoSettings2 DEFAULT_INSTANCE = new ProtoSettings2();
    private int bitField0_;
    private boolean flag_;
    private ProtoSettingsMessage message_;
    private boolean otherFlag_;
    private boolean extraFlag_;
    private ProtoSettingsExtra extra_;
    private xK0 bytes_ = xK0.B;
    private String single_ = "";
    private WK0 repeated_ = sL0.E;
    /**
     * Field initializers run top to bottom, so at construction this refers to the same object as
     * repeated_.
     */
    private WK0 secondRepeated_ = repeated_;
    private RK0 map_ = MK0.E;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoSettings2.class, ProtoSettings2.DEFAULT_INSTANCE);
    }

    public static ProtoSettings2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int method) {
        // The switch key is method minus one. Any key without a case throws a NullPointerException
        // from throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The layout is built from the default instance and a fixed object table.
                Object[] objects0 = {"", "", "", "", "", "", "", mK0.b, "", "", "", ""};
                return new RawMessageInfo(ProtoSettings2.DEFAULT_INSTANCE, "", objects0);
            case 3:
                return new ProtoSettings2();
            case 4:
                return new ProtoSettings2Builder(ProtoSettings2.DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: the volatile field lets a parser that is already
                // published be read without the lock, and the second read under the lock keeps two
                // threads from each creating one.
                Parser parser = ProtoSettings2.PARSER;
                if (parser == null) {
                    synchronized (ProtoSettings2.class) {
                        parser = ProtoSettings2.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(ProtoSettings2.DEFAULT_INSTANCE);
                            ProtoSettings2.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
