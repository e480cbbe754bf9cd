/*
 * Continuation for a suspending call on owner: when resumed it records the result, sets the top
 * bit of state as a flag, and re-enters owner.invoke with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ChildJob {
    public Object pendingValue;
    public final WrappedScope owner;
    public Object result;
    public WrappedScope parent2;
    public int state;

    public ResumeContinuation(WrappedScope abstractScope, Continuation continuation) {
        super(continuation);
        this.owner = abstractScope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
