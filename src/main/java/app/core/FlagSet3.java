/*
 * Tracks a small set of bit flags in an AtomicInteger that several threads can clear at once, and
 * reports the one call that clears the last remaining bit.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class FlagSet3 {

    public final AtomicInteger state;

    /**
     * An argument of 1 starts with no bits set; any other value starts with bits 1 and 2 both set
     * (value 3).
     */
    public FlagSet3(int value) {
        switch (value) {
            case 1:
                this.state = new AtomicInteger();
                return;
            default:
                this.state = new AtomicInteger(3);
                return;
        }
    }

    // Clears the given bits; returns true once no bits remain set.
    public boolean clearBits(int flags) {
        int expect;
        int update;
        AtomicInteger state;
        do {
            state = this.state;
            expect = state.get();
            // If none of the requested bits are still set, the call returns false without writing.
            // Example: from 3, clearBits(1) gives false and clearBits(2) gives true; a repeated
            // clearBits(2) gives false.
            if ((expect & flags) == 0) return false;
            update = expect & ~flags;
        } while (!state.compareAndSet(expect, update));
        return update == 0;
    }
}
