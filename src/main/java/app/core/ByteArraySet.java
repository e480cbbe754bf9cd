/*
 * Holds a name and a set of distinct byte arrays that can be added to concurrently without locks.
 * A lone value is stored as a bare byte array and turns into a byte[][] when a second, different
 * value arrives. addValue builds a new array and swaps it in with compare-and-set, retrying when
 * another thread got there first. Duplicates are found by content, so equal arrays are kept once.
 */
package app.core;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ByteArraySet implements Comparable {
    // Updates the field named "B" below, so that field keeps its name.
    public static final AtomicReferenceFieldUpdater VALUES_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ByteArraySet.class, Object.class, "B");
    public final String name;
    // Holds either a single byte[] or a byte[][].
    public volatile Object B;

    /**
     * The first value is stored bare, so the set is never empty.
     */
    public ByteArraySet(String name, byte[] value) {
        this.name = name;
        this.B = value;
    }

    /**
     * Adding a value equal by content to one already held returns without any change.
     */
    public final void addValue(byte[] newValue) {
        Object oldValue;
        byte[][] newValues;
        // Values are only ever appended, so entries already compared are not compared again on a retry.
        int i = 0;
        while (true) {
            oldValue = this.B;
            if (oldValue instanceof byte[]) {
                byte[] single = (byte[]) oldValue;
                if (Arrays.equals(newValue, single)) {
                    return;
                }
                // i becomes 1 because index 0 of any later array is this single value, already
                // compared, so a retry starts at index 1.
                newValues = new byte[][]{single, newValue};
                i = 1;
            } else {
                byte[][] array = (byte[][]) oldValue;
                while (true) {
                    int length = array.length;
                    if (i >= length) {
                        // Copies into a new array one longer and never changes the old one, which
                        // other threads may still be reading.
                        byte[][] copyOf = Arrays.copyOf(array, length + 1);
                        copyOf[length] = newValue;
                        newValues = copyOf;
                        break;
                    } else if (Arrays.equals(newValue, array[i])) {
                        return;
                    } else {
                        i++;
                    }
                }
            }
            AtomicReferenceFieldUpdater updater = VALUES_UPDATER;
            // Retries the swap while the field still holds the value read; once it changes, the
            // outer loop rereads it and resumes comparing at i.
            do {
                if (updater.compareAndSet(this, oldValue, newValues)) {
                    return;
                }
            } while (updater.get(this) == oldValue);
        }
    }

    @Override
    public final int compareTo(Object obj) {
        // Compares the name with a String argument, not with another ByteArraySet; any other
        // argument throws ClassCastException.
        return this.name.compareTo((String) obj);
    }
}
