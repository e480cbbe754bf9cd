/*
 * Continuation frame that stores the value it is resumed with, sets the sign bit of label, then
 * re-enters owner.transform with itself as the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class ChainedResult extends ContinuationFrame {
    public Object value;
    public int label;
    public final SuspendInvoker owner;

    public ChainedResult(SuspendInvoker functionWrapper, Continuation pipeline) {
        super(pipeline);
        this.owner = functionWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.transform(null, this);
    }
}
