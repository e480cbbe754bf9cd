/*
 * Saves the result that a suspended ContinuationOwner.resume call is resumed with, flags label and
 * calls resume again with this object, so that call can continue from the state kept in these
 * fields.
 */
package app.core;

public final class ContinuationWrapper extends ContinuationScope {
    public Object result;
    public ContinuationState savedState;
    public ContinuationOwner savedOwner;
    public int label;
    public final ContinuationOwner owner;

    public ContinuationWrapper(ContinuationOwner owner, ContinuationScope completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // app.core.ContinuationScope
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return ContinuationOwner.resume(this.owner, this);
    }
}
