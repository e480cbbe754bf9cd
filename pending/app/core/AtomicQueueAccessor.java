/*
 * Supplies the AppUtils atomic field operations through reflection-based
 * AtomicReferenceFieldUpdater objects, one for each ThreadNode or AtomicHelper field that is
 * updated. The static block builds all five updaters once, when the class is initialized. Each
 * override then forwards to one of them in one of three ways: a compare-and-set through
 * SetUtilKt.compareAndSet, a getAndSet that swaps in a sentinel and hands back the old value, or a
 * lazySet.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicQueueAccessor extends AppUtils {
    public static final AtomicReferenceFieldUpdater nextNodeUpdater;
    public static final AtomicReferenceFieldUpdater nodeHeadUpdater;
    public static final AtomicReferenceFieldUpdater stateUpdater;
    public static final AtomicReferenceFieldUpdater threadUpdater;
    public static final AtomicReferenceFieldUpdater valueUpdater;

    static {
        AtomicReferenceFieldUpdater newUpdater;
        AtomicReferenceFieldUpdater newUpdater2;
        AtomicReferenceFieldUpdater newUpdater3;
        AtomicReferenceFieldUpdater newUpdater4;
        AtomicReferenceFieldUpdater newUpdater5;
        // Each newUpdater call takes the holder class, the field's declared type and the field
        // name. The updaters are raw-typed, so values read back through them are cast by the
        // callers below.
        newUpdater = AtomicReferenceFieldUpdater.newUpdater(ThreadNode.class, Thread.class, "");
        threadUpdater = newUpdater;
        newUpdater2 = AtomicReferenceFieldUpdater.newUpdater(ThreadNode.class, ThreadNode.class, "");
        nextNodeUpdater = newUpdater2;
        newUpdater3 = AtomicReferenceFieldUpdater.newUpdater(AtomicHelper.class, ThreadNode.class, "");
        nodeHeadUpdater = newUpdater3;
        newUpdater4 = AtomicReferenceFieldUpdater.newUpdater(AtomicHelper.class, ExecutionNode.class, "");
        stateUpdater = newUpdater4;
        newUpdater5 = AtomicReferenceFieldUpdater.newUpdater(AtomicHelper.class, Object.class, "");
        valueUpdater = newUpdater5;
    }

    @Override // app.core.AppUtils
    public final boolean casListenerChain(AbstractFuture abstractFuture, ExecutionNode executionNode, ExecutionNode executionNode2) {
        // Passes the expected chain executionNode and the replacement executionNode2 to
        // SetUtilKt.compareAndSet over stateUpdater, and returns its boolean unchanged.
        return SetUtilKt.compareAndSet(stateUpdater, abstractFuture, executionNode, executionNode2);
    }

    @Override // app.core.AppUtils
    public final boolean casWaiterNext(AtomicHelper atomicHelper, ThreadNode threadNode, ThreadNode threadNode2) {
        // Goes through nodeHeadUpdater, the updater for AtomicHelper's ThreadNode-typed field.
        // nextNodeUpdater is written only by setWaiterNext.
        return SetUtilKt.compareAndSet(nodeHeadUpdater, atomicHelper, threadNode, threadNode2);
    }

    @Override // app.core.AppUtils
    public final boolean casWaiterThread(AtomicHelper atomicHelper, Object obj, Object obj2) {
        // Goes through valueUpdater, whose field is typed Object, so obj and obj2 may be of any
        // type.
        return SetUtilKt.compareAndSet(valueUpdater, atomicHelper, obj, obj2);
    }

    @Override // app.core.AppUtils
    public final ExecutionNode getListenerChain(AbstractFuture abstractFuture) {
        ExecutionNode executionNode;
        // Swapping in EMPTY detaches the whole chain in one atomic step: the caller receives the
        // previous chain, and later readers see EMPTY.
        executionNode = ExecutionNode.EMPTY;
        return (ExecutionNode) stateUpdater.getAndSet(abstractFuture, executionNode);
    }

    @Override // app.core.AppUtils
    public final ThreadNode getWaiterHead(AbstractFuture abstractFuture) {
        ThreadNode threadNode;
        ThreadNode threadNode2;
        // Same take-all pattern as getListenerChain: the head is replaced by DEFAULT and the old
        // head is returned.
        threadNode = ThreadNode.DEFAULT;
        threadNode2 = threadNode;
        return (ThreadNode) nodeHeadUpdater.getAndSet(abstractFuture, threadNode2);
    }

    @Override // app.core.AppUtils
    public final void setWaiterNext(ThreadNode threadNode, ThreadNode threadNode2) {
        // lazySet is an ordered store without a full fence, so other threads may not see the new
        // value at once.
        nextNodeUpdater.lazySet(threadNode, threadNode2);
    }

    @Override // app.core.AppUtils
    public final void setWaiterThread(ThreadNode threadNode, Thread thread) {
        threadUpdater.lazySet(threadNode, thread);
    }
}
