/*
 * Index-addressed store that grows when put goes past the end; reads beyond the end return null
 * rather than throwing.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int size) {
        this.array = new AtomicReferenceArray<>(size);
    }

    public final int size() {
        return array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void put(int i, ArrayEntry entry) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int size = atomicReferenceArray.length();
        if (i >= size) {
            // The new length is max(i + 1, 2·size): size 4 with i = 9 gives 10, and with i = 5
            // gives 8. Old slots are copied before the entry is set.
            AtomicReferenceArray<Object> atomicReferenceArray2 = new AtomicReferenceArray<>(Math.max(i + 1, size * 2));
            for (int i2 = 0; i2 < size; i2++) {
                atomicReferenceArray2.set(i2, atomicReferenceArray.get(i2));
            }
            atomicReferenceArray2.set(i, entry);
            // The volatile field is swapped only after the copy is filled.
            this.array = atomicReferenceArray2;
            return;
        }
        atomicReferenceArray.set(i, entry);
    }
}
