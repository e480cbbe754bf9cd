/*
 * Wraps a Callable in a FutureCallbackTask delegate and forwards run and cancel to it. Either call
 * clears the delegate afterwards, so a later run or cancel finds nothing to do and describeTask
 * falls back to the base class text.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class CallableTask extends CancelableResult implements RunnableFuture {
    public volatile FutureTaskBase delegate;

    public CallableTask() {
    }

    public CallableTask(Callable callable) {
        this.delegate = new FutureCallbackTask(this, callable);
    }

    @Override
    public final void cancel() {
        // The delegate is cancelled only when canCancel allows it, but the field is cleared in
        // both cases.
        if (canCancel()) {
            FutureTaskBase futureTaskBase = this.delegate;
            if (futureTaskBase != null) {
                futureTaskBase.cancelTask();
            }
        }
        this.delegate = null;
    }

    @Override
    public final String describeTask() {
        FutureTaskBase futureTaskBase = this.delegate;
        if (futureTaskBase != null) {
            return "task=[" + futureTaskBase + "]";
        }
        return super.describeTask();
    }

    @Override
    public final void run() {
        FutureTaskBase futureTaskBase = this.delegate;
        if (futureTaskBase != null) {
            futureTaskBase.run();
        }
        this.delegate = null;
    }
}
