/*
 * Implements WL's two operations on a WaiterState2 through caller-supplied field updaters: one
 * installs a waiters set only while that field is null, the other atomically decrements a count
 * and returns the new value.
 */
package app.core;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;


public final class AtomicUpdaterHelper
extends WL {
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicIntegerFieldUpdater countUpdater;

    public AtomicUpdaterHelper(AtomicReferenceFieldUpdater waitersUpdater, AtomicIntegerFieldUpdater countUpdater) {
        this.waitersUpdater = waitersUpdater;
        this.countUpdater = countUpdater;
    }

    @Override
    public final void setWaiters(WaiterState2 state, Set value) {
        // The loop retries only while the field is still null, so once another thread has stored a
        // set, this call returns and leaves that set in place.
        do {
            if (this.waitersUpdater.compareAndSet(state, null, value)) return;
        } while (this.waitersUpdater.get(state) == null);
    }

    @Override
    public final int decrementCount(WaiterState2 state) {
        return this.countUpdater.decrementAndGet(state);
    }
}
