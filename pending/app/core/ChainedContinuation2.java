/*
 * A continuation step that stores the value it is resumed with, sets the top bit of state and
 * hands itself to the owner's runSuspend to continue.
 */
package app.core;

public final class ChainedContinuation2 extends ChildJob {

    public EventBus savedOwner;
    public Object result;
    public int state;
    public final EventBus owner;

    public ChainedContinuation2(EventBus eventBus, ChildJob childJob) {
        super(childJob);
        this.owner = eventBus;
    }

    @Override
    public final Object resume(Object obj) {
        result = obj;
        // Marks the continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.owner.runSuspend(this);
    }
}
