/*
 * Provides compare-and-swap on a future's listeners, waiters and value fields by locking on the
 * future itself. Each of the three swap methods compares the current field with the expected
 * object by reference, not with equals, and writes the new value only on a match, returning
 * whether it wrote. The waiter link and thread setters are plain writes with no lock.
 */
package app.core;

public final class CasHelper3 extends ViewHelper {
    @Override // app.core.ViewHelper
    public final boolean onListenersChanged(FutureState future, ExecutorNode executorNode, ExecutorNode newvalue) {
        synchronized (future) {
            if (future.listeners != executorNode) {
                return false;
            }
            future.listeners = newvalue;
            return true;
        }
    }

    @Override // app.core.ViewHelper
    public final boolean onMoveAllowed(FutureState future, Waiter waiter, Waiter newvalue) {
        synchronized (future) {
            if (future.waiters != waiter) {
                return false;
            }
            future.waiters = newvalue;
            return true;
        }
    }

    @Override // app.core.ViewHelper
    public final boolean onStateChanged(FutureState future, Object expect, Object newvalue) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = newvalue;
            return true;
        }
    }

    @Override // app.core.ViewHelper
    public final void onPairUpdated(Waiter waiter, Waiter newnext) {
        // No lock is taken here, so any ordering with other threads must come from the caller.
        waiter.next = newnext;
    }

    @Override // app.core.ViewHelper
    public final void onThreadBound(Waiter waiter, Thread newthread) {
        waiter.thread = newthread;
    }

    public CasHelper3() {
        super(0);
    }
}
