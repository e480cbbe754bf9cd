/*
 * Cancellation handler that passes the cause to its completion at most once, guarded by an atomic
 * flag.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends CancelHandler2 {
    /**
     * 0 until the first onCancel wins the compare-and-set, then 1. It must stay a volatile int
     * with this exact name, because newUpdater looks the field up reflectively and class init
     * fails otherwise.
     */
    private volatile int _invoked$volatile;
    public static final AtomicIntegerFieldUpdater _invoked$FU = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    public final ActionDispatcher2 completion;

    public InvokeOnceHandler(ActionDispatcher2 completion) {
        this.completion = completion;
        this._invoked$volatile = 0;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void onCancel(Throwable cause) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = _invoked$FU;
        // Only the caller that moves the flag from 0 to 1 runs the completion; repeated or
        // concurrent calls see 1 and do nothing.
        if (atomicIntegerFieldUpdater.compareAndSet(this, 0, 1)) {
            this.completion.convert(cause);
        }
    }
}
