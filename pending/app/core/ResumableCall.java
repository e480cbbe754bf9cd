/*
 * Holds the state of a suspended EventBus call. resume stores the value, sets the top bit of
 * resumeState, then re-enters owner.runSuspended with this object.
 */
package app.core;

public final class ResumableCall extends ChildJob {
    public int resumeState;
    public Object result;
    public EventBus callee;
    public StoreLockHolder context2;

    public final EventBus owner;

    public ResumableCall(EventBus owner, ChildJob parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object value) {
        this.result = value;
        this.resumeState |= Integer.MIN_VALUE;
        return owner.runSuspended(this);
    }
}
