/*
 * On release, wakes the thread recorded as the waiter with LockSupport.unpark, unless release runs
 * on that thread itself.
 */
package app.core;

import java.util.concurrent.locks.LockSupport;
import kotlin.jvm.internal.Intrinsics;

public final class UnparkTask extends AbstractTask {
    public final Thread waiterThread;
    public final RefCountedExecutor completion;

    public UnparkTask(ContextChain context, Thread waiter, RefCountedExecutor completion) {
        super(context, true);
        this.waiterThread = waiter;
        this.completion = completion;
    }

    @Override
    public final void release(Object obj) {
        // The thread that would be parked cannot be waiting while it runs this, so it is not
        // unparked from itself.
        if (!Intrinsics.areEqual(Thread.currentThread(), this.waiterThread)) {
            LockSupport.unpark(this.waiterThread);
        }
    }
}
