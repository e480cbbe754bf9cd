/*
 * A Kotlin continuation for SuspendingTask. It keeps the owner, the saved task, the last result
 * and the label, and resumes by calling execute again.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingTaskContinuation extends ContinuationImpl {
    public SuspendingTask saved;
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public SuspendingTaskContinuation(SuspendingTask task, ContinuationImpl completion) {
        super(completion);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its other bits, then execute is re-entered with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
