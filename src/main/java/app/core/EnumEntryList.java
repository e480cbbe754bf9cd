package app.core;

import java.io.Serializable;
import java.util.AbstractList;
import kotlin.jvm.internal.Intrinsics;

/**
 * The read-only list of an enum's constants in declaration order, which the enums hand out as
 * their entries.
 */
public final class EnumEntryList extends AbstractList implements DocumentList, Serializable {
    private final Enum[] entries;

    public EnumEntryList(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    public static EnumEntryList of(Enum[] entries) {
        return new EnumEntryList(entries);
    }

    @Override
    public Object get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }

    @Override
    public boolean contains(Object element) {
        // A constant is in the list exactly when it sits at its ordinal.
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum constant = (Enum) element;
        int ordinal = constant.ordinal();
        return ordinal < entries.length && entries[ordinal] == constant;
    }

    @Override
    public int indexOf(Object element) {
        return contains(element) ? ((Enum) element).ordinal() : -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        return indexOf(element);
    }
}
