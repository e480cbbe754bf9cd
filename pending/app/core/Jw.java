/*
 * Read-only list over an array of enum constants that finds elements by ordinal instead of
 * scanning. Membership and index lookups assume the array holds the constants in ordinal order, so
 * the slot at index k holds the constant whose ordinal is k.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Jw extends r0 implements Iw, Serializable {
    public final Enum[] A;

    public Jw(Enum[] entries) {
        super(0);
        Intrinsics.checkNotNullParameter(entries, "entries");
        A = entries;
    }

    @Override
    public final int a() {
        return A.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Enum) {
            Enum value = (Enum) obj;
            int ordinal = value.ordinal();
            Enum[] entries = A;
            Intrinsics.checkNotNullParameter(entries, "<this>");
            // Found only when the slot at the ordinal holds that very object; an ordinal past the
            // end, or a constant of another enum whose ordinal slot holds something else, gives
            // false.
            if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        Enum[] entries = A;
        int length = entries.length;
        if (i < 0 || i >= length) {
            // A negative or too-large index throws, with a message built from the index, the size
            // and the two labels.
            throw new IndexOutOfBoundsException(StringBuilders.formatIntPair(i, length, "index: ", ", size: "));
        }
        return entries[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum value = (Enum) obj;
        int ordinal = value.ordinal();
        Enum[] entries = A;
        Intrinsics.checkNotNullParameter(entries, "<this>");
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == value) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum value = (Enum) obj;
        int ordinal = value.ordinal();
        Enum[] entries = A;
        Intrinsics.checkNotNullParameter(entries, "<this>");
        // Only the slot at the ordinal is checked, so this always gives the same result as
        // indexOf.
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == value) {
            return ordinal;
        }
        return -1;
    }
}
