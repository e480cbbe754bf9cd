/*
 * Message with a repeated string list and one string field. The static block creates the default
 * instance and registers it with LK0.o; s dispatches on a method code to return the byte 1,
 * message info, a new instance, a builder, the default instance or a lazily built shared parser.
 */
package app.core;

import java.util.List;

import app.core.LK0;
import app.core.TA0;
import app.core.tL0;

public final class ProtoMessage3 extends LK0 {

    private static final ProtoMessage3 defaultInstance;
    /**
     * Volatile so the double-checked locking in s publishes a fully built parser to other threads.
     */
    private static volatile MessageParser parser;
    private int bitField0;
    private ProtoList items;
    private String value;

    public static ProtoMessage3 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object s(int methodToInvoke) {
        // Codes map as 1 to byte 1, 3 to tL0 info, 4 to a new ProtoMessage3, 5 to a
        // GeneratedBuilder, 6 to the default instance and 7 to the parser; 2 and any other code
        // reach throw null and raise a NullPointerException.
        int i = methodToInvoke - 1;
        if (i == 0) return (byte) 1;
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) throw null;
                        MessageParser parser = ProtoMessage3.parser;
                        if (parser != null) return parser;
                        synchronized (ProtoMessage3.class) {
                            MessageParser parser2 = ProtoMessage3.parser;
                            if (parser2 == null) {
                                parser2 = new ReflectionParser(ProtoMessage3.defaultInstance);
                                ProtoMessage3.parser = parser2;
                            }
                            return parser2;
                        }
                    }
                    return ProtoMessage3.defaultInstance;
                }
                return new GeneratedBuilder(ProtoMessage3.defaultInstance);
            }
            return new ProtoMessage3();
        }
        Object[] objects = {"", "", ""};
        return new tL0(ProtoMessage3.defaultInstance, "", objects);
    }

    public final List getItemList() {
        return this.items;
    }

    public final void addItem(String str) {
        ProtoList protoList = this.items;
        // A list not flagged mutable, such as the one set by the constructor, is first replaced by
        // the result of TA0.m, and the add goes to that list.
        if (!((BaseProtoList) protoList).mutable) {
            this.items = TA0.m(protoList);
        }
        this.items.add("");
    }

    public final void clearValue(String str) {
        this.bitField0 |= 1;
        this.value = "";
    }

    public ProtoMessage3() {
        ProtoList protoList = DefaultArgHandler2.DEFAULT;
        this.items = protoList;
        this.value = "";
    }

    static {
        ProtoMessage3 instance = new ProtoMessage3();
        defaultInstance = instance;
        LK0.o(ProtoMessage3.class, instance);
    }
}
