/*
 * Continuation for RetryRunner.run: resuming stores the value, sets the label's sign bit to mark a
 * resumed call, and re-enters run with itself.
 */
package app.core;

public final class RetryContinuation extends ContinuationBase {
    public final RetryRunner owner;
    public IntBox chain;
    public Object result;
    public int label;

    public RetryContinuation(RetryRunner runner, ContinuationBase completion) {
        super(completion);
        this.owner = runner;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, false, this);
    }
}
