/*
 * Defines a message type that holds one repeated list of items. A default instance is created and
 * registered through LK0.o when the class loads. Method s dispatches on an integer code to return
 * schema info, new instances, builders, the default instance or a parser that is created once and
 * then shared. addAllItems swaps the shared empty list for a mutable copy before it appends, so
 * the empty default is never changed.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import app.core.LK0;
import app.core.qK0;

public final class ItemList extends LK0 {
    private static final ItemList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private ProtoList items_ = ProtoListImpl.EMPTY;

    static {
        ItemList defaultInstance = new ItemList();
        DEFAULT_INSTANCE = defaultInstance;
        LK0.o(ItemList.class, defaultInstance);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.j();
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int i) {
        // Codes are shifted down by one: code 3 gives schema info, 4 a new message, 5 a builder, 6
        // the default and 7 the shared parser; code 2 and unknown codes throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawInfo(DEFAULT_INSTANCE, "", new Object[]{"", ProtoSettingsMessage.class});
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so another thread sees a fully built
                // parser. The second read inside the lock keeps two racing threads from each
                // installing their own parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ItemList.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final List getItemsList() {
        // Returns the stored list itself, so later calls to addAllItems may swap it for a new copy
        // that earlier callers do not see.
        return this.items_;
    }

    public final void addAllItems(ArrayList arrayList) {
        ProtoList protoList = this.items_;
        // The shared empty list is immutable, so take a mutable copy before adding.
        if (!((ModifiableList) protoList).mutable) {
            this.items_ = ProtoListUtils.mutableCopy(protoList);
        }
        qK0.d(arrayList, this.items_);
    }
}
