/*
 * Ten int slots with a bit mask recording which were set; put ignores indexes outside 0 to 9,
 * copyFrom copies only slots set in the other object, and getMaxValue reads slot 7 or returns
 * 65535.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class IntSlots {

    public final int[] values = new int[10];
    public int mask;

    public final int getMaxValue() {
        return ((1 << 7) & mask) != 0 ? values[7] : 65535;
    }

    public final void copyFrom(IntSlots other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int i = 0; i < 10; i++) {
            if (((1 << i) & other.mask) != 0) {
                put(i, other.values[i]);
            }
        }
    }

    public final void put(int index, int value) {
        if (index >= 0) {
            int[] iArr = values;
            if (index < iArr.length) {
                mask = (1 << index) | mask;
                iArr[index] = value;
            }
        }
    }
}
