/*
 * Holds one protobuf-lite style message with an int mode and a flags word that records whether
 * mode was set. A single default instance is built and registered when the class loads. The
 * builder factory and the dispatch method both hand out that shared instance.
 */
package app.core;

public final class ProtoMessage7 extends ProtoMessageLite {

    private static final ProtoMessage7 DEFAULT_INSTANCE;
    private int flags;
    private int mode;

    static {
        ProtoMessage7 defaultInstance = new ProtoMessage7();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageLite.registerDefaultInstance(ProtoMessage7.class, defaultInstance);
    }

    public static ForwardingHolder newBuilder() {
        return (ForwardingHolder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setMode(ProtoMessage7 builder, int value) {
        // The caller's value is stored minus one, so passing 1 stores 0, and bit 0 of flags marks
        // the field as present.
        builder.mode = value - 1;
        builder.flags |= 1;
    }

    @Override
    public final Object dispatch(int operation) {
        Object[] objects;

        // Operations are shifted down by one, so operation 1 reaches case 0 and answers with the
        // byte 1.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objects = new Object[]{ "", "", FieldInfos.FIELD_INFO};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new ProtoMessage7();
            case 4:
                return new ForwardingHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any operation without a case, including 2, throws a NullPointerException.
                throw null;
        }
    }
}
