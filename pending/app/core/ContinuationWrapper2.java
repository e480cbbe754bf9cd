/*
 * Holds the saved locals, resume payload and state label for one suspending call, and re-enters
 * the owner scope's execute each time it is resumed.
 */
package app.core;

/**
 * Continuation state for a suspending call of {@link ContinuationScope}.
 */
public final class ContinuationWrapper2 extends ChildJob {
    public ContinuationScope savedScope;
    public int savedInt;
    public Object result;
    public int label;
    public final ContinuationScope owner;

    public ContinuationWrapper2(ContinuationScope lambdaBody, ChildJob outer) {
        super(outer);
        this.owner = lambdaBody;
    }

    @Override
    public final Object invokeSuspend(Object payload) {
        this.result = payload;
        // Sets the top bit of label before re-entry while keeping the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
