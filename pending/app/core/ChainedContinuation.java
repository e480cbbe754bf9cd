/*
 * Resumes a suspended function: invokeSuspend stores the incoming result, sets the sign bit of
 * state and calls the stored function again, passing this object as its continuation.
 */
package app.core;

public final class ChainedContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public Object spilledValue;
    public ResumeState resumeState;
    public final ContinuationFunction function;

    public ChainedContinuation(ContinuationFunction function, ContinuationImpl completetion) {
        super(completetion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.function.execute(null, this);
    }
}
