/*
 * Implements the AppUtils field operations for futures by locking on the future object itself.
 * Each compare-and-set compares the current field by reference and swaps in the update inside
 * synchronized(future). Both get methods read a field and reset it to its sentinel under that same
 * lock. The two set methods write node fields without taking any lock.
 */
package app.core;

public final class cP0 extends AppUtils {
    @Override
    public final void setWaiterThread(ThreadNode node, Thread newValue) {
        node.owner = newValue;
    }

    @Override
    public final void setWaiterNext(ThreadNode node, ThreadNode newValue) {
        node.next = newValue;
    }

    @Override
    public final boolean casListenerChain(LP0 future, ExecutionNode expect, ExecutionNode update) {
        synchronized (future) {
            // The comparison is by reference, so only the exact expected object counts, not an
            // equal one.
            if (future.listenerChain != expect) return false;
            future.listenerChain = update;
        }
        return true;
    }

    @Override
    public final boolean casWaiterNext(FutureBase future, ThreadNode expect, ThreadNode update) {
        synchronized (future) {
            if (future.waiterHead != expect) return false;
            future.waiterHead = update;
        }
        return true;
    }

    @Override
    public final boolean casWaiterThread(FutureBase future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) return false;
            future.value = update;
        }
        return true;
    }

    @Override
    public final ExecutionNode getListenerChain(LP0 future) {
        ExecutionNode executionNode1 = ExecutionNode.EMPTY;
        synchronized (future) {
            // The old chain is returned and EMPTY is left in its place, so a second call sees
            // EMPTY. An already EMPTY chain is returned without a write.
            if ((executionNode1 = future.listenerChain) != ExecutionNode.EMPTY)
                future.listenerChain = ExecutionNode.EMPTY;

            return executionNode1;
        }
    }

    @Override
    public final ThreadNode getWaiterHead(LP0 future) {
        ThreadNode threadNode1 = ThreadNode.DEFAULT;
        synchronized (future) {
            if ((threadNode1 = future.waiterHead) != ThreadNode.DEFAULT)
                future.waiterHead = ThreadNode.DEFAULT;

            return threadNode1;
        }
    }
}
