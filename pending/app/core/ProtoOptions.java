/*
 * Models a lite protobuf message holding a tile-size code, a label, an active flag and an entry
 * list, and registers a shared default instance when the class loads. Field presence lives in
 * bitField0_, and s(int) is the single hook the message runtime calls for the schema, new
 * instances and the parser.
 */
package app.core;

public final class ProtoOptions extends GeneratedMessageLite {
    /**
     * Created lazily in s(7) and volatile, so the double-checked lock there hands other threads a
     * fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final ProtoOptions DEFAULT_INSTANCE = new ProtoOptions();
    /**
     * Bit 1 is read by hasKind, bit 2 by hasLabel and bit 4 by hasActive; unset fields keep their
     * defaults.
     */
    private int bitField0_;
    private int tileSize_;
    private boolean isActive_;
    private String label_ = "";
    private ProtoList entries_ = ProtoArrayList.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoOptions.class, DEFAULT_INSTANCE);
    }

    public static ProtoOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Maps stored codes 0 through 6 onto 1 through 7, so a stored code of 3 yields 4.
     */
    public final int getValue() {
        switch (tileSize_) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            case 5: return 6;
            case 6: return 7;
            // unknown values fall back to the first constant
            default: return 1;
        }
    }

    @Override
    public final Object s(int i) {
        // Operations are numbered from 1: i=1 gives the initialized marker, 3 the schema, 4 a new
        // empty message, 5 a compat holder, 6 the default instance and 7 the parser.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.TILE_SIZE, "", "", ""});
            case 3:
                return new ProtoOptions();
            case 4:
                return new CompatHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ProtoOptions.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            // Any other i, including 2, ends in a NullPointerException from throw null.
            default:
                throw null;
        }
    }

    public final boolean hasKind() {
        return (bitField0_ & 1) != 0;
    }

    public final boolean hasLabel() {
        return (bitField0_ & 2) != 0;
    }

    public final String getLabel() {
        return label_;
    }

    public final boolean hasActive() {
        return (bitField0_ & 4) != 0;
    }

    public final boolean isActive() {
        return isActive_;
    }

    public final ProtoList getItems() {
        return entries_;
    }

    public final int getItemCount() {
        return entries_.size();
    }
}
