/*
 * A protobuf-lite style message holding an int count, tracked by a presence bit, and a repeated
 * list of longs. The static default instance backs newBuilder and the parser, and s dispatches
 * message operations by number.
 */
package app.core;

import java.util.List;

public final class SettingsMessage3 extends LK0 {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int count;
    /**
     * The list starts as the shared ProtoArrayList.EMPTY_LIST. addAll copies it before writing
     * whenever its mutable flag is off.
     */
    private ProtoList values = ProtoArrayList.EMPTY_LIST;

    static {
        SettingsMessage3 settingsMessage3 = new SettingsMessage3();
        DEFAULT_INSTANCE = settingsMessage3;
        LK0.o(SettingsMessage3.class, settingsMessage3);
    }

    public static ScreenTaskAdapter newBuilder() {
        return (ScreenTaskAdapter) DEFAULT_INSTANCE.j();
    }

    /**
     * An immutable list is first replaced by a mutable copy with doubled capacity: 3 elements give
     * room for 6, and an empty list gets capacity 0. Both lists are then handed to qK0.d.
     */
    public final void addAll(List list) {
        if (!((MutableListBase) this.values).mutable) {
            ProtoList protoList = this.values;
            int size = ((ProtoArrayList) protoList).size;
            this.values = ((ProtoArrayList) protoList).mutableCopyWithCapacity(size + size);
        }
        qK0.d(list, this.values);
    }

    @Override
    public final Object s(int i) {
        // Dispatches on i - 1: 0 returns 1 as a byte, 2 a tL0 over the default instance, 3 a new
        // instance, 4 a builder, 5 the default instance and 6 the shared parser. i = 2 and
        // out-of-range values reach throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return new tL0(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsMessage3();
            case 4:
                return new ScreenTaskAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile field makes lock-free readers see a fully built parser. The second
                // read inside the lock stops two threads from each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new KK0(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    /**
     * Bit 0 is set only by setCount, so this reports whether a count was ever set, even to 0. It
     * says nothing about the values list.
     */
    public final boolean hasValue() {
        return (this.bitField0 & 1) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final List getValues() {
        return this.values;
    }

    public final int getValuesCount() {
        return ((ProtoArrayList) this.values).size();
    }

    public final long getValue(int i) {
        return ((ProtoArrayList) this.values).getLong(i);
    }

    public final void setCount(int i) {
        this.bitField0 |= 1;
        this.count = i;
    }
}
