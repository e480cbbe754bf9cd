/*
 * Performs the atomic reads and writes of a future-like object through reflective field updaters,
 * covering its waiter list, listener list and result value. Each updater is supplied by the
 * constructor and bound to one field. The two put methods use lazySet, an ordered store that may
 * become visible to other threads later than a volatile write. The three compare-and-set methods
 * share one loop shape: they retry while the field still holds the expected value and give up once
 * it holds anything else.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Atomic field operations backed by field updaters. */
public final class FieldUpdaterHelper extends CommonUtils3 {
    public final AtomicReferenceFieldUpdater threadField;
    public final AtomicReferenceFieldUpdater nextField;
    public final AtomicReferenceFieldUpdater waitersField;
    public final AtomicReferenceFieldUpdater listenersField;
    public final AtomicReferenceFieldUpdater stateField;

    public FieldUpdaterHelper(AtomicReferenceFieldUpdater threadField,
                       AtomicReferenceFieldUpdater nextField,
                       AtomicReferenceFieldUpdater waitersField,
                       AtomicReferenceFieldUpdater listenersField,
                       AtomicReferenceFieldUpdater stateField) {
        this.threadField = threadField;
        this.nextField = nextField;
        this.waitersField = waitersField;
        this.listenersField = listenersField;
        this.stateField = stateField;
    }

    @Override public final void putNextWaiter(WaiterNode node, WaiterNode waiterNode) {
        // lazySet suits writes to a node before it is published through a compare-and-set on the
        // waiters field.
        this.nextField.lazySet(node, waiterNode);
    }
    @Override public final void putThread(WaiterNode node, Thread thread) {
        this.threadField.lazySet(node, thread);
    }

    @Override public final boolean compareAndSetListeners(
            AppFlags flags,
            ExecutorCallbackNode expect,
            ExecutorCallbackNode update) {
        // A failed attempt is retried only while the field still equals expect. For example, with
        // the field holding A and expect A, update B, the loop ends true once B is stored; if
        // another thread had stored C, it returns false.
        while (!this.listenersField.compareAndSet(flags, expect, update)) {
            if (this.listenersField.get(flags) != expect) return false;
        }
        return true;
    }

    @Override public final boolean compareAndSetValue(
            AppFlags flags,
            Object expect,
            Object update) {
        // Compares by reference, not equals, both in the swap and in the recheck.
        while (!this.stateField.compareAndSet(flags, expect, update)) {
            if (this.stateField.get(flags) != expect) return false;
        }
        return true;
    }

    @Override public final boolean compareAndSetWaiters(
            AppFlags flags,
            WaiterNode expect,
            WaiterNode update) {
        while (!this.waitersField.compareAndSet(flags, expect, update)) {
            if (this.waitersField.get(flags) != expect) return false;
        }
        return true;
    }
}
