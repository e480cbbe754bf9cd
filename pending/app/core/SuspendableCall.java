/*
 * Holds the state of one call for its owning ContinuationScope, and resumeWith re-enters
 * ContinuationScope.execute with this object.
 */
package app.core;

public final class SuspendableCall extends ChildJob {
    public final ContinuationScope owner;
    public Object state;
    public ContinuationScope next;
    public SuspendingFuture job;
    public Object result;
    public int flags;

    public SuspendableCall(ContinuationScope owner, ChildJob parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(final Object result) {
        this.result = result;
        // Sets only the top bit of flags and keeps the other bits.
        this.flags |= Integer.MIN_VALUE;
        return ContinuationScope.execute(this.owner, null, this);
    }
}
