package app.core;

public final class SuspendingContinuation extends ChildJob {
    public SuspendingCaller caller;
    public ValueMapper coroutineOwner;
    public ReferenceHolder state;
    public FlowJob result;
    public Object lastValue;
    public Object invokeResult;
    public int resultFlags;
    public final SuspendingCaller channel;

    public SuspendingContinuation(SuspendingCaller caller, ChildJob parent) {
        super(parent);
        this.channel = caller;
    }

    /**
     * Stores the result, sets the top bit of resultFlags, and re-enters the caller with this
     * continuation. The caller's return value (a result or the suspended marker) is returned.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.invokeResult = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.channel.invoke(null, this);
    }
}
